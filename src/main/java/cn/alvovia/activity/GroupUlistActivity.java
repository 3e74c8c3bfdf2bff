/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package cn.alvovia.activity;

public class GroupUlistActivity extends BaseActivity {
}
