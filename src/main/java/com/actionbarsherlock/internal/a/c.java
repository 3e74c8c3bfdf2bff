/*
 * Animation listener that clears a's animator reference u and requests layout of container i.
 */
package com.actionbarsherlock.internal.a;

final class c extends com.actionbarsherlock.internal.nineoldandroids.a.c {

	final a_2 a;

	c(a_2 owner) {
		this.a = owner;
	}

	@Override
	public final void a(com.actionbarsherlock.internal.nineoldandroids.a.a_2 animator) {
		a.u = null;
		a.i.requestLayout();
	}
}
