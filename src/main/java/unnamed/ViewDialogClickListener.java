/*
 * On any dialog button, notifies the holder's listener with the stored view. If the holder's item
 * list is then empty, it notifies the listener a second time with the empty view.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class ViewDialogClickListener implements DialogInterface.OnClickListener {
    final DialogHolder holder;
    final View view;

    ViewDialogClickListener(DialogHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.listener.onListener(view);
        if (holder.items.size() <= 0) {
            holder.listener.onListener(holder.emptyView);
        }

    }
}
