/*
 * Filters the phone contact list by a search string on the filter's worker thread and hands the
 * matches to the list activity for display.
 */
package cn.alvovia.activity;

import android.widget.Filter;

import cn.alvovia.util.ContactItem;

import java.util.LinkedList;
import java.util.List;

final class ContactFilter extends Filter {
	final PhoneAddressAdapter adapter;
	public ContactFilter(PhoneAddressAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		List contacts = new LinkedList();
		// Surrounding spaces are dropped, so a blank query counts as empty.
		String str = ((String) constraint).trim();
		// While loading is still flagged, the adapter's full list becomes the base set and loading
		// is finished, so this and later searches run against it.
		if (adapter.activity.loading) {
			adapter.activity.selected = adapter.contacts;
			adapter.activity.finishLoading();
		}
		try {
			for (ContactItem contact : (List<ContactItem>) adapter.activity.selected) {
				// An empty query keeps every contact. Otherwise a contact matches when its sort
				// key or mobile contains the text, e.g. "138" matches mobile 13812345678.
				if ("".equals(str)) {
					contacts.add(contact);
				} else {
					if (((contact.getSortKey() != null) && (contact.getSortKey().contains(str)))
							|| ((contact.getMobile() != null) && (contact.getMobile().contains(str)))) {
						contacts.add(contact);
					}
				}
			}
		} catch (Exception e) {}
		FilterResults filterResults = new FilterResults();
		filterResults.values = contacts;
		filterResults.count = contacts.size();
		return filterResults;
	}

	@Override
	protected final void publishResults(CharSequence constraint,FilterResults results) {
		List filterList = (List) results.values;
		adapter.activity.showContacts(filterList);
	}
}
