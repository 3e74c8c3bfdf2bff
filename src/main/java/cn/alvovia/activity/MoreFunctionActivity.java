package cn.alvovia.activity;

/**
 * 更多功能 MoreFunction.
 */
public class MoreFunctionActivity extends BaseActivity {
}
