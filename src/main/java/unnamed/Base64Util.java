/*
 * Converts bytes to single-line Base64, and Base64 text back into a file.
 */
package unnamed;

import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base64 for the web-service payloads.
 */
public class Base64Util {

	public static String encodeBytes(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static void decodeToFile(String base64, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			// The file is created before decoding, so bad input leaves it empty; close runs either
			// way.
			out.write(Base64.decode(base64, Base64.DEFAULT));
		} finally {
			out.close();
		}
	}
}
