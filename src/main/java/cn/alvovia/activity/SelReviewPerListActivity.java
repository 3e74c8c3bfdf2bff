package cn.alvovia.activity;

/**
 * Declares nothing of its own. All behaviour comes from BaseActivity.
 */
public class SelReviewPerListActivity extends BaseActivity {
}
