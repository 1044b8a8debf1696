/*
 * Runs ConfigLoader.writeXml off the UI thread. It then closes the progress dialog, shows whether
 * saving worked and finishes the settings screen with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.cytera.gjp.R;
import com.cytera.gjp.ui.settings.ActivitySettings;

/**
 * Writes the settings file after the settings screen's save, then closes that screen.
 */
public class SaveConfigTask extends AsyncTask {
    final ActivitySettings settings;

    public SaveConfigTask(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The Boolean result is unboxed in onPostExecute.
        return new ConfigLoader(settings.application).writeXml(0);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Dialog 1 must have been shown by the settings screen before execute, or dismissDialog
        // fails.
        settings.dismissDialog(1);
        ToastUtil.showToasShort(settings, (Boolean) result ? R.string.settings_saved : R.string.settings_save_failed);
        // RESULT_OK is set even when writing failed.
        settings.setResult(Activity.RESULT_OK);
        settings.finish();
    }
}
