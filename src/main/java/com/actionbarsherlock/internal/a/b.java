/*
 * Animation listener that resets translations, hides container i, and clears a's animator
 * reference. It then fires a's pending b callback once and clears it.
 */
package com.actionbarsherlock.internal.a;

final class b extends com.actionbarsherlock.internal.nineoldandroids.a.c {

	final a_2 a;

	b(a_2 owner) {
		this.a = owner;
	}

	@Override
	public final void a(com.actionbarsherlock.internal.nineoldandroids.a.a_2 animator) {
		if (a.m != null) {
			a.m.setTranslationY(0.0F);
			a.i.setTranslationY(0.0F);
		}
		// The split bar is hidden only when it exists and s is 1.
		if ((a.l != null)
				&& (a.s == 1))
			a.l.setVisibility(8);
		a.i.setVisibility(8);
		a.i.a();
		a.u = null;
		// Run the pending callback once and clear it
		if (a.b != null) {
			com.actionbarsherlock.a.b callback = a.b;
			com.actionbarsherlock.a.a_2 mode = a.a;
			callback.a();
			a.a = null;
			a.b = null;
		}
	}
}
