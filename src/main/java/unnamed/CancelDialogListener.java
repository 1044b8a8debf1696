package unnamed;

import android.content.DialogInterface;

/**
 * Negative button of the delete prompt of CheckTableAdapter: only dismisses.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {

	public CancelDialogListener(CheckTableAdapter adapter) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
