/*
 * Drives the customer search box. On each change, non-blank trimmed text runs a search through
 * contactDao and swaps the grouped list for the search list. Blank text hides the clear button and
 * the search list and shows the grouped list again. Only afterTextChanged does any work.
 */
package cn.alvovia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.alvovia.entity.CustomerEntity;

import java.util.List;

final class SearchTextWatcher implements TextWatcher {
    final CustomerListActivity activity;

    SearchTextWatcher(CustomerListActivity customerlistactivity) {
        activity = customerlistactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Whitespace-only input counts as empty, so "  " shows the grouped list; matches whose id
        // is in childMap are flagged 9, as in the grouped list.
        if (!"".equals(editable.toString().trim())) {
            this.activity.searchResults = this.activity.contactDao.searchCustomers(editable.toString().trim());
            for (CustomerEntity entity : (List<CustomerEntity>) this.activity.searchResults) {
                if (this.activity.childMap.containsKey(entity.getCustomerId())) {
                    entity.setFlag(9);
                }
            }
            this.activity.clearBtn.setVisibility(View.VISIBLE);
            this.activity.searchListView.setVisibility(View.VISIBLE);
            this.activity.customerListView.setVisibility(View.GONE);
            this.activity.searchAdapter.setCustomers(this.activity.searchResults);
            this.activity.searchAdapter.notifyDataSetChanged();
            return;
        }
        this.activity.clearBtn.setVisibility(View.GONE);
        this.activity.searchListView.setVisibility(View.GONE);
        this.activity.customerListView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
