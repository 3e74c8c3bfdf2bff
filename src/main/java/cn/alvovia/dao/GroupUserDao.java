/*
 * Writes and deletes membership rows in the groupuser table, each tying a loginId, teamId and
 * groupId to one teamUserId, through the insert2 and delete2 helpers of DatabaseManager. Bulk
 * insert walks the list through the single insert, and each delete returns true only when at least
 * one row was removed.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.GroupUserEntity;

import java.util.Iterator;
import java.util.List;

public final class GroupUserDao extends DatabaseManager {

    private String tableName = "groupuser";

    public GroupUserDao(Context context) {
        super(context);
    }

    public final long insertGroupUser(GroupUserEntity groupUserEntity) {
        ContentValues values = new ContentValues();
        values.put("loginId", groupUserEntity.getLoginId());
        values.put("groupId", groupUserEntity.getGroupId());
        values.put("teamId", groupUserEntity.getTeamId());
        // The value from getTeamuUserId fills the teamUserId column.
        values.put("teamUserId", groupUserEntity.getTeamuUserId());
        return insert2(tableName, values);
    }

    public final void insertGroupUsers(List groupUsers) {
        Iterator iterator = groupUsers.iterator();
        while (iterator.hasNext()) {
            // Each element is cast to GroupUserEntity, so an element of another type throws
            // part-way through the list.
            GroupUserEntity groupUser = (GroupUserEntity) iterator.next();
            insertGroupUser(groupUser);
        }
    }

    public final boolean deleteByGroup(int groupId) {
        // Matches on group id alone, so rows for that group under every login and team are
        // removed.
        int count = delete2(tableName, "GROUPID=? ", new String[]{groupId + ""});
        return count > 0;
    }

    /**
     * 删除指定团队下的群组成员
     * @param loginId 登录ID
     * @param teamId 团队ID
     */
    public final boolean deleteByTeam(int loginId, int teamId) {
        int count = delete2(tableName, "LOGINID=? AND TEAMID=?", new String[]{loginId + "", teamId + ""});
        return count > 0;
    }

    public final boolean deleteGroupUser(int loginId, int groupId, int teamUserId) {
        // All three keys must match, so this removes one user from one group for one login.
        int count = delete2(tableName, "LOGINID=? AND GROUPID=? AND TEAMUSERID=?", new String[]{loginId + "",
                groupId + "", teamUserId + ""});
        return count > 0;
    }
}
