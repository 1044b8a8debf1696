/*
 * Scans codes in the shared capture screen and returns the first success to the caller. initCamera
 * opens the camera, starts a DecodeThread and asks for one frame and a focus. Replies arrive in
 * handleMessage, which requests focus again after each focus, another frame after each failed
 * decode, and on success sets the result and finishes.
 */
package com.cytera.gjp.util.zxing;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.cytera.gjp.R;
import com.google.zxing.Result;

import unnamed.CameraManager;
import unnamed.CaptureScreen;
import unnamed.DecodeThread;
import unnamed.ScanSettings;

/**
 * Scans one code in a portrait camera preview and returns it as extras "result" (text) and
 * "format" (BarcodeFormat name). Back returns RESULT_CANCELED.
 */
public class CaptureActivity extends CaptureScreen {

	public CaptureActivity() {
		// R.id.quit is the message CaptureScreen sends to the decode thread on pause.
		super(R.id.quit);
	}

	@Override
	protected void initCamera() {
		if (!CameraManager.get().openAndStartPreview(surfaceHolder)) {
			Toast.makeText(this, R.string.capture_camera_error, Toast.LENGTH_SHORT).show();
			// No decode thread starts when the camera cannot open.
			finish();
			return;
		}
		decodeThread = new DecodeThread(this, ScanSettings.getInstance().decodeHints);
		decodeThread.start();
		CameraManager.get().requestDecode(decodeThread, R.id.decode, handler, R.id.auto_focus);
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
}
