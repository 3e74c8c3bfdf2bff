/*
 * Declares a callback contract with one method, a, taking no arguments.
 */
package com.actionbarsherlock.a;

public interface b {
	void a();
}
