/*
 * Decodes camera frames on the thread whose looper this handler runs on. A decode message carries
 * the frame bytes in obj, with width in arg1 and height in arg2. The frame is turned a quarter
 * turn, wrapped as a luminance source and passed to one reused multi-format reader. The outcome
 * goes back to the capture activity's handler, either as a success message with the result and a
 * greyscale crop or as a failure message. A quit message ends the loop.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.cytera.gjp.R;
import com.cytera.gjp.util.zxing.CaptureActivity;

import java.util.Hashtable;

final class BarcodeDecodeHandler extends Handler {

	private static final String LOG_TAG = BarcodeDecodeHandler.class
			.getSimpleName();

	private final CaptureActivity captureActivity;
	private final MultiFormatReader reader;

	BarcodeDecodeHandler(CaptureActivity activity,
			Hashtable hints) {
		reader = new MultiFormatReader();
		// Hints are set once here and the same reader serves every frame, so the reader must be
		// reset after each attempt.
		reader.setHints(hints);
		captureActivity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 2131492865:
			decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case 2131492871:
			// Quitting this thread's looper ends its message loop, so any message still queued
			// behind this one is not handled.
			Looper.myLooper().quit();
			break;
		}
	}

	private void decodeFrame(byte[] data, int width, int height) {
		long start = System.currentTimeMillis();
		Result rawResult = null;

		// Rotate the frame by 90 degrees
		byte[] rotatedData = new byte[data.length];
		// Only the first width*height bytes are moved and the rest of the copy stays zero. Pixel
		// (x, y) lands at row x, column height-1-y. For example, with width 4 and height 2, pixel
		// x=1, y=0 goes to index 1*2+2-0-1 = 3.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++)
				rotatedData[x * height + height - y - 1] = data[x + y * width];
		}
		// The dimensions are swapped so that the luminance source reads the rotated buffer with
		// its new row length.
		int tmp = width;
		width = height;
		height = tmp;
		data = rotatedData;

		YuvLuminanceSource source = CameraManager.get().buildLuminanceSource(
				data, width, height);

		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

		// A ReaderException means no code was found in this frame, so rawResult stays null and the
		// failure message is sent.
		try {
			rawResult = reader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// continue
		} finally {
			// Runs whether decoding succeeded or threw, so state from one frame never carries into
			// the next.
			reader.reset();
		}

		if (rawResult != null) {
			long end = System.currentTimeMillis();
			Log.d(LOG_TAG,
					"Found barcode (" + (end - start) + " ms):\n"
							+ rawResult.toString());
			Message message = Message.obtain(captureActivity.getHandler(),
					R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			bundle.putParcelable("barcode_bitmap",
					source.renderCroppedGreyscaleBitmap());
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(captureActivity.getHandler(),
					R.id.decode_failed);
			message.sendToTarget();
		}
	}

}
