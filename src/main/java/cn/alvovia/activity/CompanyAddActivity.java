/*
 * Screen for creating a company. onCreate reads the mark, source and from extras, shows the save
 * button and hands it to CompanyAddSubmitListener; the CompanyManager is also built here. Pressing
 * back returns result code 2 to the caller.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.CompanyManager;

import java.util.ArrayList;
import java.util.List;

public class CompanyAddActivity extends BaseActivity {
	CompanyManager companyDao;
	int mark;
	List customers = new ArrayList();

	String fromTag = "customerList";
	EditText companyNameEt;
	int source;
	private ImageButton saveButton;

	@Override
	public void onBackPressed() {
		// The result is set before finish so the caller receives 2. This replaces BaseActivity's
		// back handling but repeats its slide animation.
		setResult(2);
		this.finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.companyadd);
		Intent intent=getIntent();
		mark = intent.getIntExtra("mark",0);
		source=intent.getIntExtra("source", 0);
		// getStringExtra returns null when "from" is absent, and that null overwrites the
		// "customerList" default.
		fromTag = intent.getStringExtra("from");
		TextView textView = (TextView) findViewById(R.id.tvTitle);
		textView.setText(context.getResources().getString(R.string.createcompany));
		ImageButton returnButton = findImageButton(R.id.ReturnToEntrance);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(new CompanyAddBackListener(this));
		
		saveButton = findImageButton(R.id.MoreSavePersonInfoBtn);
		companyNameEt = (EditText) findViewById(R.id.CompanyNameEt);
		saveButton.setVisibility(View.VISIBLE);

		companyDao = new CompanyManager(context);
		saveButton.setOnClickListener(new CompanyAddSubmitListener(this));
		
	}
}
