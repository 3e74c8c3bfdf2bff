package com.c.a.a;

import android.app.Activity;

/**
 * Stand-in for an unidentified outside singleton (scrambled as com.c.a.a.a) that every screen's base activity
 * hands itself to in onCreate (a().a(this)); not served, so a no-op.
 */
public class a_2 {

	private static final a_2 instance = new a_2();

	public static a_2 a() {
		return instance;
	}

	public void a(Activity activity) {
	}
}
