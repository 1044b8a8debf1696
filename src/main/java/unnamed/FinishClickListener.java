/*
 * Closes the decode-result screen when the view is clicked, calling no setResult first.
 */
package unnamed;

import android.view.View;

import com.cytera.gjp.util.barcode.msc.capture.DecodeResultActivity;

public final class FinishClickListener implements View.OnClickListener {

    final DecodeResultActivity activity;

    public FinishClickListener(DecodeResultActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
