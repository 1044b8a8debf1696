package unnamed;

import android.content.Intent;
import android.view.View;

import com.cytera.gjp.util.barcode.msc.capture.DecodeResultActivity;

public final class ReturnResultClickListener implements View.OnClickListener {

    final DecodeResultActivity activity;

    public ReturnResultClickListener(DecodeResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds an Intent with the result, format and tagg extras under the same keys used for the
     * login bundle.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("result", DecodeResultActivity.getResult(activity));
        intent.putExtra("format", DecodeResultActivity.getFormat(activity));
        intent.putExtra("tagg", DecodeResultActivity.isTagged(activity));
    }
}
