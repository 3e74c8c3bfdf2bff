/*
 * Holds a single Intent, created empty at construction, in a package-visible field.
 */
package cn.alvovia.account;

import android.content.Intent;

public final class IntentHolder
{
	Intent intent;

	public IntentHolder()
	{
		intent = new Intent();
	}
}
