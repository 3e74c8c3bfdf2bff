/*
 * An ActionBar backed by the activity's platform action bar. It registers itself for
 * menu-visibility changes only when that bar exists. Navigation selections are answered by c.a().
 */
package com.actionbarsherlock.internal.a;

import android.app.Activity;
import android.content.Context;

import com.actionbarsherlock.app.ActionBar;

import java.util.HashSet;
import java.util.Set;

public final class d extends ActionBar implements
		android.app.ActionBar.OnMenuVisibilityListener,
		android.app.ActionBar.OnNavigationListener {

	private final Activity a;

	private final android.app.ActionBar b;

	private com.actionbarsherlock.app.a_2 c;

	private Set d = new HashSet(1);

	public d(Activity activity) {
		this.a = activity;
		this.b = activity.getActionBar();

		if (this.b != null)
			this.b.addOnMenuVisibilityListener(this);
	}

	@Override
	public final Context a() {
		// The themed context comes straight from the platform action bar.
		return this.b.getThemedContext();
	}

	@Override
	public final void onMenuVisibilityChanged(boolean isVisible) {
		// The listeners are iterated without being notified
		for (Object listener : this.d) {
		}
	}

	@Override
	public final boolean onNavigationItemSelected(int itemPosition, long itemId) {
		return this.c.a();
	}

}
