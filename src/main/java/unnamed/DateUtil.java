package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers.
 */
public class DateUtil {

	/**
	 * Today as stored in the vouchers' Date column.
	 */
	public static String getFormatDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
	}

	/**
	 * Reformats src from fromFmt to toFmt; src comes back unchanged when it does not parse.
	 */
	public String fmtDate(String src, String fromFmt, String toFmt) {
		try {
			Date date = new SimpleDateFormat(fromFmt, Locale.ROOT).parse(src);
			return new SimpleDateFormat(toFmt, Locale.ROOT).format(date);
		} catch (ParseException e) {
			return src;
		}
	}

	public String getDate(String fmt) {
		return new SimpleDateFormat(fmt, Locale.ROOT).format(new Date());
	}
}
