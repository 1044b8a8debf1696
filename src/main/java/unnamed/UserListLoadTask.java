/*
 * Loads the user list for a company ID off the main thread. Dialog 8620 is shown before the load
 * and dismissed after it. The activity's message handler then gets message 4.
 */
package unnamed;

import android.os.AsyncTask;

import com.cytera.gjp.ui.settings.ActivitySettings;

public class UserListLoadTask  extends AsyncTask {
	final ActivitySettings activity;

    public UserListLoadTask(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params[0] is the company ID; it must not be null.
        String comid = params[0].toString();
        // getUserList is given the activity itself, and the task returns null, so onPostExecute
        // receives no data.
        new WebServiceApi(activity.application).getUserList(activity, comid);
        return null;
    }
    @Override
    protected void onPostExecute(Object res) {
        // The message is sent before the dialog is dismissed, and both happen on the main thread.
        ActivitySettings.getMessageHandler(activity).sendEmptyMessage(4);
        activity.dismissMyDialog(8620);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The task passes itself along with the dialog ID.
        activity.showMyDialog(8620, this);
    }
}
