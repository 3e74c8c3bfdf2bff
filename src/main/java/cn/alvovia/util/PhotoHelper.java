/*
 * Base class for the pickers. It holds the per-pick paths (folder, fileName, savePath) that
 * subclasses fill in. Each overridable method returns null by default, so a subclass overrides
 * only what it supports. decodeSampled is the shared loader: it reads an image file once for its
 * size and again for a bitmap downsampled by a power of two.
 */
package cn.alvovia.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class PhotoHelper implements IntentFactory {
		
	/**
	 * 文件保存的路径
	 */
	public String folder;
	
	/**
	 * 文件名
	 */
	public String fileName;
	
	/**
	 * 图片保存的路径
	 */
	public String savePath;
	
	/**
	 * 缓存文件
	 */
	public File cacheFile;

	// onActivityResult处理后得到的图片，用于显示
	Bitmap cachedBitmap;
	
	// startActivityForResult的请求码,即构造参数
	public int requestCode;
	
	// 当选择图片后，直接把源图片显示给用户。
	Bitmap sourceBitmap;
	
	public Bitmap decodeResult(Context ctx, Intent data){
		return null;
	}
	
	// 释放缓存的Bitmap引用
	public final void clearCache(){
		// Only the reference is dropped; the bitmap is not recycled here.
		cachedBitmap = null;
	}
	
	
	/**
	 * @category 按需加载压缩图片
	 * @param image 图片文件
	 * @return 压缩后的位图
	 */
	public static Bitmap decodeSampled(final String image) throws IOException{
		InputStream s = new FileInputStream(new File(image));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(s, null, options);
		s.close();
		// The shift grows until the width is at most 1000. Width 3000 stops at scale 2 (750), so
		// inSampleSize is 4; widths of 1000 or less keep inSampleSize 1.
		int scale=0;
		while(options.outWidth >>scale>1000)
			scale++;
		// A second stream is opened because the bounds pass has consumed the first. A file that
		// cannot be decoded gives null rather than an exception.
		InputStream s2 = new FileInputStream(new File(image));
		options.inSampleSize= (int)Math.pow(2.0D, scale);
		options.inJustDecodeBounds = false;
		Bitmap b=BitmapFactory.decodeStream(s2, null, options);
		s2.close();
		return b;
	}
	
	/**
	 * @category 获取拍摄的照片。
	 * 子类重写该方法
	 */
	public Bitmap getCameraImage(){
		return null;
	};
	
	/**
	 * @category 获取和返回给Activity的图片大小一致的Bitmap。
	 */
	public Bitmap getImage(){
		return null;
	};
	
	/**
	 * @category 将文件拷贝到存储路径下
	 * @return 拷贝后的文件路径
	 */
	public String copyToCache(String sourceFilePath){
		return null;
	};
	
	/**
	 * @category 根据拍摄原始文件和图片的存储路径生成适合UI使用，已经经过适当压缩后的图片
	 */
	public Bitmap processImage(String originFile){
		return null;
	};
	
	/**
	 * @category 加载限制大小的Bitmap图片。用于显示Bitmap。
	 */
	public Bitmap loadBitmap(String fileName) {
		return null;
	};

	/**
	 * @category 获取经过压缩的用于提交服务器的图片
	 */
	public Bitmap getThumbnail() {
		return null;
	}
	
}
