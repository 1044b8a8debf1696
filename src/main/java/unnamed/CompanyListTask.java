/*
 * Runs a server check in three steps. On the UI thread it shows the progress dialog and stores the
 * typed address in the config. In the background it fetches the account sets, which WebServiceApi
 * leaves in the ResultHolder singleton. Back on the UI thread it signals the settings screen and
 * closes the dialog.
 */
package unnamed;

import android.os.AsyncTask;

import com.cytera.gjp.datainfo.entity.ZtDbInfoEntity;
import com.cytera.gjp.ui.settings.ActivitySettings;

import java.util.List;

/**
 * "Test service": applies the typed server address, then lists the server's account sets.
 */
public class CompanyListTask extends AsyncTask {
    final ActivitySettings settings;

    public CompanyListTask(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        settings.showMyDialog(8620, this);
        String address = StringUtil.toTrim(ActivitySettings.getAddressEdit(settings).getText().toString());
        settings.application.config.setWsAddress(address);
        settings.application.config.setWsAddressRoot("http://" + address + "/"
                + settings.application.config.getServiceDir());
    }

    @Override
    protected Object doInBackground(Object... params) {
        new WebServiceApi(settings.application).getZtDbList(settings);
        ResultHolder holder = ResultHolder.getInstance();
        // Type 0 means the call succeeded and the tag holds the list; on failure the list is left
        // untouched.
        if (holder.getMessageType() == 0) {
            String current = settings.application.config.getCurrentCompanyDbName();
            for (Object o : (List) holder.getTag()) {
                ZtDbInfoEntity entity = (ZtDbInfoEntity) o;
                // Exactly the entries whose dbname equals the current company database end up
                // selected; every other entry is cleared.
                entity.setIsSelected(entity.getDbname().equals(current));
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Message 2 lets the settings screen show the result after the ResultHolder has been
        // filled.
        ActivitySettings.getMessageHandler(settings).sendEmptyMessage(2);
        settings.dismissMyDialog(8620);
    }
}
