/*
 * Handles taps on a contact row's action button. Depending on the list activity's functionName, it
 * either starts an employee invitation for a contact not yet joined, or opens the customer form
 * prefilled from the contact.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.ContactItem;

final class AddContactClickListener implements View.OnClickListener {
	final PhoneAddressAdapter adapter;
	AddContactClickListener(PhoneAddressAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The adapter's getView sets the holder as the button's tag, so position is the row last
		// bound to this button.
		ContactViewHolder holder = (ContactViewHolder) v.getTag();
		//添加员工
		if (adapter.activity.functionName.equals("addEmployee")) {
			// Joined contacts are skipped, so tapping an already invited row does nothing.
			if (!((ContactItem) adapter.contacts.get(holder.position)).isJoined()) {
				new AddEmployeeTask(adapter, adapter.activity.context, holder).showDefaultProgressIfConnected();
			}
		}
		//添加客户
		else if (adapter.activity.functionName.equals("addCustomer")) {
			Intent intent = new Intent();
			intent.setClass(adapter.activity.context, CustomerAddActivity.class);
			intent.putExtra("customerName", ((ContactItem) adapter.contacts.get(holder.position)).getName());
			intent.putExtra("customerMobile",((ContactItem) adapter.contacts.get(holder.position)).getMobile());
			intent.putExtra("customerCompany", ((ContactItem) adapter.contacts.get(holder.position)).getCompany());
			intent.putExtra("customerTitle", ((ContactItem) adapter.contacts.get(holder.position)).getTitle());
			intent.putExtra("customerEmail", ((ContactItem) adapter.contacts.get(holder.position)).getEmail());
			intent.putExtra("fromSource", 1);
			adapter.activity.context.startActivity(intent);
			CommonUtil.slideInFromRight(adapter.activity);
		}
	}
}
