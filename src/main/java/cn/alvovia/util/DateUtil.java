/*
 * Formats and parses date strings with SimpleDateFormat in the device's default time zone and
 * locale. Most methods parse a fixed input pattern, then emit a shorter, Chinese or relative form.
 * Null or empty input gives "", and a parse failure gives "" (or 0 for parseToMillis). Each call
 * builds its own formatters, so none are shared between threads.
 */
package cn.alvovia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @category 日期时间工具类
 */
public final class DateUtil {
	
	/**
	 * @category 返回格式化后的当前时间
	 * @param format 格式
	 * @return 格式化后的当前时间
	 */
	public static String formatNow(final String format) {
		String nowDate = "";
		// The pattern is compiled outside the try, so an invalid pattern throws
		// IllegalArgumentException to the caller instead of returning "".
		final SimpleDateFormat sdFormat = new SimpleDateFormat(format);
		try {
			nowDate = sdFormat.format(new Date());
		} catch(Exception e) {
			e.printStackTrace();
		}
		return nowDate;
	}
	
	/**
	 * 将日期格式化成其它常用格式
	 * @category 日期转换格式
	 * @param dateStr 待格式化的日期做为字符串
	 * @param format 格式
	 * @return 格式化后的日期
	 */
	public static String reformatDate(final String dateStr, final String format) {

		if(dateStr != null && !"".equals(dateStr)) {
			final SimpleDateFormat sdFormat = new SimpleDateFormat(format);
			String tempDate = "";
			try {
				// Parsing and formatting with the same pattern normalises the text, so a
				// single-digit month or day under "MM" or "dd" comes back zero-padded. A parse
				// failure returns "" without logging.
				final Date date = sdFormat.parse(dateStr);
				tempDate = sdFormat.format(date);
			} catch (ParseException e) {
			}
			return tempDate;
		} else {
			return "";
		}
	}
	
	/**
	 * @category 当前日期转换成M-d  HH:mm的格式
	 * @param dateStr 待格式化的日期字符串
	 * @return 格式化后的日期
	 */
	public static String formatShortDateTime(final String dateStr) {
		if(dateStr != null && !"".equals(dateStr)) {
			String tempDate = "";
			final SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				// parse(String) only needs a matching prefix, so trailing seconds such as ":30"
				// are ignored. The output pattern keeps two spaces between the date and the time.
				final Date date = sdFormat.parse(dateStr);
				final SimpleDateFormat sdFormat2 = new SimpleDateFormat("M-d  HH:mm");
				tempDate = sdFormat2.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return tempDate;
		} else {
			return "";
		}
	}
	
	/**
	 * @category 将日期转换成yyyy年M月d日的中文日期格式
	 * @param dateStr 待格式化的日期字符串
	 * @return 格式化后的日期字符串
	 */
	public static String formatChineseDate(final String dateStr) {
		if(dateStr != null && !"".equals(dateStr)) {
			String tempDate = ""; 
			final SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// The same prefix rule lets a full "yyyy-MM-dd HH:mm:ss" string parse here; the
				// time is dropped.
				final Date date = sdFormat.parse(dateStr);
				final SimpleDateFormat sdFormat2 = new SimpleDateFormat("yyyy年M月d日");
				tempDate = sdFormat2.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return tempDate;
		} else {
			return "";
		}
	}

	/**
	 * @category 将日期转换成最多显示最多精确到时间点的相对时间
	 * @param dateStr 日期字符串
	 * @return 日期字符串
	 */
	public static String formatRelativeTime(final String dateStr) {
		if(dateStr != null && !"".equals(dateStr)) {
			final StringBuffer returnStr = new StringBuffer();

			final Calendar now = Calendar.getInstance();
			final int year = now.get(Calendar.YEAR);
			final int month = now.get(Calendar.MONTH) + 1;
			final int day = now.get(Calendar.DAY_OF_MONTH);

			final SimpleDateFormat sdFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
			try {
				final Date date = sdFormat.parse(dateStr);

				final Calendar curDate = Calendar.getInstance();
				curDate.setTime(date);
				final int cYear = curDate.get(Calendar.YEAR);
				final int cMonth = curDate.get(Calendar.MONTH) + 1;
				final int cDay = curDate.get(Calendar.DAY_OF_MONTH);
				final int cHour = curDate.get(Calendar.HOUR_OF_DAY);
				final int cMinute = curDate.get(Calendar.MINUTE);
				final String hmTime = new SimpleDateFormat("HH:mm").format(date);

				if (cYear == year && cMonth == month && cDay == day) {
					// 记录时间与当前时间为一天时，以到当前时间的间隔为显示时间
					final long interval = (now.getTimeInMillis() - curDate
							.getTimeInMillis()) / 60000;

					if (interval < 0) { // 记录时间大于当前时间
						returnStr.append(cMonth + "-" + cDay + " " +hmTime);
					} else if (interval < 1) {
						returnStr.append("刚刚");
					} else if (interval < 60) {
						returnStr.append(interval + "分钟前");
					} else {
						returnStr.append("今天" + hmTime);
					}
				} else if (cYear == year && cMonth == month) { // 年月相同时，以天为间隔
					// Only the previous day in the same month shows as 昨天. A record on the last
					// day of the previous month shows as month-day instead, and so does a later
					// day this month.
					final int dayInterval = day - cDay;
					if (dayInterval == 1) {
						returnStr.append("昨天" + hmTime);
					} else {
						returnStr.append(cMonth + "-" + cDay + " " +hmTime);
					}
				} else if(cYear == year) { // 年份相同时
					returnStr.append(cMonth + "-" + cDay + " " +hmTime);
				} else {
					// Month and day are not zero-padded in any branch, so the output looks like
					// y-M-d HH:mm.
					returnStr.append(cYear + "-" + cMonth + "-" + cDay + " " +hmTime);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return returnStr.toString();
		} else {
			return "";
		}
	}
	
	/**
	 * @category 格式化时间，年份不同显示格式:yyyy.M.d, 年份相同:M.d
	 * @param dateStr 日期字符串
	 * @return 日期字符串
	 */
	public static String formatMonthDay(final String dateStr) {
		if (dateStr != null && !"".equals(dateStr)) {
			final StringBuffer returnStr = new StringBuffer();
			final Calendar now = Calendar.getInstance();
			final int year = now.get(Calendar.YEAR); 

			final SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				final Date date = sdFormat.parse(dateStr);
				final Calendar curDate = Calendar.getInstance(); 
				curDate.setTime(date);
				final int cYear = curDate.get(Calendar.YEAR); 
				final int cMonth = curDate.get(Calendar.MONTH) + 1;
				final int cDay = curDate.get(Calendar.DAY_OF_MONTH);

				// Only the year is compared: a day this year gives "M.d", such as "3.7", and an
				// earlier or later year adds the year in front.
				if (cYear == year) { 
					returnStr.append(cMonth + "." + cDay);
				} else {
					returnStr.append(cYear + "." + cMonth + "." + cDay);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return returnStr.toString();
		} else {
			return "";
		}
	}
	
	/**
	 * @category 将日期转换成毫秒
	 * @param dateStr 日期字符串
	 * @return 毫秒数
	 */
	public static long parseToMillis(String dateStr) {
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Stays 0 when parsing fails, which parseDate turns into the epoch. The input must begin
		// with a full "yyyy-MM-dd HH:mm:ss" value.
		long millis = 0;
		try{
			Date date = sdFormat.parse(dateStr);  
			millis = date.getTime();  
		}catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}

	/**
	 * @category 将"yyyy-MM-dd HH:mm:ss"格式的日期字符串转换成日期, 无法解析时为1970-01-01
	 */
	public static Date parseDate(String dateStr) {
		return new Date(parseToMillis(dateStr));
	}

}
