/*
 * Guards the reply field; afterTextChanged is the only method that acts.
 */
package cn.alvovia.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters are left on remainTv and drops what is typed beyond maxLength.
 */
final class ReplyTextWatcher implements TextWatcher {
	final ReplyAddActivity activity;

	ReplyTextWatcher(ReplyAddActivity replyAddActivity) {
		activity = replyAddActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Can briefly show a negative count: with maxLength 140 and 141 characters it shows -1,
		// then the deletion below calls this method again, which shows 0.
		activity.remainTv.setText(Integer.toString(activity.maxLength - editable.length()));
		if (editable.length() > activity.maxLength) {
			int selectionEnd = activity.contentEt.getSelectionEnd();
			// With a plain cursor, this removes the character just before it, which is the one
			// just typed.
			editable.delete(activity.contentEt.getSelectionStart() - 1, selectionEnd);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
