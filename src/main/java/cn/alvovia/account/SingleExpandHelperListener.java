/*
 * Keeps at most one group open in the list bound by LoadDataHelper. Expanding group i collapses
 * each other index below the owner's adapter group count.
 */
package cn.alvovia.account;

final class SingleExpandHelperListener implements android.widget.ExpandableListView.OnGroupExpandListener
{

	SingleExpandHelperListener(LoadDataHelper loaddatahelper)
	{
		super();
		owner = loaddatahelper;
	}


	@Override
	public final void onGroupExpand(int i)
	{
		for (int j = 0; j < owner.owner.companyAdapter.getGroupCount(); j++)
			if (i != j)
				CompanyListView.expandableListView.collapseGroup(j);

	}

	final LoadDataHelper owner;
}
