/*
 * Sets the voucher entity's save-safe flag from the pressed dialog button: positive sets it true
 * and neutral sets it false. Any other button leaves it unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytera.gjp.ui.taskinput.Activity_payDoc;

/**
 * Only records the choice on the voucher; nothing is saved here.
 */
public final class SaveWarnListener implements DialogInterface.OnClickListener {
	final Activity_payDoc doc;

	public SaveWarnListener(Activity_payDoc doc) {
		this.doc = doc;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			Activity_payDoc.getDlyndxEntity(doc).setSaveSafeDialog(true);
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			Activity_payDoc.getDlyndxEntity(doc).setSaveSafeDialog(false);
			break;
		}
	}
}
