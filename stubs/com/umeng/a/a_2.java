package com.umeng.a;

/**
 * Stand-in for an unnamed Umeng analytics class (scrambled as com.umeng.a.a) that every screen's base
 * activity calls in onCreate; not served, so a no-op.
 */
public class a_2 {

	public static void a() {
	}
}
