/*
 * Scales and rotates bitmaps with one Matrix, and writes bitmaps as JPEG files into a directory.
 * saveBitmap does nothing at all unless external storage is mounted.
 */
package cn.alvovia.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public final class BitmapUtils {

	public BitmapUtils() {
	}

	/**
	 * 按目标宽高缩放并旋转 Bitmap
	 * 
	 * @param bitmap
	 *            Bitmap对象
	 * @param width
	 *            最终缩放宽度
	 * @param height
	 *            最终缩放高度
	 * @param rotation
	 *            度数旋转
	 * @return 转换后的Bitmap
	 */
	public static Bitmap scaleAndRotate(Bitmap bitmap, float width,
			float height, int rotation) {
		Bitmap returnBitmap = null;
		int original_width = bitmap.getWidth();
		int original_height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		float scaleWidth = 1f;
		float scaleHeight = 1f;
		// Each scale factor is target size over source size; e.g. a 1600x1200 bitmap with targets
		// 800 and 600 gives 0.5 on both axes.
		scaleWidth = width / original_width;
		scaleHeight = height / original_height;

		if (rotation != 0) {
			matrix.preRotate(rotation);
			// At 90 or 270 degrees the rotation runs first, so the axes trade places and the
			// factors are swapped to match; the result is then the target height wide and the
			// target width tall.
			if (rotation == 90 || rotation == 270) {
				float temp_scale = scaleWidth;
				scaleWidth = scaleHeight;
				scaleHeight = temp_scale;
			}
		}
		
		matrix.postScale(scaleWidth, scaleHeight);
		// Filtering is on, so scaled pixels are smoothed; callers compare the result with the
		// source before recycling, in case both are the same instance.
		returnBitmap = Bitmap.createBitmap(bitmap, 0, 0, original_width,
				original_height, matrix, true);
		return returnBitmap;
	}

	/**
	 * 以 JPEG 格式保存 Bitmap 到本地
	 * 
	 * @param bitmap
	 *            Bitmap图片对象
	 * @param directory
	 *            路径
	 * @param file_name
	 *            文件名
	 * @param quality
	 *            质量（0～100）
	 */
	public static void saveBitmap(Bitmap bitmap, String directory,
			String file_name, int quality) {
		String ext_storage_state = Environment.getExternalStorageState();
		// 判断是否有SD卡
		if (ext_storage_state
				.equals(Environment.MEDIA_MOUNTED)) {
			File file_path = new File(directory);
			if (!file_path.exists()) {
				file_path.mkdirs();
			}
			File file = new File(directory, file_name);
			FileOutputStream file_output_stream = null;
			try {
				file_output_stream = new FileOutputStream(file);
				// A null bitmap still leaves an empty file behind, because the stream has already
				// been opened.
				if (bitmap != null) {
					if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
							file_output_stream)) {
						file_output_stream.flush();
					}
				}
			} catch (FileNotFoundException e) {
				// A failed write removes the partial file; the finally block still closes the
				// stream.
				file.delete();
				e.printStackTrace();
			} catch (IOException e) {
				file.delete();
				e.printStackTrace();
			} finally {
				try {
					if (file_output_stream != null) {
						file_output_stream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
