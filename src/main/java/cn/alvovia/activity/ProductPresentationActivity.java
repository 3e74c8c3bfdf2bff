/*
 * Shows the productpresentation layout on top of BaseActivity's setup, with no behaviour of its
 * own.
 */
package cn.alvovia.activity;

import android.os.Bundle;

import cn.alvovia.R;

public class ProductPresentationActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.productpresentation);
		
	}
}
