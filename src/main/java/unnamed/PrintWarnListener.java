package unnamed;

import android.content.DialogInterface;

import com.cytera.gjp.ui.taskinput.Activity_payDoc;

/**
 * Any button on the print prompt closes the screen.
 */
public final class PrintWarnListener implements DialogInterface.OnClickListener {
	final Activity_payDoc doc;

	public PrintWarnListener(Activity_payDoc doc) {
		this.doc = doc;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		doc.finish();
	}
}
