/*
 * Expands a string into every pinyin spelling it can have, so names can be matched by
 * pronunciation. Each character first becomes a list of options. The lists are then folded two at
 * a time into one list of concatenations, and duplicates collapse in the returned set.
 */
package cn.alvovia.util;

import java.util.HashSet;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtils {

	/**
	 * 获得输入名称所有可能的拼音组合
	 * 
	 * @param input
	 *            输入名称
	 * @return 拼音组合集合，输入为空时为 null
	 */
	public static Set getPinyinSet(String input) {
		if (input == null || input.trim().equalsIgnoreCase(""))
			return null;
		String[] result = new String[] {};
		char inputChar[] = input.toCharArray();
		HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
		outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		String[][] temp = new String[input.length()][];
		for (int i = 0; i < inputChar.length; i++) {
			// 判断是否是汉字
			if (String.valueOf(inputChar[i]).matches("[\\u4E00-\\u9FA5]+")) {
				try {
					temp[i] = PinyinHelper.toHanyuPinyinStringArray(inputChar[i], outputFormat);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else if ((inputChar[i] >= 65 && inputChar[i] <= 90)
					|| (inputChar[i] >= 97 && inputChar[i] <= 122)) {
				temp[i] = new String[] { String.valueOf(inputChar[i]) };
			} else {
				temp[i] = new String[] { "" };
			}
		}
		// Each pass merges the first two lists into their cross product and shifts the rest down;
		// e.g. {chong, zhong} and {qing} give {chongqing, zhongqing}. The result size is the
		// product of all the option counts.
		while (temp.length > 1) {
			int len1 = temp[0].length;
			int len2 = temp[1].length;
			int len = len1 * len2;
			String[] temp1 = new String[len];
			int index = 0;
			for (int i = 0; i < len1; i++) {
				for (int j = 0; j < len2; j++) {
					temp1[index] = new StringBuilder(String.valueOf(temp[0][i]))
							.append(temp[1][j]).toString();
					index++;
				}
			}
			String[][] newArray = new String[temp.length - 1][];
			for (int i = 2; i < temp.length; i++) {
				// Slot 0 is kept for the merged list, so the remaining lists start at index 1.
				newArray[i - 1] = temp[i];
			}
			newArray[0] = temp1;
			temp = newArray;
		}
		result = temp[0];

		Set set = new HashSet();
		for (int i = 0; i < result.length; i++) {
			set.add(result[i]);
		}
		return set;
	}

}
