/*
 * Relays a camera auto-focus result to a Handler. setHandler sets the target and message code, and
 * onAutoFocus posts the success flag as a Boolean 1500 ms later.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusHandler implements Camera.AutoFocusCallback {
    private static final String TAG = AutoFocusHandler.class.getSimpleName();
    private Handler handler;
    private int messageWhat;

    AutoFocusHandler() {
    }

    void setHandler(Handler handler, int what) {
        this.handler = handler;
        messageWhat = what;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message message = handler.obtainMessage(messageWhat, Boolean.valueOf(success));
            handler.sendMessageDelayed(message, 1500);
            // Clearing the handler means each setHandler call serves one callback; any later
            // callback only logs until setHandler is called again.
            handler = null;
        } else {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }

    }
}
