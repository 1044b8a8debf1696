package com.cytera.gjp.util.barcode.msc.barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cytera.gjp.R;
import com.cytera.gjp.util.barcode.msc.capture.DecodeResultActivity;
import com.google.zxing.Result;

import unnamed.CameraManager;
import unnamed.CaptureDialogListener;
import unnamed.DecodeThread;
import unnamed.ScanSettings;

/**
 * Scanner entry: scans a code in a portrait camera preview and opens DecodeResultActivity with
 * extras result, format, tagg and backScan. A result returned by that screen is handed back.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Handler.Callback {

	private static final int REQUEST_DECODE_RESULT = 1;

	private Handler handler;
	private DecodeThread decodeThread;
	private SurfaceHolder surfaceHolder;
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
			Message.obtain(decodeThread.getHandler(), R.id.msc_quit).sendToTarget();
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

	/** Frames are turned to portrait before decoding (decodeMixed). */
	private void initCamera() {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (Exception e) {
			new AlertDialog.Builder(this).setTitle(R.string.dialog_notice_title)
					.setMessage(R.string.capture_camera_error)
					.setPositiveButton(R.string.common_ok, new CaptureDialogListener(this))
					.show();
			return;
		}
		CameraManager.get().startPreview();
		decodeThread = new DecodeThread(this, ScanSettings.getInstance().decodeHints, true);
		decodeThread.start();
		restartPreviewAndDecode();
	}

	private void restartPreviewAndDecode() {
		CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.msc_decode);
		CameraManager.get().requestAutoFocus(handler, R.id.auto_focus);
	}

	public boolean handleMessage(Message message) {
		switch (message.what) {
		case R.id.auto_focus:
			CameraManager.get().requestAutoFocus(handler, R.id.auto_focus);
			break;
		case R.id.msc_decode_succeeded:
			Result result = (Result) message.obj;
			Intent intent = new Intent(this, DecodeResultActivity.class);
			intent.putExtra("result", result.getText());
			intent.putExtra("format", result.getBarcodeFormat().toString());
			intent.putExtra("tagg", getIntent().getBooleanExtra("tagg", false));
			String backScan = getIntent().getStringExtra("backScan");
			if (!TextUtils.isEmpty(backScan)) {
				intent.putExtra("backScan", backScan);
			}
			startActivityForResult(intent, REQUEST_DECODE_RESULT);
			break;
		case R.id.msc_decode_failed:
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.msc_decode);
			break;
		case R.id.msc_restart_preview:
			if (decodeThread == null) {
				initCamera();
			} else {
				CameraManager.get().startPreview();
				restartPreviewAndDecode();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_DECODE_RESULT && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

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
