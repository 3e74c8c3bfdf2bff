/*
 * Empty activity that only inherits BaseActivity's behaviour.
 */
package cn.alvovia.activity;

public class PhoneEditActivity extends BaseActivity {
}
