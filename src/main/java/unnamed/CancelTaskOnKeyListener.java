/*
 * Each key event sent to the dialog cancels the activity's submit task; returning false leaves the
 * key, back included, to the dialog's normal handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cytera.gjp.util.barcode.msc.capture.DecodeResultActivity;

public final class CancelTaskOnKeyListener implements DialogInterface.OnKeyListener {

    final DecodeResultActivity activity;

    public CancelTaskOnKeyListener(DecodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        DecodeResultActivity.getSubmitTask(activity).cancel();
        return false;
    }
}
