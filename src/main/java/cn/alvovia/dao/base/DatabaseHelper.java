/*
 * Builds and evolves the app's local SQLite schema through the SQLiteOpenHelper callbacks. When
 * the file has no schema yet, onCreate queues one CREATE TABLE for each entity and each *queue
 * table, followed by the msgview and travelview unions. It runs them in list order, then hands off
 * to executeInsertStatements, which seeds segment and system rows and creates groupuserview.
 * onUpgrade gathers statements in a fall-through switch keyed on the stored version, so an older
 * file replays every later step. Opening a connection, as query does, is what triggers creation or
 * upgrade.
 */
package cn.alvovia.dao.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 数据库操作类
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

  /**
   * SQLiteOpenHelper rejects a version below 1 with IllegalArgumentException. The name is the file
   * name inside the app's database directory.
   */
  public DatabaseHelper(Context context, String name, int version) {
    this(context, name, version, (byte) 0);
  }

  private DatabaseHelper(Context context, String name, int version, byte flags) {
    // The null CursorFactory means SQLite's default cursors are used. The file is not opened here;
    // that waits until the first getReadableDatabase or getWritableDatabase call.
    super(context, name, null, version);
  }

  /**
   * Each ? is bound in order from paramArrayOfString as a string, and a null array means no
   * bindings. For example, "select * from user where id = ?" with {"5"} still matches id 5,
   * because the INTEGER column's affinity converts '5' before comparing. The caller owns the
   * returned Cursor and must close it.
   */
  public final Cursor query(String paramString, String[] paramArrayOfString) {
    return getReadableDatabase().rawQuery(paramString, paramArrayOfString);
  }

  /**
   * SQLiteOpenHelper calls this only when the file's schema version is 0, and runs it inside a
   * transaction that commits only if this returns normally. A thrown SQLException leaves no tables
   * behind, so creation runs again on the next open.
   */
  @Override
  public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
    EmptyMarker localEmptyMarker = new EmptyMarker();
    // Statements run in the order they are added here, so every table comes before the views at
    // the end that select from it.
    List<String> localList = new ArrayList<String>();

    // Declared lengths such as varchar(11) give TEXT affinity, but SQLite does not enforce them,
    // so a longer string is stored whole. Tabs between a column name and its type are plain
    // whitespace to the parser.
    StringBuffer userBuffer = new StringBuffer();
    userBuffer.append("create table user (");
    // AUTOINCREMENT keeps each new id above any id the table has ever used, even after deletes,
    // and makes SQLite keep a sqlite_sequence table. Every table in this schema has this id
    // column.
    userBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT  ,");
    // loginId appears in every table except segment and system.
    userBuffer.append("loginId   Integer,");
    userBuffer.append("teamUserId   Integer,");
    userBuffer.append("roleId   Integer,");
    userBuffer.append("phone\t varchar(11),");
    userBuffer.append("pwd   varchar(32),");
    userBuffer.append("name \t varchar(20),");
    userBuffer.append("email\t varchar(50),");
    userBuffer.append("title\t varchar(30),");
    userBuffer.append("company  varchar(50),");
    // A declared type of datetime gets NUMERIC affinity. Text that does not look like a number
    // stays text, while '12' would be stored as the integer 12.
    userBuffer.append("lastLogin   datetime,");
    userBuffer.append("teamId \tInteger,");
    userBuffer.append("photo\t varchar(150),");
    userBuffer.append("prePhoto  varchar(150),");
    userBuffer.append("localPhoto   varchar(150),");
    userBuffer.append("localPrePhoto  varchar(150)  )");
    localList.add(userBuffer.toString());

    // team repeats loginId, teamUserId and roleId next to teamId. No foreign keys tie any table
    // here to another, so keeping them consistent is up to the code that writes rows.
    StringBuffer teamBuffer = new StringBuffer();
    teamBuffer.append("create table team (");
    teamBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    teamBuffer.append("loginId   Integer,");
    teamBuffer.append("teamId   Integer,");
    teamBuffer.append("teamUserId   Integer,");
    teamBuffer.append("company\t text,");
    teamBuffer.append("name\tvarchar(50),");
    teamBuffer.append("userLimit\tinteger,");
    teamBuffer.append("logo \ttext,");
    teamBuffer.append("isNew   Integer,");
    teamBuffer.append("roleId   Integer,");
    teamBuffer.append("type   Integer,");
    teamBuffer.append("endDate   datetime,");
    teamBuffer.append("teamUserDate   datetime,");
    teamBuffer.append("groupDate   datetime,");
    teamBuffer.append("travelDate   datetime,");
    teamBuffer.append("clientDate   datetime,");
    teamBuffer.append("messageDate \tdatetime )");
    localList.add(teamBuffer.toString());

    // employee.teamUserId is the key groupuserview joins on. Its name, pinyin, title, roleId and
    // four photo columns are what that view exposes.
    StringBuffer employeeBuffer = new StringBuffer();
    employeeBuffer.append("create table employee (");
    employeeBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    employeeBuffer.append("loginId   Integer,");
    employeeBuffer.append("teamUserId Integer,");
    employeeBuffer.append("userId\t Integer,");
    employeeBuffer.append("teamId \tInteger,");
    employeeBuffer.append("name\t varchar(50),");
    employeeBuffer.append("pinyin    text,");
    employeeBuffer.append("phone\t varchar(11),");
    employeeBuffer.append("email\t varchar(50),");
    employeeBuffer.append("title \tvarchar(30),");
    employeeBuffer.append("roleId\t Integer,");
    employeeBuffer.append("isSecrecy\t Integer,");
    employeeBuffer.append("isEnter\t Integer,");
    // A bare char type has TEXT affinity, so any string fits in hasCode.
    employeeBuffer.append("hasCode\t char,");
    employeeBuffer.append("flag\t Integer,");
    employeeBuffer.append("photo\t varchar(150),");
    employeeBuffer.append("prePhoto  varchar(150),");
    employeeBuffer.append("localPhoto   varchar(150),");
    employeeBuffer.append("localPrePhoto  varchar(150)  )");
    localList.add(employeeBuffer.toString());

    // Unlike group, which is an SQL keyword, the name groups needs no quoting. groupuserview joins
    // it to groupUser on groupId.
    StringBuffer groupBuffer = new StringBuffer();
    groupBuffer.append("create table groups (");
    groupBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    groupBuffer.append("loginId   Integer,");
    groupBuffer.append("teamId\t\tInteger,");
    groupBuffer.append("groupId\tInteger,");
    groupBuffer.append("count\tInteger,");
    groupBuffer.append("name varchar(20),");
    groupBuffer.append("pinyin text,");
    groupBuffer.append("type \tInteger   )");
    localList.add(groupBuffer.toString());

    // groupUser links a groupId to a teamUserId. groupuserview spells it groupuser, which resolves
    // to this table because SQLite table names ignore case.
    StringBuffer groupUserBuffer = new StringBuffer();
    groupUserBuffer.append("create table groupUser (");
    groupUserBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    groupUserBuffer.append("loginId   Integer,");
    groupUserBuffer.append("teamId   Integer,");
    groupUserBuffer.append("groupId Integer,");
    groupUserBuffer.append("teamUserId Integer  )");
    localList.add(groupUserBuffer.toString());

    // message rows feed the first arm of msgview directly. Their status, mark, sortDate and
    // receiveDate appear unchanged there.
    StringBuffer msgBuffer = new StringBuffer();
    msgBuffer.append("create table message (");
    msgBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    msgBuffer.append("loginId   Integer,");
    msgBuffer.append("teamUserId Integer,");
    // msgview reads this column as mid, which works because column names ignore case as well.
    msgBuffer.append("mId\tInteger,");
    msgBuffer.append("teamId Integer,");
    msgBuffer.append("title\tvarchar(20),");
    msgBuffer.append("content text,");
    msgBuffer.append("simplified varchar(100),");
    msgBuffer.append("status Integer,");
    msgBuffer.append("previousStatus Integer,");
    msgBuffer.append("type Integer,");
    msgBuffer.append("mark Integer,");
    msgBuffer.append("isRequest Integer,");
    msgBuffer.append("sortDate datetime,");
    msgBuffer.append("createDate datetime,");
    msgBuffer.append("updateDate datetime,");
    msgBuffer.append("receiveDate datetime,");
    msgBuffer.append("receiverName varchar(200)  )");
    localList.add(msgBuffer.toString());

    // reply carries mid and two team-user columns, teamUserId and mTeamUserId. No constraint
    // requires mid to match a message row.
    StringBuffer replyBuffer = new StringBuffer();
    replyBuffer.append("create table reply (");
    replyBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    replyBuffer.append("loginId   Integer,");
    replyBuffer.append("rid\tInteger,");
    replyBuffer.append("mid \tInteger,");
    replyBuffer.append("teamUserId \tInteger,");
    replyBuffer.append("mTeamUserId \tInteger,");
    replyBuffer.append("type \tInteger,");
    replyBuffer.append("content\ttext,");
    replyBuffer.append("updateTime\tdatetime,");
    replyBuffer.append("sendDate\tdatetime )");
    localList.add(replyBuffer.toString());

    // did is varchar here but Integer in traveldata and attachmentqueue, so the same value is
    // stored differently across tables. Under TEXT affinity 7 is kept as '7', while INTEGER
    // affinity turns '7' into 7.
    StringBuffer attachmentBuffer = new StringBuffer();
    attachmentBuffer.append("create table attachment (");
    attachmentBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    attachmentBuffer.append("loginId   Integer,");
    attachmentBuffer.append("did\tvarchar(20),");
    attachmentBuffer.append("teamId \tInteger,");
    attachmentBuffer.append("mid \tInteger,");
    attachmentBuffer.append("guid\tvarchar(36),");
    attachmentBuffer.append("fileName\tvarchar(100),");
    attachmentBuffer.append("createDate \tdatetime,");
    attachmentBuffer.append("fileSize\tInteger,");
    attachmentBuffer.append("fileType\tvarchar(20),");
    attachmentBuffer.append("url\ttext,");
    attachmentBuffer.append("thumbUrl\tvarchar(100),");
    attachmentBuffer.append("localUrl\tvarchar(100),");
    attachmentBuffer.append("localThumbUrl\ttext,");
    attachmentBuffer.append("mark\tInteger,");
    attachmentBuffer.append("downloadId\tvarchar(50),");
    attachmentBuffer.append("thumbDownloadId\tvarchar(50),");
    attachmentBuffer.append("markDate \tdatetime  )");
    localList.add(attachmentBuffer.toString());

    StringBuffer companyBuffer = new StringBuffer();
    companyBuffer.append("create table company (");
    companyBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    companyBuffer.append("loginId   Integer,");
    companyBuffer.append("teamUserId\t\tInteger,");
    companyBuffer.append("companyId\t\tInteger,");
    companyBuffer.append("teamId\t\tInteger,");
    companyBuffer.append("name\tvarchar(50),");
    companyBuffer.append("pinyin text,");
    companyBuffer.append("count  Integer,");
    companyBuffer.append("type\tInteger,");
    companyBuffer.append("createDate\tdatetime,");
    companyBuffer.append("modifyDate datetime  )");
    localList.add(companyBuffer.toString());

    // customer points at company through companyId, and customerNote and travelNotequeue point
    // back through customerId. None of these links is declared as a constraint.
    StringBuffer customerBuffer = new StringBuffer();
    customerBuffer.append("create table customer (");
    customerBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    customerBuffer.append("loginId   Integer,");
    customerBuffer.append("teamUserId \tInteger,");
    customerBuffer.append("customerId \tInteger,");
    customerBuffer.append("teamId\t\tInteger,");
    customerBuffer.append("companyId \t\tInteger,");
    customerBuffer.append("name\tvarchar(20),");
    customerBuffer.append("phone\tvarchar(11),");
    customerBuffer.append("email \tvarchar(50),");
    customerBuffer.append("department\t\tvarchar(20),");
    customerBuffer.append("title\tvarchar(20),");
    customerBuffer.append("memo\ttext,");
    customerBuffer.append("flag\tInteger,");
    customerBuffer.append("modifyDate\t datetime,");
    customerBuffer.append("createDate  datetime,");
    customerBuffer.append("photo\t varchar(150),");
    customerBuffer.append("prePhoto  varchar(150),");
    customerBuffer.append("localPhoto   varchar(150),");
    customerBuffer.append("localPrePhoto  varchar(150)  )");
    localList.add(customerBuffer.toString());

    StringBuffer customerNoteBuffer = new StringBuffer();
    customerNoteBuffer.append("create table customerNote (");
    customerNoteBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    customerNoteBuffer.append("loginId   Integer,");
    customerNoteBuffer.append("customerId\tInteger,");
    customerNoteBuffer.append("content \ttext,");
    customerNoteBuffer.append("createTime  datetime )");
    localList.add(customerNoteBuffer.toString());

    // travel and travelqueue feed travelview. content and simplified declare varchar(500), but as
    // with every length here, longer text is kept whole.
    StringBuffer travelBuffer = new StringBuffer();
    travelBuffer.append("create table travel (");
    travelBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    travelBuffer.append("loginId   Integer,");
    travelBuffer.append("teamId \tInteger,");
    travelBuffer.append("travelId \tInteger,");
    travelBuffer.append("teamUserId\t\tInteger,");
    travelBuffer.append("title varchar(30),");
    travelBuffer.append("travelDate\t\tdatetime,");
    travelBuffer.append("content\tvarchar(500),");
    travelBuffer.append("simplified\tvarchar(500),");
    travelBuffer.append("province  varchar(15),");
    travelBuffer.append("city  varchar(20),");
    travelBuffer.append("address  varchar(20),");
    travelBuffer.append("createDate datetime,");
    travelBuffer.append("updateTime datetime,");
    travelBuffer.append("isRequest Integer,");
    travelBuffer.append("sortDate datetime,");
    travelBuffer.append("receiveDate   datetime,");
    travelBuffer.append("modifyDate datetime,");
    travelBuffer.append("type Integer,");
    travelBuffer.append("commentFlag Integer,");
    travelBuffer.append("flag  Integer,");
    travelBuffer.append("previousFlag  Integer  )");
    localList.add(travelBuffer.toString());

    StringBuffer traveldataBuffer = new StringBuffer();
    traveldataBuffer.append("create table traveldata (");
    traveldataBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    traveldataBuffer.append("loginId   Integer,");
    traveldataBuffer.append("teamId\t\tInteger,");
    traveldataBuffer.append("travelId\tInteger,");
    traveldataBuffer.append("did\tInteger,");
    traveldataBuffer.append("guid   varchar(36),");
    traveldataBuffer.append("fileName\tvarchar(100),");
    traveldataBuffer.append("createTime \tdatetime,");
    traveldataBuffer.append("fileSize\tInteger,");
    traveldataBuffer.append("fileType\tvarchar(20),");
    traveldataBuffer.append("url\tvarchar(100),");
    traveldataBuffer.append("thumbUrl\tvarchar(100),");
    traveldataBuffer.append("localUrl\tvarchar(100),");
    traveldataBuffer.append("localThumbUrl\tvarchar(100),");
    traveldataBuffer.append("memo  text   )");
    localList.add(traveldataBuffer.toString());

    StringBuffer travelreceiverBuffer = new StringBuffer();
    travelreceiverBuffer.append("create table travelreceiver (");
    travelreceiverBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    travelreceiverBuffer.append("loginId   Integer,");
    travelreceiverBuffer.append("teamUserId\t\tInteger,");
    travelreceiverBuffer.append("createDate\t\tdatetime,");
    travelreceiverBuffer.append("updateTime\t\tdatetime,");
    travelreceiverBuffer.append("travelId\t\tInteger,");
    travelreceiverBuffer.append("customerName\t\ttext,");
    travelreceiverBuffer.append("review  text,");
    travelreceiverBuffer.append("reviewId  Integer,");
    travelreceiverBuffer.append("type\t\tInteger )");
    localList.add(travelreceiverBuffer.toString());

    // refreshTime has no unique constraint on loginId, actionType, extendId and teamId. Inserting
    // the same combination twice adds a second row rather than replacing the first.
    StringBuffer refreshTimeBuffer = new StringBuffer();
    refreshTimeBuffer.append("create table refreshTime (");
    refreshTimeBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    refreshTimeBuffer.append("loginId   Integer,");
    refreshTimeBuffer.append("updateTime datetime,");
    refreshTimeBuffer.append("actionType \tInteger,");
    refreshTimeBuffer.append("extendId \tInteger,");
    refreshTimeBuffer.append("teamId\t\tInteger  ) ");
    localList.add(refreshTimeBuffer.toString());

    // msgview's second arm selects isMark from this table. Databases created before this column
    // existed receive it in onUpgrade's version-1 step.
    StringBuffer messagequeueBuffer = new StringBuffer();
    messagequeueBuffer.append("create table messagequeue (");
    messagequeueBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    messagequeueBuffer.append("loginId   Integer,");
    messagequeueBuffer.append("mId\tInteger,");
    messagequeueBuffer.append("teamId  Integer,");
    messagequeueBuffer.append("teamUserId  Integer,");
    messagequeueBuffer.append("content  text,");
    messagequeueBuffer.append("simplified  text,");
    messagequeueBuffer.append("status Integer,");
    messagequeueBuffer.append("isReply Integer,");
    messagequeueBuffer.append("isMark Integer,");
    messagequeueBuffer.append("createDate datetime,");
    messagequeueBuffer.append("updateDate datetime,");
    messagequeueBuffer.append("userName varchar(20),");
    messagequeueBuffer.append("title  varchar(20),");
    messagequeueBuffer.append("flag Integer  ) ");
    localList.add(messagequeueBuffer.toString());

    // receiverqueue holds only ids plus a type, and foreignId is not declared as pointing at any
    // particular table.
    StringBuffer receiverqueueBuffer = new StringBuffer();
    receiverqueueBuffer.append("create table receiverqueue (");
    receiverqueueBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    receiverqueueBuffer.append("loginId   Integer,");
    receiverqueueBuffer.append("teamId  Integer,");
    receiverqueueBuffer.append("teamUserId  Integer,");
    receiverqueueBuffer.append("foreignId Integer,");
    receiverqueueBuffer.append("type Integer  ) ");
    localList.add(receiverqueueBuffer.toString());

    StringBuffer attachmentqueueBuffer = new StringBuffer();
    attachmentqueueBuffer.append("create table attachmentqueue (");
    attachmentqueueBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    attachmentqueueBuffer.append("loginId   Integer,");
    attachmentqueueBuffer.append("teamId   Integer,");
    attachmentqueueBuffer.append("teamUserId   Integer,");
    attachmentqueueBuffer.append("did   Integer,");
    attachmentqueueBuffer.append("mtId   Integer,");
    attachmentqueueBuffer.append("guid  varchar(36),");
    attachmentqueueBuffer.append("fileName  varchar(100),");
    attachmentqueueBuffer.append("fileSize  Integer,");
    attachmentqueueBuffer.append("fileType varchar(20),");
    attachmentqueueBuffer.append("foreignId Integer,");
    attachmentqueueBuffer.append("flag Integer,");
    attachmentqueueBuffer.append("note text,");
    attachmentqueueBuffer.append("type Integer,");
    attachmentqueueBuffer.append("localUrl text,");
    attachmentqueueBuffer.append("localThumbUrl text,");
    attachmentqueueBuffer.append("url\tvarchar(100),");
    attachmentqueueBuffer.append("thumbUrl\tvarchar(100),");
    attachmentqueueBuffer.append("createDate datetime  )");
    localList.add(attachmentqueueBuffer.toString());

    StringBuffer replyqueueBuffer = new StringBuffer();
    replyqueueBuffer.append("create table replyqueue (");
    replyqueueBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    replyqueueBuffer.append("loginId   Integer,");
    replyqueueBuffer.append("mId  Integer,");
    replyqueueBuffer.append("createDate datetime,");
    replyqueueBuffer.append("content  varchar(50) ) ");
    localList.add(replyqueueBuffer.toString());

    StringBuffer travelqueueBuffer = new StringBuffer();
    travelqueueBuffer.append("create table travelqueue (");
    travelqueueBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    travelqueueBuffer.append("loginId   Integer,");
    travelqueueBuffer.append("mId\tInteger,");
    travelqueueBuffer.append("teamId  Integer,");
    travelqueueBuffer.append("teamUserId  Integer,");
    travelqueueBuffer.append("travelId  Integer,");
    travelqueueBuffer.append("title  varchar(30),");
    travelqueueBuffer.append("travelDate datetime,");
    travelqueueBuffer.append("content  varchar(500),");
    travelqueueBuffer.append("simplified  varchar(500),");
    travelqueueBuffer.append("reviewId  Integer,");
    travelqueueBuffer.append("province varchar(15),");
    travelqueueBuffer.append("city varchar(15),");
    travelqueueBuffer.append("address varchar(50),");
    travelqueueBuffer.append("status Integer,");
    travelqueueBuffer.append("createDate datetime,");
    travelqueueBuffer.append("flag Integer  ) ");
    localList.add(travelqueueBuffer.toString());

    StringBuffer teamqueueBuffer = new StringBuffer();
    teamqueueBuffer.append("create table teamqueue (");
    teamqueueBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    teamqueueBuffer.append("loginId   Integer,");
    teamqueueBuffer.append("teamId  Integer,");
    teamqueueBuffer.append("createDate datetime,");
    teamqueueBuffer.append("status  Integer,");
    teamqueueBuffer.append("name  varchar(50) ) ");
    localList.add(teamqueueBuffer.toString());

    StringBuffer employeequeueBuffer = new StringBuffer();
    employeequeueBuffer.append("create table employeequeue (");
    employeequeueBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    employeequeueBuffer.append("loginId   Integer,");
    employeequeueBuffer.append("teamId  Integer,");
    employeequeueBuffer.append("name varchar(20),");
    employeequeueBuffer.append("phone varchar(11),");
    employeequeueBuffer.append("email varchar(50),");
    employeequeueBuffer.append("title varchar(30),");
    employeequeueBuffer.append("photo  varchar(50), ");
    employeequeueBuffer.append("createDate datetime  )");
    localList.add(employeequeueBuffer.toString());

    StringBuffer groupqueueBuffer = new StringBuffer();
    groupqueueBuffer.append("create table groupqueue (");
    groupqueueBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    groupqueueBuffer.append("loginId   Integer,");
    groupqueueBuffer.append("teamId  Integer,");
    groupqueueBuffer.append("name varchar(20),");
    groupqueueBuffer.append("status  Integer,");
    groupqueueBuffer.append("createDate datetime  )");
    localList.add(groupqueueBuffer.toString());

    StringBuffer companyqueueBuffer = new StringBuffer();
    companyqueueBuffer.append("create table companyqueue (");
    companyqueueBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    companyqueueBuffer.append("loginId   Integer,");
    companyqueueBuffer.append("teamId  Integer,");
    companyqueueBuffer.append("name varchar(20),");
    companyqueueBuffer.append("createDate datetime  )");
    localList.add(companyqueueBuffer.toString());

    StringBuffer customerqueueBuffer = new StringBuffer();
    customerqueueBuffer.append("create table customerqueue (");
    customerqueueBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    customerqueueBuffer.append("loginId   Integer,");
    customerqueueBuffer.append("teamUserId  Integer,");
    customerqueueBuffer.append("companyId  Integer,");
    customerqueueBuffer.append("name varchar(20),");
    customerqueueBuffer.append("phone varchar(11),");
    customerqueueBuffer.append("email varchar(50),");
    customerqueueBuffer.append("deartment varchar(50),");
    customerqueueBuffer.append("title varchar(20),");
    customerqueueBuffer.append("memo text,");
    customerqueueBuffer.append("status  Integer,");
    customerqueueBuffer.append("createDate datetime  )");
    localList.add(customerqueueBuffer.toString());

    StringBuffer travelNotequeueBuffer = new StringBuffer();
    travelNotequeueBuffer.append("create table travelNotequeue (");
    travelNotequeueBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    travelNotequeueBuffer.append("loginId   Integer,");
    travelNotequeueBuffer.append("teamUserId  Integer,");
    travelNotequeueBuffer.append("teamId  Integer,");
    travelNotequeueBuffer.append("customerId  Integer,");
    travelNotequeueBuffer.append("content varchar(500),");
    travelNotequeueBuffer.append("createDate datetime  )");
    localList.add(travelNotequeueBuffer.toString());

    // segment and system are the only tables without loginId. Both are filled once by
    // executeInsertStatements right after creation.
    StringBuffer segmentBuffer = new StringBuffer();
    segmentBuffer.append("create table segment (");
    segmentBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    segmentBuffer.append("portion   varchar(20),");
    segmentBuffer.append("updateTime datetime  )");
    localList.add(segmentBuffer.toString());

    StringBuffer systemBuffer = new StringBuffer();
    systemBuffer.append("create table system (");
    systemBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    systemBuffer.append("key   varchar(20),");
    systemBuffer.append("value varchar(50) )");
    localList.add(systemBuffer.toString());

    StringBuffer historyPositionBuffer = new StringBuffer();
    historyPositionBuffer.append("create table historyposition (");
    historyPositionBuffer.append("id Integer PRIMARY KEY AUTOINCREMENT ,");
    historyPositionBuffer.append("loginId   Integer,");
    historyPositionBuffer.append("address  varchar(50),");
    historyPositionBuffer.append("province  varchar(50),");
    historyPositionBuffer.append("city  varchar(50),");
    historyPositionBuffer.append("createDate datetime  )");
    localList.add(historyPositionBuffer.toString());

    StringBuffer msgviewBuffer = new StringBuffer();
    // Both arms yield 14 columns, named after the first arm. Message rows carry the text '-10' as
    // queueId and '-1' as flag. Queue rows use their own id as queueId and supply their flag,
    // createDate as sortDate, isMark as mark and an empty receiveDate. UNION ALL keeps every row
    // from both tables, so an id can appear twice.
    msgviewBuffer
            .append(" create view msgview as select id,mid,teamUserId,")
            .append(" simplified,status, '-10' as queueId, '-1' as flag,")
            .append(
                    "createDate,sortDate,updateDate,mark,loginId,teamId,receiveDate from message")
            .append(" union all")
            .append(" select id,mid,teamUserId,")
            .append(
                    "simplified,status, id as queueId,flag,createDate, createDate AS sortDate,")
            .append(
                    "updateDate,isMark AS mark ,loginId,teamId,'' as receiveDate from messagequeue");
    localList.add(msgviewBuffer.toString());

    // Both arms expose 20 columns, with title renamed to caption. fromTable holds 'travel' or
    // 'travelqueue', so a row can be traced to its table. Travel rows get status '0'. Queue rows
    // get type -1 (a number, so type = ? with a bound '0' still matches), commentFlag '0', an
    // empty receiveDate and createDate as sortDate. TRAVEL and
    // TRAVELQUEUE resolve to the lower-case tables because names ignore case.
    StringBuffer travelview_buffer = new StringBuffer();
    travelview_buffer
            .append(" create view travelview as ")
            .append(
                    " select id,loginId,teamId,travelId,teamUserId,title as caption,")
            .append(
                    "content,province,city,address,flag,type,commentFlag, simplified, ")
            .append(
                    "'0' as status,'travel' as fromTable,travelDate,createDate,receiveDate,sortDate FROM TRAVEL ")
            .append(" union all")
            .append(
                    " select id,loginId,teamId,travelId,teamUserId,title as caption,")
            .append(
                    "content,province,city,address,flag,-1 AS type,'0' AS commentFlag, simplified,")
            .append(
                    "status,'travelqueue' as fromTable,travelDate,createDate,'' as receiveDate,createDate as sortDate FROM TRAVELQUEUE");

    localList.add(travelview_buffer.toString());

    // Each execSQL runs a single statement. A failure throws SQLException out of onCreate, and the
    // surrounding transaction then discards everything created so far.
    for (String sql : localList) {
      paramSQLiteDatabase.execSQL(sql);
    }

    // Seeding runs last because its inserts need segment and system, and its view needs groups,
    // groupuser and employee.
    executeInsertStatements(paramSQLiteDatabase);
  }

  /**
   * Runs within onCreate's transaction, so its rows and view commit or roll back together with the
   * tables.
   */
  private void executeInsertStatements(SQLiteDatabase paramSQLiteDatabase) {
    // 29 literal entries, and each one becomes one segment row.
    String[] portion = { "134", "135", "136", "137", "138", "139", "130", "131",
        "132", "133", "145", "147", "150", "151", "152", "155", "156", "157",
        "158", "159", "180", "181", "182", "183", "184", "185", "186", "187",
        "188" };

    // Each value is spliced into the SQL as a quoted literal taken from the fixed array above.
    // updateTime is stored as an empty string, not NULL.
    for (String port : portion) {
      paramSQLiteDatabase
          .execSQL("insert into segment (portion,updateTime) values('" + port
              + "','')");
    }
    // Five key/value rows are seeded, and nothing prevents duplicate keys. Readers must query a
    // key exactly as written here, for example 'snedStart'.
    paramSQLiteDatabase
        .execSQL("insert into system (key,value) values('sendMessage','true')");
    paramSQLiteDatabase
        .execSQL("insert into system (key,value) values('snedStart','8:00')");
    paramSQLiteDatabase
        .execSQL("insert into system (key,value) values('sendEnd','22:00')");
    paramSQLiteDatabase
        .execSQL("insert into system (key,value) values('voice','true')");
    paramSQLiteDatabase
        .execSQL("insert into system (key,value) values('vibrate','false')");
    // An inner join through the comma list and WHERE. A groupuser row yields one result for every
    // groups row with its groupid and every employee row with its teamuserid, so duplicates
    // multiply. title, roleid and the photo columns need no table prefix because only employee has
    // them. name is prefixed because groups has one too. loginId and teamId are not compared.
    paramSQLiteDatabase
        .execSQL("create view groupuserview as select groupuser.id,groups.groupid,groups.name as groupName,employee.name,employee.pinyin,"
            + "title,roleid,photo,prephoto,localphoto,localprephoto,employee.teamuserid from groups,groupuser,employee where "
            + "groups.groupid = groupuser.groupid and groupuser.teamuserid = employee.teamuserid");
  }

  /**
   * Runs on every open, after any onCreate or onUpgrade, and adds nothing beyond the base
   * behaviour.
   */
  @Override
  public final void onOpen(SQLiteDatabase paramSQLiteDatabase) {
    super.onOpen(paramSQLiteDatabase);
  }

  /**
   * SQLiteOpenHelper calls this inside a transaction when the stored version is below the one
   * passed to the constructor. Starting at oldVersion, the switch falls through and accumulates
   * steps. Old 1 gives three statements (add isMark, drop and recreate msgview), old 2 gives two,
   * and any other value gives none.
   */
  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    List<String> list = new ArrayList<String>();
    switch (oldVersion) {
    case 1: {
      // Must come before the view is recreated, since msgview's queue arm selects isMark.
      list.add("ALTER TABLE messagequeue ADD COLUMN isMark Integer;");
    }
    // falls through: version 1 also needs the version 2 steps
    case 2: {

      // DROP VIEW without IF EXISTS throws if msgview is absent, which aborts the whole upgrade
      // transaction.
      list.add("drop view msgview;");
      StringBuffer msgviewBuffer = new StringBuffer();
      // Matches onCreate's msgview apart from the trailing semicolon, so fresh and upgraded files
      // expose the same columns. A change to one definition needs the same change in the other.
      msgviewBuffer
              .append(" create view msgview as select id,mid,teamUserId,")
              .append(" simplified,status, '-10' as queueId, '-1' as flag,")
              .append(
                      "createDate,sortDate,updateDate,mark,loginId,teamId,receiveDate from message")
              .append(" union all")
              .append(" select id,mid,teamUserId,")
              .append(
                      "simplified,status, id as queueId,flag,createDate, createDate AS sortDate,")
              .append(
                      "updateDate,isMark AS mark ,loginId,teamId,'' as receiveDate from messagequeue;");
      list.add(msgviewBuffer.toString());
    }
    // Any oldVersion other than 1 or 2 adds nothing, leaving the list empty.
    default:
      break;
    }
    // Statements run in the order collected. A failure throws, and the version is then not
    // advanced.
    for (String sql : list) {
      db.execSQL(sql);
    }
  }
}
