package cn.alvovia.activity;

/**
 * Declares an activity type with only BaseActivity's behavior.
 */
public class JoinGroupActivity extends BaseActivity {
}
