/*
 * Click handler for the exit warning dialog: the positive button finishes the Activity_payDoc
 * screen, and every other button does nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytera.gjp.ui.taskinput.Activity_payDoc;

/**
 * Only confirm closes the screen.
 */
public final class ExitWarnListener implements DialogInterface.OnClickListener {
	final Activity_payDoc doc;

	public ExitWarnListener(Activity_payDoc doc) {
		this.doc = doc;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			doc.finish();
			break;
		}
	}
}
