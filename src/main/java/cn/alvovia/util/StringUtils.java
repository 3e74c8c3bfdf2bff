package cn.alvovia.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 * 包括剔除空白字符和截断字符串
 */
public final class StringUtils {

	/**
	 * 剔除字符串中的空白字符，包括空格、制表符、回车、换行
	 * 
	 * @param input 输入字符串
	 * @return 剔除空白字符后的字符串
	 */
	public static String removeWhitespace(String input)
	{
		// A null input returns an empty string, not null.
		String result = "";
		if (input != null)
		{
			Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
			Matcher matcher = pattern.matcher(input);
			result = matcher.replaceAll("");
		}
		return result;
	}

	/**
	 * 截断字符串，超过 70 个字符时截断并追加末尾字符串
	 * 
	 * @param input 输入字符串
	 * @param appendix 末尾追加字符串
	 * @return 截断字符串
	 */
	public static String truncate(String input, String appendix)
	{
		String result = null;
		if (input == null)
		{
			result = null;
		} else if (input.length() > 70)
		{
			// The appendix comes after the first 70 characters, so the result can be longer than
			// 70, e.g. 100 characters with "..." give 73. Null stays null.
			result = input.substring(0, 70);
			result = result + appendix;
		} else
		{
			result = input;
		}
		return result;
	}
}
