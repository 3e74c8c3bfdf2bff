/*
 * Keeps at most one group open in the list bound by ListHandler. Expanding group i collapses every
 * other group the adapter reports.
 */
package cn.alvovia.account;

final class SingleExpandListener implements android.widget.ExpandableListView.OnGroupExpandListener
{

	SingleExpandListener(ListHandler listhandler)
	{
		super();
		handler = listhandler;
	}

	@Override
	public final void onGroupExpand(int i){
		for (int j = 0; j < handler.owner.companyAdapter.getGroupCount(); j++)
			if (i != j)
				CompanyListView.expandableListView.collapseGroup(j);

	}

	final ListHandler handler;
}
