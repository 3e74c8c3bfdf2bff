/*
 * Empty activity with no behaviour beyond BaseActivity.
 */
package cn.alvovia.activity;

public class GSelectReciverActivity extends BaseActivity {
}
