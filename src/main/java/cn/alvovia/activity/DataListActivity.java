package cn.alvovia.activity;

/**
 * 资料列表页
 */
public class DataListActivity extends BaseActivity {
}
