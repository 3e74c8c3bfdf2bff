/*
 * Empty screen: onCreate only runs BaseActivity setup and sets no layout.
 */
package cn.alvovia.activity;

import android.os.Bundle;

public class DataActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
