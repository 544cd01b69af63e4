// Stand-in for the B4A runtime's DateTime keyword: ticks are milliseconds since 1970.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
	/**
	 * The format is fixed here, while B4A lets code set DateTime.TimeFormat and DateFormat.
	 */
	private static final String TimeFormat = "HH:mm:ss";
	private static final String DateFormat = "MM/dd/yyyy";

	public static long getNow() {
		return System.currentTimeMillis();
	}
	public static String Time(long ticks) {
		return new SimpleDateFormat(TimeFormat).format(new Date(ticks));
	}
	public static String Date(long ticks) {
		return new SimpleDateFormat(DateFormat).format(new Date(ticks));
	}
}
