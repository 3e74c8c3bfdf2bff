/*
 * Picks a customer from the search results. The keyboard is hidden first; then the row at position
 * i of activity.searchResults is returned as result code 10 with CUSTOMERID and NAME extras, and
 * the list closes.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cn.alvovia.entity.CustomerEntity;

final class CustomerItemClickListener implements AdapterView.OnItemClickListener {
    final CustomerListActivity activity;

    CustomerItemClickListener(CustomerListActivity customerlistactivity) {
        activity = customerlistactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);
        }
        this.activity.newIntent = new Intent();
        // Position i indexes searchResults directly, so that list must match the rows the search
        // adapter shows; a flag 9 entry leaves the screen open with nothing returned.
        CustomerEntity entity = (CustomerEntity) this.activity.searchResults.get(i);
        // flag 9 marks customers that are already selected
        if (entity.getFlag() != 9) {
            this.activity.newIntent.putExtra("CUSTOMERID", entity.getCustomerId());
            this.activity.newIntent.putExtra("NAME", entity.getName());
            this.activity.setResult(10, this.activity.newIntent);
            this.activity.finish();
        }
    }
}
