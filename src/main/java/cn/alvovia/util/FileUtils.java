/*
 * Reads a file's size in whole kilobytes, and copies a file in 1 KB chunks, creating the target's
 * parent folders and deleting the source if asked.
 */
package cn.alvovia.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {
	// 返回文件大小（KB），不足 1KB、文件不存在或出错时记为 1
	public static long getSizeKb(File file){
		boolean flag = false;
		IOException e	 = null;
		long byteSize=0l;
		try {
			if (file.exists()) {
				FileInputStream fileInputStream = new FileInputStream(file);
				try {
					// 创建新文件
					file.createNewFile();
					// 获取文件可读字节数
					byteSize = fileInputStream.available();
				} finally {
					fileInputStream.close();
				}
			} else {
				// 文件不存在
				Log.e("cn.alvovia", ""+"文件不存在");

			}

		} catch (IOException k) {
			flag=true;
			e=k;
		}
		// An IOException resets the size to 0, which the return then turns into 1.
		if(flag){
			e.printStackTrace();
			byteSize = 0l;
		}
		// Integer division rounds down, and anything up to 1024 bytes counts as 1; e.g. 5000 bytes
		// gives 4, and 1024 gives 1.
		return byteSize<=1024?1l:(byteSize / 1024);
	};

	/**
	 * 复制文件，可选删除源文件
	 * 
	 * @param oldPath
	 *            旧文件存储路径
	 * @param newPath
	 *            新文件存放路径
	 * @param isDeleteOldFile
	 *            是否删除旧文件
	 * @return 新文件路径，源文件不存在、不是文件或不可读时为 null
	 */
	public static String copyFile(String oldPath, String newPath,
			Boolean isDeleteOldFile) {
		File oldfile = new File(oldPath);
		File newFile = new File(newPath);
		String newPathOut = newPath;
		if (!oldfile.exists()) {
			return null;
		}

		// 是否是文件
		if (!oldfile.isFile()) {
			return null;

		}
		// 是否可读
		if (!oldfile.canRead()) {
			
			return null;
		}

		// 文件夹是否存在
		if (!newFile.getParentFile().exists()) {
			newFile.getParentFile().mkdirs();

		}

		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			fileInputStream = new FileInputStream(oldfile);
			fileOutputStream = new FileOutputStream(newFile);
			int byteread = 0;
			// bytearry 每次读取的字节数
			byte[] bytearry = new byte[1024];
			// read returns -1 at end of stream, which ends the loop; each pass writes only the
			// bytes actually read.
			while ((byteread = fileInputStream.read(bytearry)) > 0) {
				fileOutputStream.write(bytearry, 0, byteread);
			}

			fileInputStream.close();
			fileOutputStream.close();
			// The source is deleted only after both streams have closed without error; any
			// exception skips the delete, yet the new path is still returned.
			if (oldfile.exists() && isDeleteOldFile) {
				oldfile.delete();
			}

		} catch (Exception e) {
			Log.e("readfile", e.getMessage());
		} finally {
			// Closing again here covers paths where an exception left a stream open.
			CommonUtil.closeQuietly(fileInputStream);
			CommonUtil.closeQuietly(fileOutputStream);
		}
		return newPathOut;
	}
}
