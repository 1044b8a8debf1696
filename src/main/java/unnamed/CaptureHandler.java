package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.cytera.gjp.util.barcode.common.base.Config;
import com.cytera.gjp.util.barcode.msc.barcode.CaptureActivity;

import java.util.Hashtable;

/**
 * Handles decode and quit messages on the decoding thread's looper.
 */
final class CaptureHandler extends Handler {

	private static final String TAG = CaptureHandler.class.getSimpleName();

	private final CaptureActivity activity;
	private final MultiFormatReader reader;
	/**
	 * Once the quit message is handled, every later message is ignored.
	 */
	private boolean enabled = true;
	private boolean rotated;

	CaptureHandler(CaptureActivity activity,
			Hashtable hints,
			boolean decodeMixed) {
		reader = new MultiFormatReader();
		reader.setHints(hints);
		this.activity = activity;
		// When decodeMixed is true, each frame is rotated before decoding.
		rotated = decodeMixed;
	}

	@Override
	public void handleMessage(Message msg) {
		Config.log(1, TAG + " handle message...");

		if (enabled) {
			switch (msg.what) {

			// The frame bytes come in obj, the width in arg1 and the height in arg2.
			case 2131492877:
				decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				break;

			case 2131492880:
				enabled = false;
				// Quits the looper of the thread this handler runs on, which ends its message
				// loop.
				Looper.myLooper().quit();
				break;
			}
		}
	}

	/**
	 * Decode the preview frame, and time how long it took. The same reader is
	 * reused from one decode to the next.
	 * 
	 * @param data
	 *            The YUV preview frame.
	 * @param width
	 *            The width of the preview frame.
	 * @param height
	 *            The height of the preview frame.
	 */
	private void decode(byte[] data, int width, int height) {
		long start = System.currentTimeMillis();
		Result rawResult = null;
		// Rotates the luminance plane by 90 degrees: pixel (x, y) goes to index x*height +
		// height-1-y. With width 4 and height 3, (0,0) lands at index 2. Only width*height bytes
		// are moved; the rest of the array stays zero.
		byte[] rotatedData = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotatedData[x * height + height - y - 1] = data[x + y * width];
			}
		}
		data = rotated ? rotatedData : data;

		YuvLuminanceSource source = CameraManager.get()
				.buildLuminanceSource(data, width, height, rotated);

		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

		// Any decode failure leaves rawResult null, which sends the failure message below.
		try {
			rawResult = reader.decodeWithState(bitmap);
		} catch (ReaderException re) {
		} catch (Exception e) {
			// continue
		} finally {
			// The reader is reused for every frame, so it is reset after each attempt whether or
			// not it succeeded.
			reader.reset();
		}

		if ((rawResult == null) && (ScanSettings.getInstance().decodeHints != null)) {
		}

		if (rawResult != null) {
			long end = System.currentTimeMillis();
			Config.log(1, TAG + " Found barcode in " + (end - start)
					+ " ms");
			Message message = Message.obtain(activity.getHandler(), 2131492879,
					rawResult);
			Bundle bundle = new Bundle();
			// A cropped greyscale image is sent with the result under the key "barcode_bitmap".
			bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(activity.getHandler(), 2131492878);
			message.sendToTarget();
		}
	}

}
