package cn.alvovia.activity;

/**
 * 团队通讯录的添加成员选项（与通讯录标签页的添加对话框相同）
 */
public class AddressUserListActivity extends BaseActivity {
	// 0 手动添加(InviteInfoActivity), 1 手机通讯录导入(PhoneAddressListActivity)
	String[] items = new String[] { "\u624b\u52a8\u6dfb\u52a0", "\u624b\u673a\u901a\u8baf\u5f55\u5bfc\u5165" };
}
