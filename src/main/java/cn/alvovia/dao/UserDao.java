/*
 * Keeps the signed-in user's profile in the user table as a single row. insertUser empties the
 * table before inserting. The update methods pass no where clause, so they change every row in the
 * table. findUser reads the first row or returns null. Profile edits run raw UPDATE statements
 * through execSQL2 with positional parameters.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.UserEntity;

public final class UserDao extends DatabaseManager {

    /**
     * Used by the helper calls; the raw SQL names the table as USER or [USER].
     */
    private String tableName = "user";

    public UserDao(Context ctx) {
        super(ctx);
    }

    public final long insertUser(UserEntity user){
        ContentValues values = new ContentValues();
        values.put("company",user.getCompany());
        values.put("email",user.getEmail());
        values.put("lastLogin",user.getLastLogin());
        values.put("name",user.getName());
        values.put("phone",user.getPhone());
        values.put("pwd",user.getPwd());
        values.put("teamId",user.getTeamId());
        values.put("teamUserId",user.getTeamUserId());
        values.put("roleId",user.getRoleId());
        values.put("title",user.getTitle());
        values.put("loginId",user.getLoginId());
        values.put("photo",user.getPhoto());
        values.put("prePhoto",user.getPrePhoto());
        values.put("localPhoto",user.getLocalPhoto());
        values.put("localPrePhoto",user.getLocalPrePhoto());

        // only one user row is kept: clear the table before inserting
        deleteAll();

        // deleteAll and insert2 are separate calls with no shared transaction, so a failed insert
        // leaves the table empty.
        return this.insert2(this.tableName, values);
    }

    public final UserEntity findUser() {
        UserEntity user = null;
        // Passes null selection arguments because the query has no placeholders.
        Cursor cursor = this.query("SELECT loginId,teamUserId,teamId,roleId,phone,pwd,name,email,title,photo,company,lastLogin,prePhoto,localPhoto,localPrePhoto FROM [USER]", null);
        // The break makes this loop act as an if: only the first row is read, and an empty table
        // leaves user null.
        while (cursor.moveToFirst()) {
            user = new UserEntity();
            user.setCompany(cursor.getString(cursor.getColumnIndex("company")));
            user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            user.setLastLogin(cursor.getString(cursor.getColumnIndex("lastLogin")));
            user.setLocalPhoto(cursor.getString(cursor.getColumnIndex("localPhoto")));
            user.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
            user.setName(cursor.getString(cursor.getColumnIndex("name")));
            user.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            user.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
            user.setPrePhoto(cursor.getString(cursor.getColumnIndex("prePhoto")));
            user.setPwd(cursor.getString(cursor.getColumnIndex("pwd")));
            user.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
            user.setRoleId(cursor.getInt(cursor.getColumnIndex("roleId")));
            user.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
            user.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            user.setLocalPrePhoto(cursor.getString(cursor.getColumnIndex("localPrePhoto")));
            break;
        }
        if (!cursor.isClosed())
            cursor.close();
        this.closeHelper();

        return user;
    }



    /**
     * A null where clause with no arguments updates every row. Returns true when any row changed,
     * so an empty table gives false.
     */
    public final boolean updateTeam(int teamId,int teamUserId){
        ContentValues cz = new ContentValues();
        cz.put("teamId", teamId);
        cz.put("teamUserId", teamUserId);
        int rows = this.update2(this.tableName, cz, null, new String[0]);
        return rows>0;
    }

    /**
     * Same as updateTeam, but also writes roleId.
     */
    public final boolean updateTeamAndRole(int teamId,int teamUserId,int roleId){
        ContentValues cz = new ContentValues();
        cz.put("teamId", teamId);
        cz.put("teamUserId", teamUserId);
        cz.put("roleId",roleId);
        int rows = this.update2(this.tableName, cz, null, new String[0]);
        return rows>0;
    }

    /**
     * Types 1 to 4 pick photo, prePhoto, localPhoto or localPrePhoto. Any other type puts nothing
     * into values before the update runs.
     */
    public final boolean updatePhotoByType(String path, int type) {
        boolean result = false;
        ContentValues values = new ContentValues();
        switch (type) {
            case 1:
                values.put("photo", path);
                break;
            case 2:
                values.put("prePhoto", path);
                break;
            case 3:
                values.put("localPhoto", path);
                break;
            case 4:
                values.put("localPrePhoto", path);
                break;
        }
        int rows = update2(tableName, values, null, new String[]{});
        if (rows > 0)
            result = true;

        return result;
    }


    /**
     * Passes no where clause and no arguments, so every row is targeted. Returns delete2's count.
     */
    public final int deleteAll() {
        return this.delete2(this.tableName, null,null);

    }

    /**
     * Binds seven values in the order of the SET list and applies them to every row. Ids, team,
     * role and local photo paths are left unchanged.
     */
    public final void updateProfile(UserEntity profile) {
        String sql = "UPDATE USER SET NAME=?,PHONE=?,EMAIL=?,COMPANY=?,TITLE=?,photo=?,prephoto=?";
        String[] params = {profile.getName(),profile.getPhone(),profile.getEmail(),profile.getCompany(),profile.getTitle(),profile.getPhoto(),profile.getPrePhoto()};
        this.execSQL2(sql, params);
    }

    /**
     * Updates only name, email, company and title. Phone and the photo columns keep their stored
     * values.
     */
    public final void updateBasicInfo(UserEntity profile) {
        String sql = "UPDATE USER SET NAME=?,EMAIL=?,COMPANY=?,TITLE=?";
        String[] params = {profile.getName(),profile.getEmail(),profile.getCompany(),profile.getTitle()};
        this.execSQL2(sql, params);
    }

}
