/*
 * Picks a company from the list and hands its id and name back to the screen that opened the list,
 * choosing the result by mark.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cn.alvovia.entity.CompanyEntity;

final class CompanyItemClickListener implements AdapterView.OnItemClickListener {
    final CompanyListActivity activity;

    CompanyItemClickListener(CompanyListActivity This) {
        this.activity = This;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view,
                            int arg2, long arg3) {
        // Mark 1 returns the company at the clicked position with result code 10, and mark 2
        // returns it with code 20. Both then finish. Any other mark only hides the keyboard.
        if (activity.mark == 1) {
        	Intent intent = new Intent(activity,CustomerAddActivity.class);
        	intent.putExtra("companyId", ((CompanyEntity) activity.companies.get(arg2)).getCompanyId());
        	intent.putExtra("companyName", ((CompanyEntity) activity.companies.get(arg2)).getName());
        	activity.setResult(10, intent);
        	activity.finish();
		}else if (activity.mark == 2) {
			Intent intent = new Intent(activity,CustomerEditorActivity.class);
        	intent.putExtra("companyName", ((CompanyEntity) activity.companies.get(arg2)).getName());
        	intent.putExtra("companyId", ((CompanyEntity) activity.companies.get(arg2)).getCompanyId());
        	activity.setResult(20,intent);
        	activity.finish();
		}
        // Keyboard hiding runs for every mark, after finish has been requested.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
