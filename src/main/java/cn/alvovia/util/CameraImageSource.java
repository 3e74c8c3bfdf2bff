/*
 * Builds a camera intent that writes the photo to a new timestamped .jpg path. It then reloads
 * that file, turns it upright by its EXIF orientation, scales it, and saves it back next to a 3/8
 * size copy named with a thumb_ prefix. createIntent must run first, because it sets folder,
 * fileName, savePath and cacheFile, which getCameraImage and getThumbnail both read.
 */
package cn.alvovia.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class CameraImageSource extends PhotoHelper {

	public CameraImageSource(int type) {
		this.requestCode = type;
	}

	// 从 EXIF 方向信息得到旋转角度
	private static int getExifRotation(String path) {
		// If the EXIF data can't be read, the result stays 0 and the image is kept unrotated.
		int rotation = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Orientation 6 becomes 90 degrees, 3 becomes 180 and 8 becomes 270; any other value,
			// including a missing tag read as normal, means no rotation.
			switch (orientation) {
				default:
				case 0:
				case 1:
					break;
				case 6:
					rotation = 90;
					break;
				case 3:
					rotation = 180;
					break;
				case 8:
					rotation = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotation;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final Intent createIntent(String path) {
		folder = path;
		// The name is the current time in milliseconds plus .jpg, and it is appended to path with
		// no separator, so the directory passed in must end with one.
		fileName = (new StringBuilder(String.valueOf(Long.toString(System
				.currentTimeMillis())))).append(".jpg").toString();
		savePath = (new StringBuilder(String.valueOf(path))).append(fileName)
				.toString();
		if (!(new File(path)).exists())
			(new File(path)).mkdirs();
		cacheFile = new File(savePath);
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The output extra makes the camera app write the full image to cacheFile rather than
		// return a small bitmap.
		cameraIntent.putExtra("output", Uri.fromFile(cacheFile));
		return cameraIntent;
	}

	// 按 800 像素缩放，保存图片及缩略图
	@Override
	public final Bitmap getCameraImage() {
		Bitmap result = null;
		Log.e("file", savePath);
		try {
			sourceBitmap = decodeSampled(savePath);
			int rotation = getExifRotation(savePath);
			float scale = 1.0F;
			// Scale is chosen so the side that becomes the width after rotation ends up 800; e.g.
			// a 3264x2448 photo tagged 90 gets scale 3.06 and targets of about 1067 by 800, and
			// after the swap it comes out 800 wide and about 1067 tall.
			if (rotation == 90 || rotation == 270)
				scale = (float) sourceBitmap.getHeight() / 800F;
			else
				scale = (float) sourceBitmap.getWidth() / 800F;
			cachedBitmap = BitmapUtils.scaleAndRotate(sourceBitmap,
					(float) sourceBitmap.getWidth() / scale,
					(float) sourceBitmap.getHeight() / scale, rotation);
			// The source is recycled only when scaleAndRotate returned a different bitmap, since
			// recycling a shared instance would also spoil the returned one.
			if (sourceBitmap != cachedBitmap)
				sourceBitmap.recycle();
			// folder plus fileName equals savePath, so the scaled image replaces the camera's
			// original file.
			BitmapUtils.saveBitmap(cachedBitmap, folder, fileName, 90);
			// Integer math: an 800 by 1067 image gives a 300 by 400 thumbnail, saved at quality
			// 50.
			Bitmap thumb = BitmapUtils.scaleAndRotate(cachedBitmap, 
					cachedBitmap.getWidth() * 3 / 8,
					cachedBitmap.getHeight() * 3 / 8, 0);
			BitmapUtils
					.saveBitmap(thumb, folder, (new StringBuilder(
							"thumb_")).append(fileName).toString(), 50);
			thumb.recycle();
			result = cachedBitmap;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 按 300 像素缩放，保存图片及缩略图
	@Override
	public final Bitmap getThumbnail() {
		Bitmap result = null;
		try {
			sourceBitmap = decodeSampled(savePath);
			int rotation = getExifRotation(savePath);
			float scale = 1.0F;
			// Same steps as getCameraImage, but the width after rotation becomes 300, so the
			// thumbnail edge is 112.
			if (rotation == 90 || rotation == 270)
				scale = (float) sourceBitmap.getHeight() / 300F;
			else
				scale = (float) sourceBitmap.getWidth() / 300F;
			cachedBitmap = BitmapUtils.scaleAndRotate(sourceBitmap,
					(float) sourceBitmap.getWidth() / scale,
					(float) sourceBitmap.getHeight() / scale, rotation);
			if (sourceBitmap != cachedBitmap)
				sourceBitmap.recycle();
			// Like getCameraImage, this overwrites the file at savePath, so afterwards the file
			// holds the 300-wide version.
			BitmapUtils.saveBitmap(cachedBitmap, folder, fileName, 90);
			Bitmap thumb = BitmapUtils.scaleAndRotate(cachedBitmap,
					cachedBitmap.getWidth() * 3 / 8,
					cachedBitmap.getHeight() * 3 / 8, 0);
			BitmapUtils
					.saveBitmap(thumb, folder, (new StringBuilder(
							"thumb_")).append(fileName).toString(), 50);
			thumb.recycle();
			result = cachedBitmap;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
