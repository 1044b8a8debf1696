package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cytera.gjp.R;

/**
 * What both capture screens share: a portrait camera preview (activity_capture) whose camera is
 * opened by initCamera once the preview surface exists; on pause the decode thread is quit with
 * quitWhat and the camera closed.
 */
public abstract class CaptureScreen extends Activity implements SurfaceHolder.Callback,
		Handler.Callback {

	private final int quitWhat;
	protected Handler handler;
	protected DecodeThread decodeThread;
	protected SurfaceHolder surfaceHolder;
	private boolean hasSurface;

	protected CaptureScreen(int quitWhat) {
		this.quitWhat = quitWhat;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_capture);
		CameraManager.get().init(getApplication());
		handler = new Handler(this);
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onResume() {
		super.onResume();
		surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
		if (hasSurface) {
			initCamera();
		} else {
			surfaceHolder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (decodeThread != null) {
			Message.obtain(decodeThread.getHandler(), quitWhat).sendToTarget();
			try {
				decodeThread.join();
			} catch (InterruptedException e) {
				// continue
			}
			decodeThread = null;
		}
		handler.removeCallbacksAndMessages(null);
		CameraManager.get().stopPreview();
		CameraManager.get().closeDriver();
	}

	/** Opens the camera on surfaceHolder and starts decoding. */
	protected abstract void initCamera();

	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
