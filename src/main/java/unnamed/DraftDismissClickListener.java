/*
 * Dialog button handler for the draft-selection screen that dismisses the dialog on any button.
 * The activity reference is kept but not used in onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytera.gjp.ui.tasksearch.Activity_selectDraft;

public final class DraftDismissClickListener implements DialogInterface.OnClickListener {
    final Activity_selectDraft activity;

    public DraftDismissClickListener(Activity_selectDraft activitySelectDraft) {
        activity = activitySelectDraft;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
