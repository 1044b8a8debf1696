/*
 * Runs the scanner. It opens the camera and starts a DecodeThread, then cycles through decode
 * requests: a failure asks for another frame, and a success opens DecodeResultActivity with the
 * text, the format and the caller's tagg and backScan extras. Only a result returned with
 * RESULT_OK is passed back to this screen's caller, which then closes.
 */
package com.cytera.gjp.util.barcode.msc.barcode;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.cytera.gjp.R;
import com.cytera.gjp.util.barcode.msc.capture.DecodeResultActivity;
import com.google.zxing.Result;

import unnamed.CameraManager;
import unnamed.CaptureScreen;
import unnamed.CaptureDialogListener;
import unnamed.DecodeThread;
import unnamed.ScanSettings;

/**
 * Scanner entry: scans a code in a portrait camera preview and opens DecodeResultActivity with
 * extras result, format, tagg and backScan. A result returned by that screen is handed back.
 */
public class CaptureActivity extends CaptureScreen {

	/**
	 * Request code matched in onActivityResult.
	 */
	private static final int REQUEST_DECODE_RESULT = 1;

	public CaptureActivity() {
		super(R.id.msc_quit);
	}

	/** Frames are turned to portrait before decoding (decodeMixed). */
	@Override
	protected void initCamera() {
		// If the camera cannot be opened, only the error dialog appears; decodeThread stays null,
		// so a later restart message calls initCamera again.
		if (!CameraManager.get().openAndStartPreview(surfaceHolder)) {
			new AlertDialog.Builder(this).setTitle(R.string.dialog_notice_title)
					.setMessage(R.string.capture_camera_error)
					.setPositiveButton(R.string.common_ok, new CaptureDialogListener(this))
					.show();
			return;
		}
		// The third argument is the flag for frames turned to portrait before decoding.
		decodeThread = new DecodeThread(this, ScanSettings.getInstance().decodeHints, true);
		decodeThread.start();
		restartPreviewAndDecode();
	}

	private void restartPreviewAndDecode() {
		CameraManager.get().requestDecode(decodeThread, R.id.msc_decode, handler, R.id.auto_focus);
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
			// Missing tagg is passed on as false.
			intent.putExtra("tagg", getIntent().getBooleanExtra("tagg", false));
			String backScan = getIntent().getStringExtra("backScan");
			// backScan is forwarded only when the caller gave a non-empty value.
			if (!TextUtils.isEmpty(backScan)) {
				intent.putExtra("backScan", backScan);
			}
			startActivityForResult(intent, REQUEST_DECODE_RESULT);
			break;
		case R.id.msc_decode_failed:
			// A failed frame immediately asks for the next preview frame, which keeps scanning
			// until a decode succeeds.
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.msc_decode);
			break;
		case R.id.msc_restart_preview:
			// With no thread yet, for example after a failed camera open, the full setup runs
			// instead of just restarting the preview.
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
		// Only RESULT_OK results are forwarded; on cancel the scanner stays open.
		if (requestCode == REQUEST_DECODE_RESULT && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
