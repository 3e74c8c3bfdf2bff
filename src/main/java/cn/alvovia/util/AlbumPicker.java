/*
 * Lets the user pick an image from the system gallery and saves it as JPEG files. createIntent
 * must run first: it sets folder, a millisecond-based fileName and savePath, which decodeResult
 * and getThumbnail read later. decodeResult turns the returned content URI into a file path and
 * decodes a downsampled bitmap from it. It then writes a full image and a "thumb_" copy into
 * folder. getThumbnail re-reads savePath and writes both files again at a smaller width.
 */
package cn.alvovia.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public final class AlbumPicker extends PhotoHelper {
	
	public AlbumPicker(int inSampleSize){
		requestCode = inSampleSize;
	}
	
	@Override
	public Intent createIntent(String folder) {
		this.folder = folder;
		fileName = Long.toString(System.currentTimeMillis()) + ".jpg";
		savePath = folder + fileName;
		return new Intent(Intent.ACTION_PICK,null).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
	}
	
	@Override
	public Bitmap decodeResult(Context ctx, Intent data) {
		
		// The path comes from the DATA column of the first row. This lookup sits outside the try,
		// so its exceptions reach the caller, while decode and save failures below only give null.
		Uri uri = data.getData();
		ContentResolver cr = ctx.getContentResolver();
		Cursor c = cr.query(uri, null, null, null, null);
		int w = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		c.moveToFirst();
		String str = c.getString(w);
		c.close();
		
		Bitmap image = null;
		try {
			if (new File(str).exists()) {
				final Bitmap source = decodeSampled(str);
				// Paths containing "alvovia" are saved as decoded at quality 100, with no resize
				// and no thumbnail.
				if (str.contains("alvovia")) {
					BitmapUtils.saveBitmap(source, folder, fileName, 100);
					image = source;
				} else if (source != null) {
					// Every image is scaled to width 800 with its aspect ratio kept, whether
					// larger or smaller. Width 1600 gives factor 2 and a result of 800 by h/2;
					// width 400 gives factor 0.5 and is enlarged to 800.
					float scaleFactor = (float) source.getWidth() / 800;
					final Bitmap copy = BitmapUtils.scaleAndRotate(source,
							source.getWidth() / scaleFactor,
							source.getHeight() / scaleFactor,
							0);

					// 如果copy的内存地址与source的地址不同，回收source的内存空间。
					if (source != copy)
						source.recycle();
					BitmapUtils.saveBitmap(copy, folder, fileName, 90);

					final Bitmap tmp = BitmapUtils.scaleAndRotate(copy,
							copy.getWidth() * 3 / 8, copy.getHeight() * 3 / 8,
							0);
					BitmapUtils.saveBitmap(tmp, folder, "thumb_" + fileName, 50);
					if (copy != tmp)
						tmp.recycle();
					image = copy;
				}			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

	@Override
	public Bitmap getThumbnail() {
		try {
			// A missing file at savePath raises an IOException, which is logged, and null is
			// returned.
			Bitmap image = decodeSampled(savePath);
			if (image != null) {
				// The target width is 300: width 1200 gives factor 4. The scaled image replaces
				// the saved full image, and its 3/8 thumbnail is 112 wide because 300 * 3 / 8
				// truncates in int arithmetic.
				float scaleFactor = (float) image.getWidth() / 300;
				final Bitmap copy = BitmapUtils.scaleAndRotate(image,
						image.getWidth() / scaleFactor,
						image.getHeight() / scaleFactor,
						0);
				// 回收原图的内存空间。
				if (image != copy)
					image.recycle();
				image = copy;
				BitmapUtils.saveBitmap(image, folder, fileName, 90);

				Bitmap tmp = BitmapUtils.scaleAndRotate(image, image
						.getWidth() * 3 / 8, image.getHeight() * 3 / 8,
						0);
				BitmapUtils.saveBitmap(tmp, folder, "thumb_" + fileName, 50);
				tmp.recycle();
				return image;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
}
