/*
 * Exercises TeamListActivity opened with the title changeTeam. Its list starts with the account's
 * team plus a create row, and the create row leads to TeamAddActivity. Saving a team returns to a
 * list of three rows, a pull-down refresh keeps three, and clicking the original team opens the
 * main screen with AppConfig.teamId set to that team.
 */
package cn.alvovia.start;

import static cn.alvovia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import cn.alvovia.R;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.activity.TeamAddActivity;
import cn.alvovia.activity.TeamListActivity;
import cn.alvovia.config.AppConfig;
import cn.alvovia.listviewutil.PullDownView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The team list: create a team (team/add), refresh by pulling down, pick a team to open its main screen. */
@RunWith(RobolectricTestRunner.class)
public class TeamListTest {
	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@After
	public void tearDown() {
		stopServer();
	}

	/**
	 * The ListView sits inside the PullDownView with id listview.
	 */
	private static ListView list(TeamListActivity teams) {
		return ((PullDownView) teams.findViewById(R.id.listview)).getListView();
	}

	/**
	 * Counts data rows only: an adapter count of 4 with one header and no footer gives 3.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void createRefreshAndChooseTeam() throws Exception {
		int firstTeam = createAccount(MOBILE, PASSWORD).getInt("teamId");
		signIn(MOBILE, PASSWORD);
		TeamListActivity teams = Robolectric
				.buildActivity(TeamListActivity.class, new Intent().putExtra("title", "changeTeam")).setup().get();
		ListView list = list(teams);
		assertEquals(2, rows(list)); // the team and the "创建团队" row
		// Row 1 is the create row; its view is built through the adapter so the add button inside
		// it can be clicked.
		list.getAdapter().getView(1, null, list).findViewById(R.id.MainTeamAddBtn).performClick();

		TeamAddActivity add = startNext();
		type(add, R.id.TeamNameEt, "第二团队");
		add.findViewById(R.id.TeamAddSave).performClick();
		settle();
		teams = startNext();
		assertEquals(3, rows(list(teams)));

		teams.onRefresh();
		settle();
		list = list(teams);
		assertEquals(3, rows(list));
		int pick = -1;
		// Only the first two rows are teams. The loop keeps the one not named 第二团队, so if row 0 is
		// the new team it picks 1, otherwise 0.
		for (int i = 0; i < 2; i++)
			if (!"第二团队".equals(((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.TeamName)).getText().toString()))
				pick = i;
		list.performItemClick(list.getAdapter().getView(pick, null, list), pick, 0);
		settle();
		assertTrue(startNext() instanceof MainListInfoActivity);
		assertEquals(firstTeam, AppConfig.teamId);
	}
}
