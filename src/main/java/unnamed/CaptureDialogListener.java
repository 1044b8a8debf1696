/*
 * Dialog click listener that sends the fixed message code below to the capture activity's handler,
 * whichever button is pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

import com.cytera.gjp.util.barcode.msc.barcode.CaptureActivity;

public final class CaptureDialogListener implements
		DialogInterface.OnClickListener {

	public CaptureDialogListener(CaptureActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Message.obtain makes the activity's handler the target, so sendToTarget delivers it on
		// that handler's thread.
		Message message = Message.obtain(activity.getHandler(), 2131492882);
		if (message != null) {
			message.sendToTarget();
		}
	}

	final CaptureActivity activity;
}
