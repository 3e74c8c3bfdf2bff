package cn.alvovia.activity;

/**
 * 修改密码.
 */
public class ModifyPwdActivity extends BaseActivity{
	

}
