/*
 * Screen for editing a note. onCreate sets the layout, creates a CustomerManager and looks up the
 * text size label and note editor. It then titles the screen and shows the return and save
 * buttons, each with a listener built from this activity.
 */
package cn.alvovia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.CustomerManager;

/**
 * 备注.
 */
public class NoteActivity extends BaseActivity {
	CustomerManager customerManager;
	TextView textSizeView;
	EditText noteContent;

	int customerId;
	int saveResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.note);
		customerManager = new CustomerManager(this);
		textSizeView = findTextView(R.id.textSize);
		noteContent = (EditText) findViewById(R.id.noteContent);
		((TextView) findViewById(R.id.tvTitle)).setText(context.getResources()
				.getString(R.string.note));

		ImageButton returnButton = findImageButton(R.id.ReturnToEntrance);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(new NoteBackClickListener(this));

		// Saving is handled entirely by NoteSaveClickListener, which gets this activity and so can
		// reach its package-private fields.
		ImageButton saveButton = findImageButton(R.id.MoreSavePersonInfoBtn);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(new NoteSaveClickListener(this));
	}
}
