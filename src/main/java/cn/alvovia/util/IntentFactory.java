/*
 * Contract for building an Intent from a file or folder path.
 */
package cn.alvovia.util;

import android.content.Intent;

public abstract interface IntentFactory {
	public abstract Intent createIntent(String path);
}
