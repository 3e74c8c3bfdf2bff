/*
 * Refilters the contact list after every edit of the search box, reading the text from searchEdit
 * rather than from the callback's argument; the other two callbacks do nothing.
 */
package cn.alvovia.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 手机通讯录添加员工及客户搜索框文本变换监听处理
 */
final class SearchTextWatcher4 implements TextWatcher {
	final PhoneAddressListActivity activity;
	SearchTextWatcher4(PhoneAddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.contactAdapter.getFilter().filter(activity.searchEdit.getText());
	}
}
