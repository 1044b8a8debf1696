/*
 * Holds one process-wide set of ZXing decode hints. It limits decoding to EAN-13, EAN-8, UPC-A,
 * UPC-E, Code 128, Code 39 and QR codes, read as UTF-8.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumSet;
import java.util.Hashtable;

public final class ScanSettings {

	private static final ScanSettings instance = new ScanSettings();

	/**
	 * Public and mutable: a change made through getInstance() is seen by every later reader of
	 * these hints.
	 */
	public Hashtable decodeHints = new Hashtable();

	private ScanSettings() {
		decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13,
				BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
				BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.QR_CODE));
		decodeHints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
	}

	public static ScanSettings getInstance() {
		return instance;
	}
}
