package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cytera.gjp.util.barcode.msc.capture.DecodeResultActivity;

public final class ReturnResultClickListener implements View.OnClickListener {

    final DecodeResultActivity activity;

    public ReturnResultClickListener(DecodeResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the result, format and tagg extras (the same keys as the login bundle) as RESULT_OK
     * and closes the screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("result", DecodeResultActivity.getResult(activity));
        intent.putExtra("format", DecodeResultActivity.getFormat(activity));
        intent.putExtra("tagg", DecodeResultActivity.isTagged(activity));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
