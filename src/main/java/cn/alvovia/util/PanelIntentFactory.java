/*
 * Makes an intent that opens PanelActivity with the given path as its path extra, using request
 * code 2, and loads bitmaps by decoding the whole file at full size.
 */
package cn.alvovia.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.alvovia.activity.PanelActivity;

public final class PanelIntentFactory extends PhotoHelper
{

	public PanelIntentFactory(Context context) {
		requestCode = 2;
		this.context = context;
	}

	@Override
	public final Intent createIntent(String path) {
		Intent intent = new Intent();
		intent.putExtra("path", path);
		return intent.setClass(context, PanelActivity.class);
	}

	@Override
	public final Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	Context context;
}
