/*
 * Sends the user to login and then back to a new decode-result screen that carries the current
 * scan.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.cytera.gjp.util.barcode.msc.capture.DecodeResultActivity;

public final class ConfirmLoginClickListener implements DialogInterface.OnClickListener {

    final DecodeResultActivity activity;
    public ConfirmLoginClickListener(DecodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ScanManager.getInstance().mode = "2";
        Bundle bundle = new Bundle();
        bundle.putString("result", DecodeResultActivity.getResult(activity));
        bundle.putString("format", DecodeResultActivity.getFormat(activity));
        // tagg is copied from the intent that opened this screen, false if absent; isForceSubmit
        // is always true for the reopened screen.
        bundle.putBoolean("tagg",
                activity.getIntent().getBooleanExtra("tagg", false));
        bundle.putBoolean("isForceSubmit", true);
        // backScan is added only when non-empty, so otherwise the bundle has no such key.
        if (!TextUtils.isEmpty(DecodeResultActivity.getBackScan(activity)))
            bundle.putString("backScan", DecodeResultActivity.getBackScan(activity));
        activity.goLoginThenActivity(activity,
                DecodeResultActivity.class.getName(),
                bundle);
        // Finishes this instance; the screen shown after login is a new one built from the bundle.
        activity.finish();
    }
}
