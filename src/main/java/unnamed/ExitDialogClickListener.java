package unnamed;

import android.content.DialogInterface;

import com.cytera.gjp.ui.taskinput.Activity_datainput;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final Activity_datainput activity;

    public ExitDialogClickListener(Activity_datainput activityDatainput) {
        activity = activityDatainput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -3 is BUTTON_NEUTRAL and only closes the dialog. -1 is BUTTON_POSITIVE and exits the
            // activity. Other buttons do nothing.
            case -3: {
                dialog.dismiss();
                break;
            }
            case -1: {
                activity.exit();
            }
        }
    }
}
