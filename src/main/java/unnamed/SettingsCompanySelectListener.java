/*
 * Reacts to a company choice in the settings spinner by either asking the activity's handler to
 * switch database or reloading the user list.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.cytera.gjp.datainfo.entity.ZtDbInfoEntity;
import com.cytera.gjp.ui.settings.ActivitySettings;

public final class SettingsCompanySelectListener implements AdapterView.OnItemSelectedListener {
    final ActivitySettings settings;

    public SettingsCompanySelectListener(ActivitySettings settings) {
        this.settings=settings;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ZtDbInfoEntity zt = (ZtDbInfoEntity) ActivitySettings.getZtList(settings).get(position);
        String title = zt.getFullname();
        String currentZtTitle = settings.application.config.getCurrentCompanyZt();
        boolean titleChanged = false;
        // A selection counts as new when no pending title is recorded yet or the title differs
        // from it; re-reporting the same item only stores the title again.
        if (!ActivitySettings.getPendingTitle(settings).equals("")) {
            if (!title.equals(ActivitySettings.getPendingTitle(settings))) {
                titleChanged = true;
            }
        }else {
            titleChanged = true;
        }
        if (titleChanged) {
            // A company other than the configured one is sent as message 3 carrying its dbname;
            // picking the configured one only reloads users.
            if (!title.equals(currentZtTitle)) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("dbname", zt.getDbname());
                msg.setData(data);
                msg.what = 3;
                ActivitySettings.getMessageHandler(settings).sendMessage(msg);
            }else{
                settings.initUserList();//重载userlist
            }
        }
        ActivitySettings.setPendingTitle(settings, title);
    }


    public void onNothingSelected(AdapterView<?> parent) {
        //nothing
    }
}
