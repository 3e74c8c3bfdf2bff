/*
 * Keeps the review box within maxLength. After each change it updates the remaining-count label,
 * shows that label only from the third character on, and removes the character just typed once the
 * text passes the limit.
 */
package cn.alvovia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ReviewTextWatcher implements TextWatcher {

	ReviewTextWatcher(WriterReviewActivity writerreviewactivity) {
		activity = writerreviewactivity;
	}

	final WriterReviewActivity activity;
    private int selectionStart;  
    private int selectionEnd; 
	@Override
	public final void afterTextChanged(Editable editable) {
		int j;
		// The remaining count can be negative for a moment, e.g. maxLength 140 and length 141
		// gives -1, before the overflow is trimmed below.
		j = activity.maxLength - editable.length();
		activity.remainView.setText((new StringBuilder()).append(j).toString());
		if (editable.length() > 2) {
			activity.remainView.setVisibility(View.VISIBLE);
		} else {
			activity.remainView.setVisibility(View.GONE);
		}
		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();
		// Drop the character typed beyond the maximum length
        if (editable.length() > activity.maxLength) {
          // Removes the character left of the cursor, e.g. with the cursor at 141 it removes index
          // 140, then puts the cursor back one place.
          editable.delete(selectionStart-1, selectionEnd);  
          int tempSelection = selectionStart - 1;
          activity.contentEdit.setText(editable);
          activity.contentEdit.setSelection(tempSelection);
        }  
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}
}
