/*
 * Static helpers for string checks, building and formatting dates, number parsing, and distance
 * from the last known location. The date helpers create a new SimpleDateFormat on each call. Most
 * bad input gives null, 0, defValue or an empty string instead of throwing.
 */
package com.norreno.zyt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norreno.zyt.application.LocationApplication;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符串、日期工具
 */
public class StringUtil {

	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !empty(s);
	}

	/**
	 * 11位手机号
	 */
	public static boolean isMobileNumber(String mobile) {
		// Example: 13812345678 matches; 12812345678 fails on its second digit, and a 10- or
		// 12-digit number fails the length.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	public static String stringValue(String value, String defValue) {
		return empty(value) ? defValue : value;
	}

	/**
	 * 相对路径拼上域名，完整地址原样返回
	 */
	public static String getFullImageUrl(String host, String path) {
		// Example: host h with path img/a.jpg gives h/img/a.jpg, and /img/a.jpg gives the same
		// with no doubled slash.
		if (empty(path) || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return host + (path.startsWith("/") ? "" : "/") + path;
	}

	private static Calendar calendar(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// clear zeroes the time of day, so the result is midnight; month is turned from 1-based
		// input into Calendar's 0-based month below, e.g. day 31 in a 30-day month lands on the
		// 1st of the next month.
		cal.clear();
		// 日期超出当月时顺延到下个月
		cal.set(year, month - 1, day);
		return cal;
	}

	/**
	 * @return "yyyy-MM-dd\t\t星期X"
	 */
	public static String getNowDate(int year, int month, int day) {
		Calendar cal = calendar(year, month, day);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK_DAYS
		// from its Sunday entry.
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()) + "\t\t" + WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * @return "yyyy-MM-dd"
	 */
	public static String getNowDate2(int year, int month, int day) {
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar(year, month, day).getTime());
	}

	/**
	 * "yyyy-MM-dd" 转为 "MM月dd日"
	 */
	public static String getMonthDay(String date) {
		Date d = getDate(date, "yyyy-MM-dd");
		return d == null ? "" : new SimpleDateFormat("MM月dd日").format(d);
	}

	/**
	 * "yyyy-M-d" 的毫秒数，格式不对时为0
	 */
	public static long getTime(String date) {
		// Parsing is lenient by default, so single-digit month and day fields also parse; null
		// input returns 0 through getDate.
		Date d = getDate(date, "yyyy-MM-dd");
		return d == null ? 0 : d.getTime();
	}

	public static Date getDate(String date, String pattern) {
		try {
			// A null date throws NullPointerException inside parse, which is caught below, so null
			// input also gives null.
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static int getIntervalDays(Date start, Date end) {
		// Rounded rather than truncated, so a span stretched or shortened by a clock change still
		// counts whole days, e.g. 47 hours gives 2; the result is negative when end comes before
		// start.
		return (int) Math.round((end.getTime() - start.getTime()) / 86400000.0);
	}

	/**
	 * 时间（毫秒数、Date或毫秒数字符串）按格式输出
	 */
	public static String dateToString(Object time, String pattern) {
		// An empty string is treated the same as null.
		if (time == null || "".equals(time)) {
			return "";
		}
		if (time instanceof Date) {
			return new SimpleDateFormat(pattern).format((Date) time);
		}
		if (time instanceof Number) {
			return new SimpleDateFormat(pattern).format(new Date(((Number) time).longValue()));
		}
		// Any other value, such as a string, is tried as a millisecond count: "0" formats time
		// zero in local time, while text such as abc is returned unchanged.
		try {
			return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time.toString())));
		} catch (NumberFormatException e) {
			return time.toString();
		}
	}

	public static String getdate(Object time) {
		return dateToString(time, "yyyy-MM-dd");
	}

	/**
	 * @return "yyyy年MM月dd"
	 */
	public static String getdate2(long time) {
		return new SimpleDateFormat("yyyy年MM月dd").format(new Date(time));
	}

	/**
	 * @return "yyyy-MM-dd HH:mm"
	 */
	public static String getdate3(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	/**
	 * 文件名用的时间戳
	 */
	public static String getNow() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	public static Bitmap getBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static int dpTopx(Context context, int dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.5 gives 15
		// px, and 3 dp gives 4.5 + 0.5, which becomes 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static double parseDouble(String s, double defValue) {
		try {
			// Every exception is caught, so null input also returns defValue.
			return Double.parseDouble(s);
		} catch (Exception e) {
			return defValue;
		}
	}

	public static Integer parseInt(String s) {
		try {
			// Any input that cannot be parsed, null included, gives 0 boxed as an Integer.
			return Integer.valueOf(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 与当前位置的距离，如 "1.50km"；没有定位时为 "0"
	 */
	public static String getDistanceByKM(double latitude, double longitude) {
		// Reads the static location client on LocationApplication, which has to exist before this
		// runs.
		BDLocation curr = LocationApplication.mLocationClient.getLastKnownLocation();
		if (curr == null) {
			return "0";
		}
		double distance = DistanceUtil.getDistance(new LatLng(latitude, longitude), new LatLng(curr.getLatitude(), curr.getLongitude()));
		// A result of -1 from DistanceUtil gives an empty string; otherwise metres are shown as km
		// with two decimals, e.g. 1500 m gives 1.50km and 50 m gives 0.05km.
		return distance == -1 ? "" : new DecimalFormat("####0.00").format(distance / 1000) + "km";
	}
}
