package com.commonsware.cwac.richedit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for CWAC RichEdit's RichEditText (not served): the app only uses it as an EditText whose
 * styled text it reads with getEditableText().
 */
public class RichEditText extends EditText {

	public RichEditText(Context context) {
		super(context);
	}

	public RichEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RichEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
