/*
 * Handles a dialog button by only dismissing the dialog, leaving the activity and any submit task
 * as they are.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytera.gjp.util.barcode.msc.capture.DecodeResultActivity;

public final class DecodeResultDismissListener implements DialogInterface.OnClickListener {

    final DecodeResultActivity activity;
    public DecodeResultDismissListener(DecodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
