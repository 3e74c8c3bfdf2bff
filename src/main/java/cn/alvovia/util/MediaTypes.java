/*
 * Sorts file extensions into image, voice or other, using three fixed maps filled once in a static
 * block. Only the map values are matched, and the numeric string keys take no part in any lookup.
 * getFileCategory expects a bare extension, while checkFileType first strips everything up to the
 * last dot and also recognises document types.
 */
package cn.alvovia.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 媒体类型过滤器
 */
public final class MediaTypes {

	

	private static Map imageTypes = new HashMap();
	private static Map voiceTypes = new HashMap();
	private static Map fileTypes = new HashMap();

	static {
		imageTypes.put("1", "jpg");
		imageTypes.put("2", "gif");
		imageTypes.put("3", "png");

		voiceTypes.put("1", "wrf");
		voiceTypes.put("2", "mp3");
		voiceTypes.put("3", "wav");
		voiceTypes.put("4", "amr");
		voiceTypes.put("5", "wav");
		voiceTypes.put("6", "caf");
		voiceTypes.put("7", "flv");
		// "wav" sits under two keys.
		voiceTypes.put("8", "wmv");
		
		fileTypes.put("1", "zip");
		fileTypes.put("2", "rar");
		fileTypes.put("3", "pdf");
		fileTypes.put("4", "ppt");
		fileTypes.put("5", "xls");
		fileTypes.put("6", "xlsx");
		fileTypes.put("7", "doc");
		fileTypes.put("8", "docx");
		fileTypes.put("9", "pptx");
		fileTypes.put("10","pps");
		fileTypes.put("11","mpp");
		fileTypes.put("12","mppx");
		fileTypes.put("13","text");
		fileTypes.put("14","txt");
	}

	private static String allowedExtensions = ".zip/.rar/.pdf/.ppt/.xls/.xlsx/.doc/.docx/.pptx/.jpg/.wrf/.wmv/.pps/.flv/.gif/.mpp/.mppx/.png/.txt/.caf/.mp3/.wav/.amr";

	public static boolean isVoice(String fileType) {
		// A null or blank fileType gives other, so both checks return false rather than throwing.
		return getFileCategory(fileType).equals("voice");
	}

	public static boolean isImage(String fileType) {
		return getFileCategory(fileType).equals("image");
	}

	public static String getFileCategory(String fileType) {
		String category = "other";

		if (fileType != null && fileType.trim().length() > 0) {
			// The type is lowercased but not trimmed, so " jpg" passes the blank check yet matches
			// nothing.
			fileType = fileType.toLowerCase();
			if (imageTypes.containsValue(fileType))
				category = "image";
			else if (voiceTypes.containsValue(fileType))
				category = "voice";
		}

		return category;
	}

	public static String checkFileType(String fileType) {
		String result = "notallow";
		if (fileType != null && fileType.trim().length() > 0) {

			// With no dot, lastIndexOf gives -1 and the whole string is kept; e.g. "Report.PDF"
			// becomes pdf and gives other, "song.mp3" gives voice, and "a.exe" stays notallow.
			fileType = fileType.substring(fileType.lastIndexOf(".") + 1);
			fileType = fileType.toLowerCase();
			if (imageTypes.containsValue(fileType)) {
				result = "image";
			} else if (voiceTypes.containsValue(fileType)) {
				result = "voice";

			} else if (fileTypes.containsValue(fileType)) {

				result = "other";
			}

		}
		return result;
	}
}
