/*
 * Cancels the activity's submit task on any key event reaching the dialog, each down and up event
 * included, and returns false so the dialog still handles the key.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cytera.gjp.util.barcode.msc.capture.DecodeResultActivity;

public final class CancelDialogOnKeyListener implements DialogInterface.OnKeyListener {

    final DecodeResultActivity activity;

    public CancelDialogOnKeyListener(DecodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        DecodeResultActivity.getSubmitTask(activity).cancel();
        return false;
    }
}
