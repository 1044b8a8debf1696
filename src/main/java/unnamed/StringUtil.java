package unnamed;

/**
 * Text helpers shared by the DAOs and the settings code.
 */
public class StringUtil {

	/**
	 * null gives "", anything else is trimmed.
	 */
	public static String toTrim(String s) {
		return s == null ? "" : s.trim();
	}

	/**
	 * Replaces every {i} with String.valueOf(args[i]); no other formatting, so quotes and
	 * numbers pass unchanged.
	 */
	public static String format(String pattern, Object... args) {
		String result = pattern;
		for (int i = 0; i < args.length; i++) {
			result = result.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return result;
	}

	/**
	 * true when version a is higher than b (dotted numbers, a missing part counts as 0).
	 */
	public static boolean compareVersion(String a, String b) {
		a = toTrim(a);
		b = toTrim(b);
		if (a.length() == 0) {
			return false;
		}
		if (b.length() == 0) {
			return true;
		}
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			long va = i < pa.length ? parsePart(pa[i]) : 0;
			long vb = i < pb.length ? parsePart(pb[i]) : 0;
			if (va != vb) {
				return va > vb;
			}
		}
		return false;
	}

	private static long parsePart(String part) {
		String digits = part.replaceAll("[^0-9]", "");
		return digits.length() == 0 ? 0 : Long.parseLong(digits);
	}

	/**
	 * Escapes a value for a quoted SQL literal; the caller adds the quotes.
	 */
	public static String QuotedString(String s) {
		return s == null ? "" : s.replace("'", "''");
	}
}
