/*
 * On click, builds and shows a dialog with a fixed title whose items are the owner's addChoices.
 * Picks go to a new AddChoiceClickListener, and the owner's addPopup is dismissed once the dialog
 * is shown.
 */
package cn.alvovia.account;

import android.app.AlertDialog;
import android.view.View;

final class AddChoiceDialogClickListener implements android.view.View.OnClickListener
{

	AddChoiceDialogClickListener(CompanyListView companylistview)
	{
		super();
		owner = companylistview;
	}


	@Override
	public final void onClick(View view)
	{
		CompanyListView companylistview = owner;
		AlertDialog.Builder builder = new AlertDialog.Builder(companylistview.context);
		builder.setTitle("\u65B0\u589E\u5BA2\u6237");
		builder.setItems(companylistview.addChoices, new AddChoiceClickListener(companylistview));
		builder.create().show();
		owner.addPopup.dismiss();
	}

	final CompanyListView owner;
}
