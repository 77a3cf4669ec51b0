package com.lib.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * 判断2个时间戳是否是同一天
	 * @param millis 时间戳
	 * @param other 时间戳
	 * @return true/false
	 */
	public static boolean isSameDay(long millis, long other) {
		// Both timestamps are read in the device's default time zone, so the answer depends on
		// that zone.
		Calendar cMillis = Calendar.getInstance();
		cMillis.setTimeInMillis(millis);
		Calendar cOther = Calendar.getInstance();
		cOther.setTimeInMillis(other);
		return isSameDay(cMillis, cOther);
	}

	/**
	 * 判断2个日历是否是同一天
	 * @param cal 日历
	 * @param other 日历
	 * @return true/false
	 */
	public static boolean isSameDay(Calendar cal, Calendar other) {
		// Compares year and day-of-year. A null on either side gives false.
		return cal != null && other != null
				&& cal.get(Calendar.YEAR) == other.get(Calendar.YEAR)
				&& cal.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
	}

	public static String getCurrentDate() {
		// A new formatter per call avoids sharing one SimpleDateFormat across threads. The date
		// uses the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * The calendar day of a timestamp, e.g. "2021-03-08", in the default time zone. Files of one
	 * day share the key, which is also shown as the group title.
	 */
	public static String getDayKey(long millis) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(millis));
	}

	public static String getDateGroupKey(long millis) {
		return getDayKey(millis);
	}
}
