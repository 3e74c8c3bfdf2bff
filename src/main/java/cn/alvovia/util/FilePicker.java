/*
 * Picks a file through the app's FileChooserActivity and prepares it. createIntent must run first,
 * since it sets folder, which processImage and copyToCache both write into. processImage turns an
 * image into a JPEG of capped width plus a "thumb_" copy under a fresh millisecond name.
 * copyToCache copies any file into folder under its own name.
 */
package cn.alvovia.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import cn.alvovia.activity.FileChooserActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FilePicker extends PhotoHelper {
	Context context;
	
	public FilePicker(Context ctx) {
		// The fixed request code 4 marks this picker's result; AlbumPicker takes its request code
		// from its caller instead.
		requestCode = 4;
		context = ctx;
	}
	
	@Override
	public final Intent createIntent(final String folder) {
		this.folder = folder;
		return new Intent().setClass(context, FileChooserActivity.class);
	}
	
	/**
	 * @description 对选取的图片进行压缩
	 * 把宽度超过800的图片缩放到宽度800，生成90%画质的图片
	 * 把上述图片宽度超过300时压缩为3/8，生成50%画质的缩略图
	 */
	@Override
	public final Bitmap processImage(final String imagePath) {
		Bitmap image = null;
		try {
			// decodeSampled already brings the width down to at most 1000. A 3000-wide source
			// arrives 750 wide, skips the 800 cap, and gives a 281-wide thumbnail (750 * 3 / 8 in
			// int).
			image = decodeSampled(imagePath);
			fileName = Long.toString(System.currentTimeMillis()) + ".jpg";
			savePath = folder + fileName;
			if (image != null) {
				Bitmap tmp = null;
				if (image.getWidth() > 800) {
					float scaleFactor = (float) image.getWidth() / 800;
					tmp = BitmapUtils.scaleAndRotate(image,
							image.getWidth() / scaleFactor,
							image.getHeight() / scaleFactor,
							0);
				} else {
					// Reusing the same instance makes the recycle check below leave the only
					// bitmap alive.
					tmp = image;
				}
				// 如果tmp的内存地址与image的地址不同，回收image的内存空间。
				if (image != tmp)
					image.recycle();
				image = tmp;
				BitmapUtils.saveBitmap(image, folder, fileName, 90);
				
				if (tmp.getWidth() > 300) {
					tmp = BitmapUtils.scaleAndRotate(image, image.getWidth() * 3 / 8,
							image.getHeight() * 3 / 8,
							0);
				} else {
					tmp = image;
				}
				BitmapUtils.saveBitmap(tmp, folder, "thumb_" + fileName, 50);
				if (image != tmp)
					tmp.recycle();
			}
		} catch (IOException e) {
			// An IOException from decoding or saving discards the bitmap, and null is returned.
			e.printStackTrace();
			image = null;
		}
		return image;
	}
	
	@Override
	public final String copyToCache(final String sourceFilePath) {
		// The source's own file name is kept, so a second file with the same name replaces the
		// first copy in folder.
		fileName = sourceFilePath.substring(sourceFilePath.lastIndexOf("/") + 1);
		return copyFile(
				sourceFilePath,
				folder + fileName, 
				true);
	}
	
	/**
	 * @category 将已经存在的文件拷贝到文件缓存根目录
	 * @param source 源文件
	 * @param dest 目标文件
	 * @param override 覆盖已存在的目标文件
	 */
	private static String copyFile(final String source,
			final String dest, final Boolean override) {
		// Unlike CommonUtil.copyFile, this writes dest even when it exists and override is false,
		// because FileOutputStream truncates it. A copy failure is only logged, so dest is
		// returned whether or not the bytes arrived.
		final File sourceFile = new File(source);
        final File destFile = new File(dest);
        if (!sourceFile.exists()) {
        	return null;
        }

        if (!sourceFile.isFile()) {
            return null;
        }

        if (!sourceFile.canRead()) {
            return null;
        }

        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        if (destFile.exists() && override) {
        	destFile.delete();
        }
        
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
        	in = new FileInputStream(sourceFile);
        	out = new FileOutputStream(destFile);
        	final byte[] bt = new byte[1024];
            int count;
            while ((count = in.read(bt)) > 0) {
                out.write(bt, 0, count);
            }
            in.close();
            out.close();
        } catch (Exception e) {
        	Log.e("readfile", e.getMessage());
        } finally {
        	CommonUtil.closeQuietly(in);
        	CommonUtil.closeQuietly(out);
        }
		
		return dest;
	}
	
}
