/*
 * An ActionBar built on views found in an activity's window decor. The constructor looks up the
 * action bar, context bar, bar container and split bar by id, links them, and sets where tabs go
 * from the embed-tabs boolean resource. A configuration change repeats that tab placement. The
 * listener objects d_2 and e are each built with this instance and read or write its package
 * fields (u, m, i, l, s, a, b) when called, so those fields are shared with them.
 */
package com.actionbarsherlock.internal.a;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

import cn.alvovia.R;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.internal.nineoldandroids.widget.NineFrameLayout;
import com.actionbarsherlock.internal.widget.ActionBarContainer;
import com.actionbarsherlock.internal.widget.ActionBarContextView;
import com.actionbarsherlock.internal.widget.ActionBarView;
import com.actionbarsherlock.internal.widget.ScrollingTabContainerView;

import java.util.ArrayList;

public final class a_2 extends ActionBar {

	private Activity h;
	private Context f;
	ActionBarContainer i;
	ActionBarContainer l;
	private ActionBarView j;
	private ActionBarContextView k;
	private ScrollingTabContainerView n;
	private Context g;

	int s;
	NineFrameLayout m;
	com.actionbarsherlock.a.a_2 a;
	com.actionbarsherlock.a.b b;

	private boolean q;

	com.actionbarsherlock.internal.nineoldandroids.a.a_2 u;

	private boolean v;

	private ArrayList o = new ArrayList();
	private int p = -1;
	private ArrayList r = new ArrayList();
	
	private boolean t;
	
	public a_2(Activity activity, int i) {
		this.h = activity;

		View decorView = activity.getWindow().getDecorView();

		this.f = decorView.getContext();

		this.j = ((ActionBarView) decorView.findViewById(R.id.abs__action_bar));

		this.k = ((ActionBarContextView) decorView.findViewById(R.id.abs__action_context_bar));

		this.i = ((ActionBarContainer) decorView.findViewById(R.id.abs__action_bar_container));

		this.l = ((ActionBarContainer) decorView.findViewById(R.id.abs__split_action_bar));

		// Only the split bar l may be missing; any of the other three absent aborts construction.
		if ((this.j == null) || (this.k == null) || (this.i == null))
			throw new IllegalStateException(getClass().getSimpleName()
					+ " can only be used with a compatible window decor layout");

		this.j.a(this.k);
		// s is 1 when j.i() is true and 0 otherwise; the end listener hides the split bar only
		// when it is 1.
		this.s = this.j.i() ? 1 : 0;

		// Content animations are turned on only for apps whose target SDK is below 14.
		boolean contentAnimations = (this.f.getApplicationInfo().targetSdkVersion < 14);
		this.j.c(contentAnimations);

		c(com.actionbarsherlock.internal.d.a(this.f,
				R.bool.abs__action_bar_embed_tabs));

		// m is looked up only while bit 0x200 of the flags is clear; otherwise it stays null and
		// the end listener skips resetting translations.
		if ((i & 0x200) == 0) {
			this.m = ((NineFrameLayout) decorView.findViewById(android.R.id.content));
		}

	}

	/**
	 * With embedding off, the tab view n goes into container i and j gets none; with embedding on,
	 * it is the other way round. n is then shown (0) only when j.m() is 2, and hidden as GONE (8)
	 * otherwise.
	 */
	private void c(boolean embedded) {
		this.t = embedded;
		if (!this.t) {
			this.j.a((ScrollingTabContainerView) null);
			this.i.a(this.n);
		} else {
			this.i.a(null);
			this.j.a(this.n);
		}
		boolean isInTabMode = this.j.m() == 2;

		if (this.n != null) {
			this.n.setVisibility(isInTabMode ? 0 : 8);
		}
		// j.d receives true only when tabs are not embedded and the bar is in tab mode 2.
		boolean tabsInContainer = !this.t && isInTabMode;
		this.j.d(tabsInContainer);
	}

	@Override
	public final Context a() {
		// The themed context is built once and cached in g. If actionBarWidgetTheme resolves to
		// resource id 0, g is simply f.
		if (this.g == null) {
			TypedValue outValue = new TypedValue();
			Resources.Theme currentTheme = this.f.getTheme();
			currentTheme.resolveAttribute(R.attr.actionBarWidgetTheme,
					outValue, true);
			int targetThemeRes = outValue.resourceId;
			if (targetThemeRes != 0) {
				this.g = new ContextThemeWrapper(this.f,
						targetThemeRes);
			} else
				this.g = this.f;
		}
		return this.g;
	}

	public final void a(Configuration configuration) {
		c(com.actionbarsherlock.internal.d.a(this.f,
				R.bool.abs__action_bar_embed_tabs));

		// Below SDK 8, the configuration change is passed on by hand to j and, if present, k.
		if (Build.VERSION.SDK_INT < 8) {
			this.j.onConfigurationChanged(configuration);

			if (this.k != null)
				this.k.onConfigurationChanged(configuration);
		}
	}

	public final void a(boolean suspended) {
		this.v = suspended;
		// Leaving the suspended state with a pending animator u calls u.c().
		if ((!this.v) && (this.u != null))
			this.u.c();
	}

	public final void b(boolean visible) {
		// Work is done only when visibility actually changes, so repeated calls with the same
		// value do nothing.
		if (visible != this.q) {
			this.q = visible;
			int count = this.r.size();
			for (int index = 0; index < count; ++index) {
				this.r.get(index);
			}
		}
	}

	final Handler c = new Handler();

	final com.actionbarsherlock.internal.nineoldandroids.a.b d_2 = new b(this);

	final com.actionbarsherlock.internal.nineoldandroids.a.b e = new c(this);
}
