/*
 * Opens the activity's pop-up window anchored at the view the activity supplies, not at the
 * clicked view v.
 */
package unnamed;

import android.view.View;

import com.cytera.gjp.util.barcode.msc.capture.DecodeResultActivity;

public final class ShowPopWindowClickListener implements View.OnClickListener {

    final DecodeResultActivity activity;

    public ShowPopWindowClickListener(DecodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initPopWindow(DecodeResultActivity.getPopAnchorView(activity));
    }
}
