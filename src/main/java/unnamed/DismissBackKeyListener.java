/*
 * Closes the dialog on the back key and consumes that key, for down and up events alike; any other
 * key returns false, so the dialog handles it normally.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cytera.gjp.util.barcode.msc.capture.DecodeResultActivity;

public final class DismissBackKeyListener implements DialogInterface.OnKeyListener {

    final DecodeResultActivity activity;

    public DismissBackKeyListener(DecodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
