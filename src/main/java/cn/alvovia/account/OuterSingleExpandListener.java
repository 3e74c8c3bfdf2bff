/*
 * Keeps at most one company group open. Expanding group i collapses every other index below the
 * adapter's group count. Example: with 3 groups, expanding 1 collapses 0 and 2.
 */
package cn.alvovia.account;

final class OuterSingleExpandListener implements android.widget.ExpandableListView.OnGroupExpandListener
{

	OuterSingleExpandListener(CompanyListView companylistview)
	{
		super();
		owner = companylistview;
	}


	@Override
	public final void onGroupExpand(int i)
	{
		for (int j = 0; j < owner.companyAdapter.getGroupCount(); j++)
			if (i != j)
				CompanyListView.expandableListView.collapseGroup(j);

	}

	final CompanyListView owner;
}
