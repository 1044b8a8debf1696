/*
 * Click handler for a dialog tied to one Activity_payDoc. The pressed button alone picks the
 * action, and a neutral or any other button matches no case and does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytera.gjp.ui.taskinput.Activity_payDoc;

/**
 * Negative closes without saving; positive opens the save prompt.
 */
public final class ConfirmListener implements DialogInterface.OnClickListener {
	final Activity_payDoc doc;

	public ConfirmListener(Activity_payDoc doc) {
		this.doc = doc;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			doc.finish();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			doc.showSaveWarn();
			break;
		}
	}
}
