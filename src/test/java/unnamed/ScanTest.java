/*
 * Drives both camera capture screens and the scan result screen: a fake QR frame is fed to the
 * camera preview callback, decoding finishes off the main thread, and await() polls the main
 * looper until the expected outcome shows. One capture screen returns the code as its result,
 * while the other opens the result screen and passes on what it returns. The result screen tests
 * cover check-code refusal, storing a valid code in the scan history through a content provider,
 * routing through login when no employee is set, cancelling a pending submit and copying the text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.ui.login.LoginActivity;
import com.cytera.gjp.util.barcode.msc.capture.DecodeResultActivity;
import com.cytera.gjp.util.zxing.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Both capture screens decode a camera frame; the scan result screen's rules. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	/**
	 * Differs from the refused code in the submit test only in its last digit.
	 */
	private static final String VALID = "6901234567892";

	/**
	 * Up to 250 rounds of 20 ms, about five seconds, idling the main looper each round so results
	 * posted from the decoding thread get handled; the final assert fails the test if the
	 * condition never held.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The surface appears, then the camera delivers a 640x480 NV21 frame showing a QR code. */
	private static void showCode(Activity capture, String text) throws Exception {
		SurfaceView preview = capture.findViewById(R.id.capture_preview);
		SurfaceHolder holder = preview.getHolder();
		// Calls every registered surface callback as if the surface had been created, which is
		// what lets the capture screen open the camera; the loop walks a copy of the callback
		// list.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder()
				.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			callback.surfaceCreated(holder);
		}
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
		// An NV21 frame holds a full 640 × 480 luminance plane plus half as many bytes of chroma;
		// only the luminance plane is filled white, because decoding reads luminance.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, 0, 640 * 480, (byte) 255);
		// The 160 × 160 code is centred: left = (640 − 160) / 2 = 240 and top = (480 − 160) / 2 =
		// 160.
		int left = (640 - code.getWidth()) / 2, top = (480 - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					// Dark modules become black pixels at row-major index (top + y) × 640 + left +
					// x.
					frame[(top + y) * 640 + left + x] = 0;
				}
			}
		}
		// Delivers the frame through the preview callback of the camera the capture screen opened.
		shadowOf(CameraManager.get().camera).invokePreviewCallback(frame);
	}

	private static DecodeResultActivity result(String code, String format, boolean tagg) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecodeResultActivity.class)
				.putExtra("result", code).putExtra("format", format).putExtra("tagg", tagg);
		return Robolectric.buildActivity(DecodeResultActivity.class, intent).setup().get();
	}

	/**
	 * Counts history rows through the content provider that match the code and have isbar 'Y'.
	 */
	private static int historyCount(String code) {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
				ScanAnnalContract.CONTENT_URI, null, "barname=? AND isbar='Y'", new String[] {code},
				null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private static String text(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}

	@Test
	public void zxingCaptureReturnsTheScannedCode() throws Exception {
		ActivityController<CaptureActivity> controller = Robolectric
				.buildActivity(CaptureActivity.class).setup();
		final CaptureActivity capture = controller.get();
		showCode(capture, "ZX-0042");
		// Decoding runs off the main thread, so the test waits until the screen finishes itself.
		await(capture::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		Intent data = shadowOf(capture).getResultIntent();
		assertEquals("ZX-0042", data.getStringExtra("result"));
		assertEquals("QR_CODE", data.getStringExtra("format"));
		// Pausing the screen is expected to release the camera.
		controller.pause();
		assertEquals(null, CameraManager.get().camera);
	}

	@Test
	public void mscCaptureOpensTheResultAndHandsItBack() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(),
				com.cytera.gjp.util.barcode.msc.barcode.CaptureActivity.class).putExtra("tagg", true);
		ActivityController<com.cytera.gjp.util.barcode.msc.barcode.CaptureActivity> controller =
				Robolectric.buildActivity(
						com.cytera.gjp.util.barcode.msc.barcode.CaptureActivity.class, start).setup();
		final com.cytera.gjp.util.barcode.msc.barcode.CaptureActivity capture = controller.get();
		showCode(capture, "MSC-7");
		// This scanner does not finish; it starts the result screen, forwarding the code, format
		// and tagg without a backScan extra.
		await(() -> shadowOf(capture).peekNextStartedActivity() != null);
		Intent opened = shadowOf(capture).getNextStartedActivity();
		assertEquals(DecodeResultActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("MSC-7", opened.getStringExtra("result"));
		assertEquals("QR_CODE", opened.getStringExtra("format"));
		assertTrue(opened.getBooleanExtra("tagg", false));
		assertFalse(opened.hasExtra("backScan"));

		// "use result" on the result screen returns the code, and the scanner passes it on.
		DecodeResultActivity result = Robolectric.buildActivity(DecodeResultActivity.class, opened)
				.setup().get();
		View useResult = result.findViewById(R.id.decode_return);
		// The use-result button shows here, with tagg true; in the submit test, with tagg false,
		// it is gone.
		assertEquals(View.VISIBLE, useResult.getVisibility());
		useResult.performClick();
		assertTrue(result.isFinishing());
		Intent data = shadowOf(result).getResultIntent();
		// Replays the result screen's answer to the scanner, which then finishes with the same
		// code and tagg.
		shadowOf(capture).receiveResult(opened, shadowOf(result).getResultCode(), data);
		controller.pause();
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals("MSC-7", shadowOf(capture).getResultIntent().getStringExtra("result"));
		assertTrue(shadowOf(capture).getResultIntent().getBooleanExtra("tagg", false));
	}

	@Test
	public void submitStoresAValidCodeInTheHistory() throws Exception {
		((MyApplication) RuntimeEnvironment.getApplication()).session.setEtypeId("00001");
		DecodeResultActivity wrong = result("6901234567891", "EAN_13", false);
		assertEquals(View.GONE, wrong.findViewById(R.id.decode_return).getVisibility());
		wrong.findViewById(R.id.decode_submit).performClick();
		assertEquals(text(R.string.check_code_is_invalid), ShadowToast.getTextOfLatestToast());
		assertEquals(0, historyCount("6901234567891"));

		DecodeResultActivity right = result(VALID, "EAN_13", false);
		right.findViewById(R.id.decode_submit).performClick();
		// Submit first shows a progress dialog, then a result dialog once storing is done.
		await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals(1, historyCount(VALID));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.scan_saved_unknown), shadowOf(done).getMessage().toString());
		// The result dialog closes on back only.
		done.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(done.isShowing());
	}

	@Test
	public void submitWithoutLoginGoesThroughLoginAndComesBackSubmitting() throws Exception {
		// No employee is set in this test, so submit first asks to log in.
		DecodeResultActivity activity = result(VALID, "EAN_13", true);
		activity.findViewById(R.id.decode_submit).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.scan_login_required), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The login screen carries the target screen and its extras, with isForceSubmit added, and
		// the result screen finishes before anything is stored.
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(DecodeResultActivity.class.getName(),
				login.getStringExtra(LoginActivity.EXTRA_TARGET_CLASS));
		Bundle extras = login.getBundleExtra(LoginActivity.EXTRA_TARGET_EXTRAS);
		assertEquals(VALID, extras.getString("result"));
		assertTrue(extras.getBoolean("tagg"));
		assertTrue(extras.getBoolean("isForceSubmit"));
		assertTrue(activity.isFinishing());
		assertEquals(0, historyCount(VALID));

		// LoginActivity reopens the screen with these extras: it submits at once.
		Robolectric.buildActivity(DecodeResultActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DecodeResultActivity.class)
						.putExtras(extras)).setup();
		// The reopened screen submits during setup, so the code reaches the history without a
		// click.
		await(() -> historyCount(VALID) == 1);
	}

	@Test
	public void anyKeyOnTheProgressDialogCancelsTheSubmit() throws Exception {
		((MyApplication) RuntimeEnvironment.getApplication()).session.setEtypeId("00001");
		// An executor that drops every runnable keeps the submit task pending, so the progress
		// dialog stays up.
		ShadowPausedAsyncTask.overrideExecutor(runnable -> { });
		DecodeResultActivity activity = result(VALID, "EAN_13", false);
		activity.findViewById(R.id.decode_submit).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// Any key, even volume up, cancels the pending task and closes the dialog, and nothing is
		// stored.
		progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(DecodeResultActivity.getSubmitTask(activity).isCancelled());
		assertFalse(progress.isShowing());
		assertEquals(0, historyCount(VALID));
	}

	@Test
	public void morePopupCopiesTheResult() {
		DecodeResultActivity activity = result("QR-TEXT", "QR_CODE", false);
		activity.findViewById(R.id.decode_more).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Copying puts the text on the clipboard and closes the popup.
		popup.getContentView().findViewById(R.id.decode_copy).performClick();
		assertFalse(popup.isShowing());
		assertEquals("QR-TEXT", ((android.text.ClipboardManager) activity
				.getSystemService(Activity.CLIPBOARD_SERVICE)).getText().toString());
	}
}
