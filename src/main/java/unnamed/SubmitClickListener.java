/*
 * Checks the activity's current result with isValidResult; an invalid one shows the invalid-code
 * toast and submits nothing, and a valid one goes to submitResult.
 */
package unnamed;

import android.view.View;

import com.cytera.gjp.R;
import com.cytera.gjp.util.barcode.msc.capture.DecodeResultActivity;

public final class SubmitClickListener implements View.OnClickListener {

    final DecodeResultActivity activity;
    public SubmitClickListener(DecodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!DecodeResultActivity.isValidResult(activity, DecodeResultActivity.getResult(activity))) {
            activity.showToast(R.string.check_code_is_invalid);
        } else {
            DecodeResultActivity.submitResult(activity);
        }
    }
}
