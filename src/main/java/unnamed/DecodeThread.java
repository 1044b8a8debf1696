/*
 * Runs a Looper on its own thread and builds the decode handler there: CaptureHandler when built
 * for the msc capture screen, BarcodeDecodeHandler for the zxing one. The constructor chosen
 * decides which activity field is non-null. The latch makes getHandler block until run() has
 * created the handler, so other threads can post decode messages to it after start().
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

/**
 * The decoding thread of a capture screen: its Looper hosts the screen's decode handler.
 */
public final class DecodeThread extends Thread {

	private final com.cytera.gjp.util.zxing.CaptureActivity zxingActivity;
	private final com.cytera.gjp.util.barcode.msc.barcode.CaptureActivity mscActivity;
	private final Hashtable hints;
	private final boolean decodeMixed;
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	public DecodeThread(com.cytera.gjp.util.zxing.CaptureActivity activity, Hashtable hints) {
		this.zxingActivity = activity;
		this.mscActivity = null;
		this.hints = hints;
		this.decodeMixed = false;
	}

	public DecodeThread(com.cytera.gjp.util.barcode.msc.barcode.CaptureActivity activity,
			Hashtable hints, boolean decodeMixed) {
		this.zxingActivity = null;
		this.mscActivity = activity;
		this.hints = hints;
		this.decodeMixed = decodeMixed;
	}

	public Handler getHandler() {
		try {
			// An interrupt ends the wait early, and the handler returned may then still be null.
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		// The Looper is prepared before the handler is built, so a Handler made here can attach to
		// this thread.
		Looper.prepare();
		handler = mscActivity != null ? new CaptureHandler(mscActivity, hints, decodeMixed)
				: new BarcodeDecodeHandler(zxingActivity, hints);
		handlerInitLatch.countDown();
		// Blocks for the life of the thread, until its Looper quits.
		Looper.loop();
	}
}
