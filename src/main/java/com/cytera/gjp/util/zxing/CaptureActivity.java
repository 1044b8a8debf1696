package com.cytera.gjp.util.zxing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.cytera.gjp.R;
import com.google.zxing.Result;

import unnamed.CameraManager;
import unnamed.DecodeThread;
import unnamed.ScanSettings;

/**
 * Scans one code in a portrait camera preview and returns it as extras "result" (text) and
 * "format" (BarcodeFormat name). Back returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Handler.Callback {

	private Handler handler;
	private DecodeThread decodeThread;
	private boolean hasSurface;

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
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
		if (hasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (decodeThread != null) {
			Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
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

	private void initCamera(SurfaceHolder holder) {
		try {
			CameraManager.get().openDriver(holder);
		} catch (Exception e) {
			Toast.makeText(this, R.string.capture_camera_error, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		CameraManager.get().startPreview();
		decodeThread = new DecodeThread(this, ScanSettings.getInstance().decodeHints);
		decodeThread.start();
		CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		CameraManager.get().requestAutoFocus(handler, R.id.auto_focus);
	}

	public boolean handleMessage(Message message) {
		switch (message.what) {
		case R.id.auto_focus:
			CameraManager.get().requestAutoFocus(handler, R.id.auto_focus);
			break;
		case R.id.decode_succeeded:
			Result result = (Result) message.obj;
			Intent intent = new Intent();
			intent.putExtra("result", result.getText());
			intent.putExtra("format", result.getBarcodeFormat().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.decode_failed:
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			break;
		}
		return true;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
