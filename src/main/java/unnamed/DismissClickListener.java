/*
 * Dialog button handler that only dismisses the dialog. The stored holder is not used on click.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final DialogHolder holder;

    DismissClickListener(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
