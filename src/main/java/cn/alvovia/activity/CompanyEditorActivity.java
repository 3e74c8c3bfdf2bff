/*
 * Only BaseActivity's setup runs; no content view is set.
 */
package cn.alvovia.activity;

import android.os.Bundle;

public class CompanyEditorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
