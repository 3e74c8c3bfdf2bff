/*
 * Loads the users of one group through the item service; the local user is loaded once in the
 * constructor and kept in currentUser.
 */
package cn.alvovia.account;

import android.content.Context;

import cn.alvovia.entity.GroupUserViewEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.service.ItemService;
import cn.alvovia.service.UserManager;

import java.util.ArrayList;
import java.util.List;

public final class GroupUserLoader extends BasePresenter
{
  UserManager userStore;
  UserEntity currentUser;
  GroupUserViewEntity currentGroupUser;
  List groupUsers = null;
  ItemService groupUserStore;

  public GroupUserLoader(Context context)
  {
    this.context = context;
    groupUsers = new ArrayList();
    userStore = new UserManager(context);
    currentUser = new UserEntity();
    groupUserStore = new ItemService(context);
    currentGroupUser = new GroupUserViewEntity();
    currentUser = userStore.loadLocalUser();
  }

  public final List loadGroupUsers(int groupId)
  {
    // A local list that is returned as is, while the groupUsers field is not updated. Any
    // exception is logged and an empty list is returned.
    List groupUsers = new ArrayList();
    try
    {
      groupUsers = groupUserStore.listItems(groupId);
    } catch (Exception e) {
      e.printStackTrace();
      return groupUsers;
    }
    return groupUsers;
  }
}
