/*
 * Passes each received broadcast to the helper's activity group if one is set, otherwise to its
 * plain activity. When neither is set the broadcast is dropped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BroadcastForwarder extends BroadcastReceiver {
    final BroadcastHelper helper;

    BroadcastForwarder(BroadcastHelper bh) {
        super();
        this.helper = bh;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.helper.baseActivityGroup != null) {
            this.helper.baseActivityGroup.OnBroadCastReceiver(context, intent);
        } else if (this.helper.baseActivity != null) {
            this.helper.baseActivity.OnBroadCastReceiver(context, intent);
        }
    }
}
