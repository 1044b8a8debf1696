/*
 * Shows short or long toasts from a string resource or plain text, and builds alert dialogs
 * without showing them. A caller builds a dialog with creatDialog, attaches buttons with
 * addDialogButton or addDialogButtons, and then shows it itself.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Toasts and plain alert dialogs.
 */
public class ToastUtil {

	public static void showToasShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToasShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToastLong(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	public static void showToastLong(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows the three strings joined in order.
	 */
	public static void showToastShort(Context context, int first, int second, int third) {
		// The three resource strings are joined with no separator between them, and each id must
		// name a string resource.
		showToasShort(context, context.getString(first) + context.getString(second)
				+ context.getString(third));
	}

	public static Dialog creatDialog(Context context, int title, int message) {
		// Resolves the message id to text and delegates, so both overloads get the same
		// parent-context handling.
		return creatDialog(context, title, context.getString(message));
	}

	/**
	 * Builds (does not show) an alert dialog; a screen inside the main screen uses its group.
	 */
	public static Dialog creatDialog(Context context, int title, String message) {
		// For an activity embedded in another, the builder gets the parent's context instead; only
		// one level is climbed.
		if (context instanceof Activity && ((Activity) context).getParent() != null) {
			context = ((Activity) context).getParent();
		}
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
	}

	/**
	 * The cast requires an AlertDialog, such as one from creatDialog; the button text comes from
	 * the dialog's own context.
	 */
	public static void addDialogButton(Dialog dialog, int which, int textRes,
			DialogInterface.OnClickListener listener) {
		((AlertDialog) dialog).setButton(which, dialog.getContext().getString(textRes), listener);
	}

	public static void addDialogButtons(Dialog dialog, int[] which, int[] textRes,
			DialogInterface.OnClickListener listener) {
		// The which and textRes arrays are paired by index, so textRes needs at least as many
		// entries as which. Every button gets the same listener, which can tell them apart by its
		// which argument.
		for (int i = 0; i < which.length; i++) {
			addDialogButton(dialog, which[i], textRes[i], listener);
		}
	}
}
