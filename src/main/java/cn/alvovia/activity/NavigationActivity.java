package cn.alvovia.activity;

/**
 * 导航
 */
public class NavigationActivity extends BaseActivity {
}
