/*
 * Linear layout that, when built in code, inflates customerlist into itself and clears focus from
 * the focused child of CompanyListView.expandableListView when Back arrives while the input method
 * is active.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import cn.alvovia.R;
import cn.alvovia.account.CompanyListView;

public class MyLayout extends LinearLayout {
	private Context context;

	/**
	 * The XML constructor leaves context null, so dispatchKeyEventPreIme then only defers to the
	 * superclass.
	 */
	public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLayout(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.customerlist, this);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (context != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				View v = CompanyListView.expandableListView.getFocusedChild();
				if (v != null) {
					v.clearFocus();
				}
			}
		}
		// The event is always passed on, so clearing focus never consumes the key.
		return super.dispatchKeyEventPreIme(event);
	}
}
