/*
 * Activity whose onCreate only defers to BaseActivity.
 */
package cn.alvovia.activity;

import android.os.Bundle;

public class MessFunctionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
