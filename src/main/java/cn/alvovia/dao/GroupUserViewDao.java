/*
 * Reads the members of one group from the groupUserView view into EmployeeEntity objects that also
 * carry the group id and group name, ordered by pinyin. Although the query is SELECT *, columns
 * are read by name, so the view must expose every name read below or getColumnIndex returns -1 and
 * the read fails. The cursor is closed and closeHelper is called before the list is returned.
 */
package cn.alvovia.dao;

import android.content.Context;
import android.database.Cursor;

import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.EmployeeEntity;

import java.util.ArrayList;
import java.util.List;

public final class GroupUserViewDao extends DatabaseManager {
    private String viewName = "groupUserView";

    public GroupUserViewDao(Context context) {
        super(context);
    }

    public final List getGroupUsers(int groupId) {
        List groupUsers = new ArrayList();
        // An unknown groupId yields an empty list.
        Cursor buffer = query("SELECT * FROM " + viewName + " WHERE GROUPID = ? order by pinyin", new String[]{groupId + ""});
        while (buffer.moveToNext()) {
            EmployeeEntity em = new EmployeeEntity();
            em.setId(buffer.getInt(buffer.getColumnIndex("id")));
            em.setGroupId(buffer.getInt(buffer.getColumnIndex("groupId")));
            em.setRoleId(buffer.getInt(buffer.getColumnIndex("roleId")));
            em.setTeamUserId(buffer.getInt(buffer.getColumnIndex("teamUserId")));
            em.setGroupName(buffer.getString(buffer.getColumnIndex("groupName")));
            em.setName(buffer.getString(buffer.getColumnIndex("name")));
            em.setTitle(buffer.getString(buffer.getColumnIndex("title")));
            em.setPhoto(buffer.getString(buffer.getColumnIndex("photo")));
            em.setPrePhoto(buffer.getString(buffer.getColumnIndex("prePhoto")));
            em.setLocalPhoto(buffer.getString(buffer.getColumnIndex("localPhoto")));
            em.setLocalPrePhoto(buffer.getString(buffer.getColumnIndex("localPrePhoto")));
            groupUsers.add(em);
        }
        if (!buffer.isClosed())
            buffer.close();
        closeHelper();
        return groupUsers;
    }
}
