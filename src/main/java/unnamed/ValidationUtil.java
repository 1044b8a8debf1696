package unnamed;

import android.app.Activity;
import android.widget.TextView;

/**
 * Required-field checks of the voucher headers.
 */
public class ValidationUtil {

	/**
	 * Names (nameRes) of the views whose text is blank, put into the msgRes template; "" when
	 * every view is filled.
	 */
	public static String autoCheckIsnull(Activity activity, int[] viewIds, int[] nameRes, int msgRes) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < viewIds.length; i++) {
			TextView view = (TextView) activity.findViewById(viewIds[i]);
			if (view.getText().toString().trim().length() == 0) {
				if (names.length() > 0) {
					names.append("、");
				}
				names.append(activity.getString(nameRes[i]));
			}
		}
		return names.length() == 0 ? "" : String.format(activity.getString(msgRes), names);
	}
}
