package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera of the capture screens (portrait preview, single frames, framing rectangle).
 */
public final class CameraManager {

	private static final CameraManager cameraManager = new CameraManager();

	private final AutoFocusHandler autoFocusHandler = new AutoFocusHandler();
	private Point screenResolution;
	private Rect framingRect;
	Camera camera;
	private boolean previewing;

	public static CameraManager get() {
		return cameraManager;
	}

	public void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		framingRect = null;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(90);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				public void onPreviewFrame(byte[] data, Camera camera) {
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusHandler.setHandler(handler, what);
			camera.autoFocus(autoFocusHandler);
		}
	}

	/** Opens the camera on the holder and starts its preview; false when it cannot be opened. */
	public boolean openAndStartPreview(SurfaceHolder holder) {
		try {
			openDriver(holder);
		} catch (Exception e) {
			return false;
		}
		startPreview();
		return true;
	}

	/** Asks for one frame for the decode thread (decodeWhat) and for a focus (focusWhat to handler). */
	public void requestDecode(DecodeThread decodeThread, int decodeWhat, Handler handler, int focusWhat) {
		requestPreviewFrame(decodeThread.getHandler(), decodeWhat);
		requestAutoFocus(handler, focusWhat);
	}

	public Rect getFramingRect() {
		if (framingRect == null && screenResolution != null) {
			int size = Math.min(screenResolution.x, screenResolution.y) * 3 / 4;
			int left = (screenResolution.x - size) / 2;
			int top = (screenResolution.y - size) / 2;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}

	/** The framing rectangle scaled from the screen to the frame; without a screen, all of it. */
	public YuvLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRect();
		if (rect == null) {
			return new YuvLuminanceSource(data, width, height, 0, 0, width, height);
		}
		return new YuvLuminanceSource(data, width, height,
				rect.left * width / screenResolution.x, rect.top * height / screenResolution.y,
				rect.width() * width / screenResolution.x, rect.height() * height / screenResolution.y);
	}

	/** When rotated, the data was turned by 90 degrees without swapping width and height. */
	public YuvLuminanceSource buildLuminanceSource(byte[] data, int width, int height,
			boolean rotated) {
		return rotated ? buildLuminanceSource(data, height, width)
				: buildLuminanceSource(data, width, height);
	}
}
