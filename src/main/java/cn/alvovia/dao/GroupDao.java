/*
 * Reads and writes the local groups table, and joins the GROUPUSER and EMPLOYEE tables to list
 * group members and non-members, through query, insert2, update2, delete2 and execSQL2 inherited
 * from DatabaseManager. Each read opens a cursor and maps its rows into GroupEntity, GroupItem,
 * EmployeeItem or EmployeeEntity objects. It then closes the cursor and calls closeHelper before
 * returning, so a returned list never holds a live cursor. Employee reads share three private
 * mappers, two of which reorder rows around AppConfig.teamUserId and roleId 1. Both name writes
 * also store a pinyin column derived from the name.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.alvovia.config.AppConfig;
import cn.alvovia.attachment.EmployeeItem;
import cn.alvovia.attachment.GroupItem;
import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.entity.GroupEntity;
import cn.alvovia.util.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupDao extends DatabaseManager {
    /**
     * Only the ContentValues-based insert, update and delete calls use this field; the raw SQL
     * strings spell GROUPS themselves, so renaming this field alone leaves those queries on the
     * old table.
     */
    private String tableName = "groups";

    public GroupDao(Context context) {
        super(context);
    }

    /**
     * Maps employee rows onto EmployeeItem, all unchecked. It consumes and closes the cursor and
     * then calls closeHelper(), so it must be the last use of both.
     */
    private List buildSimpleEmployees(Cursor buffer) {
        List strExpressions = new ArrayList();
        while (buffer.moveToNext()) {
            EmployeeItem em = new EmployeeItem();
            em.setChecked(false);
            em.setPhoto(buffer.getString(buffer.getColumnIndex("photo")));
            em.setPrePhoto(buffer.getString(buffer.getColumnIndex("prePhoto")));
            em.setLocalPhoto(buffer.getString(buffer.getColumnIndex("localPhoto")));
            em.setLocalPrePhoto(buffer.getString(buffer.getColumnIndex("localPrePhoto")));

            em.setName(buffer.getString(buffer.getColumnIndex("name")));
            em.setRoleId(buffer.getInt(buffer.getColumnIndex("roleId")));
            em.setTeamUserId(buffer.getInt(buffer.getColumnIndex("teamUserId")));

            em.setTitle(buffer.getString(buffer.getColumnIndex("title")));
            strExpressions.add(em);
        }
        if (!buffer.isClosed()) {
            buffer.close();
        }
        closeHelper();
        return strExpressions;
    }

    /**
     * Same mapping as buildSimpleEmployees, but into EmployeeEntity and with pinyin also read, so
     * the query must select a PINYIN column; it too closes the cursor and calls closeHelper,
     * ending the caller's use of both.
     */
    private List buildEmployees(Cursor buffer) {
        List strExpressions = new ArrayList();
        while (buffer.moveToNext()) {
            EmployeeEntity em = new EmployeeEntity();
            em.setCheck(false);
            em.setPhoto(buffer.getString(buffer.getColumnIndex("photo")));
            em.setPrePhoto(buffer.getString(buffer.getColumnIndex("prePhoto")));
            em.setLocalPhoto(buffer.getString(buffer.getColumnIndex("localPhoto")));
            em.setLocalPrePhoto(buffer.getString(buffer.getColumnIndex("localPrePhoto")));
            em.setName(buffer.getString(buffer.getColumnIndex("name")));
            em.setPinyin(buffer.getString(buffer.getColumnIndex("pinyin")));
            em.setRoleId(buffer.getInt(buffer.getColumnIndex("roleId")));
            em.setTeamUserId(buffer.getInt(buffer.getColumnIndex("teamUserId")));
            em.setTitle(buffer.getString(buffer.getColumnIndex("title")));

            strExpressions.add(em);
        }
        if (!buffer.isClosed()) {
            buffer.close();
        }
        closeHelper();
        return strExpressions;
    }

    /**
     * Splits rows into three buckets and joins them in a fixed order: the row whose teamUserId
     * equals AppConfig.teamUserId, then roleId 1 rows, then the rest, each bucket keeping cursor
     * order. Example: rows A (role 2), B (role 1), C (current user) come back as C, B, A. The
     * current-user test runs before the role test, so a current user with roleId 1 still lands
     * first.
     */
    private List buildSortedEmployees(Cursor buffer) {
        List result = new ArrayList();
        List normalEmployee = new ArrayList();
        List ownerEmployee = new ArrayList();
        while (buffer.moveToNext()) {
            EmployeeEntity em = new EmployeeEntity();
            em.setCheck(false);
            em.setPhoto(buffer.getString(buffer.getColumnIndex("photo")));
            em.setPrePhoto(buffer.getString(buffer.getColumnIndex("prePhoto")));
            em.setLocalPhoto(buffer.getString(buffer.getColumnIndex("localPhoto")));
            em.setLocalPrePhoto(buffer.getString(buffer.getColumnIndex("localPrePhoto")));
            em.setName(buffer.getString(buffer.getColumnIndex("name")));
            em.setPinyin(buffer.getString(buffer.getColumnIndex("pinyin")));
            em.setRoleId(buffer.getInt(buffer.getColumnIndex("roleId")));
            em.setTeamUserId(buffer.getInt(buffer.getColumnIndex("teamUserId")));
            em.setTitle(buffer.getString(buffer.getColumnIndex("title")));

            if (em.getTeamUserId() == AppConfig.teamUserId) {
                result.add(em);
            } else if (em.getRoleId() == 1) {
                ownerEmployee.add(em);
            } else {
                normalEmployee.add(em);
            }

        }
        if (!buffer.isClosed()) {
            buffer.close();
        }
        closeHelper();
        result.addAll(ownerEmployee);
        result.addAll(normalEmployee);
        return result;
    }


    /**
     * 保存到数据库
     */
    public final long insertGroup(GroupEntity groupEntity) {
        // The pinyin column comes from CommonUtil.joinSetToString(name), as in updateName, so both
        // write paths keep name and pinyin in step; the return value is whatever insert2 reports.
        ContentValues values = new ContentValues();
        values.put("loginId", groupEntity.getLoginId());
        values.put("teamId", groupEntity.getTeamId());
        values.put("groupId", groupEntity.getGroupId());
        values.put("name", groupEntity.getName());
        values.put("pinyin", CommonUtil.joinSetToString(groupEntity.getName()));
        values.put("type", groupEntity.getType());
        values.put("count", groupEntity.getCount());
        return insert2(tableName, values);
    }





    /**
     * The LEFT JOIN from GROUPUSER keeps one row per membership even when no EMPLOYEE row matches,
     * and then the employee columns read as null or 0; there is no ORDER BY here, unlike the
     * non-member queries.
     */
    public final List getGroupMembers(int groupId) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("SELECT E.TEAMUSERID,E.NAME,E.PINYIN,E.TITLE,E.ROLEID,E.PHOTO,E.PREPHOTO,E.LOCALPHOTO,E.LOCALPREPHOTO ")
                .append(" FROM GROUPUSER GU LEFT JOIN EMPLOYEE E ON E.[TEAMUSERID] = GU.TEAMUSERID ")
                .append(" WHERE GU.GROUPID = ?");
        Cursor buffer = query(stringBuffer.toString(), new String[]{groupId + ""});
        return buildEmployees(buffer);
    }

    /**
     * The keyword is wrapped in % so LIKE matches it anywhere in the name, e.g. an matches Jane.
     * Only employees of AppConfig.teamId with FLAG 1 and no GROUPUSER row for groupId are
     * returned, and the SQL name order is then regrouped by buildSortedEmployees.
     */
    public final List searchNonMembers(int groupId, String keyword) {
        StringBuffer stringBuffer = new StringBuffer();
        int teamId = AppConfig.teamId;
        stringBuffer.append("SELECT E.TEAMUSERID,E.NAME,E.PINYIN,E.TITLE,E.ROLEID,E.PHOTO,E.PREPHOTO,E.LOCALPHOTO,E.LOCALPREPHOTO")
                .append(" FROM EMPLOYEE E")
                .append(" WHERE E.TEAMID = ? AND E.FLAG = 1")
                .append(" AND E.NAME like ?")
                .append(" AND NOT EXISTS (SELECT 1 FROM GROUPUSER WHERE TEAMUSERID = E.TEAMUSERID AND GROUPID = ?) order by name");
        Cursor buffer = query(stringBuffer.toString(), new String[]{teamId + "", "%" + keyword + "%", groupId + ""});
        return buildSortedEmployees(buffer);
    }

    /**
     * count is a delta, not a new total: a stored COUNT of 5 with count -1 becomes 4. The Object
     * array must follow the placeholder order: delta, login, group.
     */
    public final void updateCount(int loginid, int groupId, int count) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("UPDATE GROUPS SET COUNT = COUNT + ? WHERE LOGINID = ? AND GROUPID = ? ");
        execSQL2(stringBuffer.toString(), new Object[]{count, loginid, groupId});
    }


    /**
     * 向数据库写入一组群
     *
     * @param groups
     */
    public final void insertGroups(List groups) {
        // Each element is cast to GroupEntity, so an element of any other type throws
        // ClassCastException part-way through the list.
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            GroupEntity group = (GroupEntity) iterator.next();
            insertGroup(group);
        }
    }


    public final boolean deleteGroups(int loginId, int teamId) {
        // True when at least one row matched both loginId and teamId; no match returns false
        // rather than failing.
        int count = delete2(tableName, "LOGINID=? AND TEAMID=?", new String[]{loginId + "", teamId + ""});
        return count > 0;
    }


    public final boolean updateName(int loginId, int groupId, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("pinyin", CommonUtil.joinSetToString(name));
        // Only the row for this login and group changes; false means there is no such row, and
        // nothing is inserted then.
        int count = update2(tableName, values, "LOGINID = ? AND GROUPID = ? ", new String[]{loginId + "", groupId + ""});
        return count > 0;
    }

    public final GroupEntity getGroup(int loginId, int groupId) {

        // A fresh entity is returned even when no row matches, so callers cannot test for null; in
        // that case only groupId and loginId, set below from the arguments, carry values from this
        // call.
        GroupEntity ee = new GroupEntity();
        Cursor cursor = query("SELECT id,groupId,name,type,count,teamId FROM GROUPS WHERE LOGINID = ? AND GROUPID = ?", new String[]{loginId + "", groupId + ""});
        if (cursor.moveToFirst()) {
            ee.setCount(cursor.getInt(cursor.getColumnIndex("count")));
            ee.setId(cursor.getInt(cursor.getColumnIndex("id")));
            ee.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
            ee.setName(cursor.getString(cursor.getColumnIndex("name")));
            ee.setType(cursor.getInt(cursor.getColumnIndex("type")));
        }
        ee.setGroupId(groupId);
        ee.setLoginId(loginId);
        if (!cursor.isClosed()) {
            cursor.close();
        }
        closeHelper();
        return ee;
    }

    public final List getEmployeesInGroups(List list) {
        StringBuffer stringBuffer = new StringBuffer()
                .append("SELECT E.TEAMUSERID,E.NAME,E.TITLE,E.ROLEID,E.PHOTO,E.PREPHOTO,E.LOCALPHOTO,E.LOCALPREPHOTO ")
                .append(" FROM GROUPUSER GU LEFT JOIN EMPLOYEE E ON E.[TEAMUSERID] = GU.TEAMUSERID ")
                .append(" WHERE GU.GROUPID IN ");
        StringBuffer sb = new StringBuffer();
        sb.append("(");
        // A null or empty list returns an empty list without touching the database, so an empty IN
        // () clause is never issued.
        if (null != list && list.size() > 0) {
            // group ids are bound as parameters, one placeholder each
            List args = new ArrayList();
            // Elements are iterated as String, so a list holding other types fails with
            // ClassCastException here.
            for (String aList : (List<String>) list) {
                sb.append("?,");
                args.add(String.valueOf(aList));
            }
            // Swaps the trailing comma for the closing bracket: two ids build (?,?, which becomes
            // (?,?).
            sb.replace(sb.length() - 1, sb.length(), ")");
            stringBuffer.append(sb);
            Cursor buffer = query(stringBuffer.toString(), (String[]) args.toArray(new String[0]));
            // This query selects no PINYIN column, which is why it maps through
            // buildSimpleEmployees rather than buildEmployees.
            return buildSimpleEmployees(buffer);
        } else {
            return new ArrayList();
        }

    }

    public final boolean deleteGroup(int loginId, int teamId, int groupId) {
        // Unlike deleteGroups, this removes a single group, matched on login, team and group id
        // together.
        int count = delete2(tableName, "LOGINID=? AND TEAMID=? AND GROUPID=?", new String[]{loginId + "", teamId + "", groupId + ""});
        return count > 0;
    }

    /**
     * 选择没有在群组中的所有成员
     *
     * @param teamId    当前团队Id
     * @param partnerId 群组Id
     * @return 群组成员集合
     */
    public final List getEmployeesNotInGroup(int teamId, int partnerId) {
        // Same filter as searchNonMembers without the name match, ordered by PINYIN before
        // buildSortedEmployees moves the current user and roleId 1 rows to the front.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer
                .append("SELECT E.TEAMUSERID,E.NAME,E.PINYIN,E.TITLE,E.ROLEID,E.PHOTO,E.PREPHOTO,E.LOCALPHOTO,E.LOCALPREPHOTO")
                .append(" FROM EMPLOYEE E")
                .append(" WHERE E.TEAMID = ? AND E.FLAG = 1 ")
                .append(" AND NOT EXISTS (SELECT 1 FROM GROUPUSER WHERE TEAMUSERID = E.TEAMUSERID AND GROUPID = ?) order by E.PINYIN");
        Cursor buffer = query(stringBuffer.toString(), new String[]{teamId + "", partnerId + ""});
        return buildSortedEmployees(buffer);
    }

    public final List getGroupsWithMembership(int loginId, int teamId, int teamUserId) {
        List list = new ArrayList();
        StringBuffer stringBuffer = new StringBuffer();
        // The subquery keeps only this user's memberships, so each group of the login and team
        // appears with TEAMUSERID set where the user belongs and null otherwise.
        stringBuffer.append("SELECT GS.GROUPID,GS.[NAME],GS.[TYPE],GS.COUNT,GU.TEAMUSERID")
                .append(" FROM  ")
                .append(" GROUPS GS LEFT JOIN")
                .append(" (SELECT GROUPID,TEAMUSERID FROM GROUPUSER WHERE LOGINID = ? AND TEAMID = ? AND TEAMUSERID = ?) GU ")
                .append(" ON GS.[GROUPID] = GU.GROUPID")
                .append(" WHERE GS.LOGINID = ? AND GS.TEAMID = ? ");
        // The five bind values follow placeholder order: three for the subquery, then loginId and
        // teamId again for the outer WHERE.
        Cursor buffer = query(stringBuffer.toString(), new String[]{loginId + "", teamId + "", teamUserId + "",
                loginId + "", teamId + ""});
        while (buffer.moveToNext()) {
            GroupItem item = new GroupItem();
            // Columns are read by position, so they must match the SELECT order. An empty
            // TEAMUSERID reads as 0, leaving the item unselected.
            if (buffer.getInt(4) > 0) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
            item.setGroupId(buffer.getInt(0));
            item.setName(buffer.getString(1));
            item.setType(buffer.getInt(2));
            item.setCount(buffer.getInt(3));
            list.add(item);
        }
        if (!buffer.isClosed()) {
            buffer.close();
        }
        closeHelper();
        return list;
    }

    /**
     * 获取所有团队中的群组
     */
    public final List getGroups(int loginId, int teamId) {
        List groups = new ArrayList();
        // Columns are read by name, so the select order does not matter here; loginId and teamId
        // are copied from the arguments rather than read back.
        Cursor buffer = query("select id,groupId,count,name,type from groups where loginId = ? and teamId = ? ", new String[]{loginId + "", teamId + ""});
        while (buffer.moveToNext()) {
            GroupEntity group = new GroupEntity();
            group.setLoginId(loginId);
            group.setTeamId(teamId);
            group.setCount(buffer.getInt(buffer.getColumnIndex("count")));
            group.setId(buffer.getInt(buffer.getColumnIndex("id")));
            group.setGroupId(buffer.getInt(buffer.getColumnIndex("groupId")));
            group.setName(buffer.getString(buffer.getColumnIndex("name")));
            group.setType(buffer.getInt(buffer.getColumnIndex("type")));
            groups.add(group);
        }
        if (!buffer.isClosed()) {
            buffer.close();
        }
        closeHelper();
        return groups;
    }

}
