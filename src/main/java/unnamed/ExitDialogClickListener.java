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
            // The neutral button only closes the dialog. The positive button exits the activity.
            // Other buttons do nothing.
            case DialogInterface.BUTTON_NEUTRAL: {
                dialog.dismiss();
                break;
            }
            case DialogInterface.BUTTON_POSITIVE: {
                activity.exit();
            }
        }
    }
}
