/*
 * Wraps java.io file operations, reporting failure as false and logging IOException messages
 * through ErrorLogger instead of throwing.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File creation, copy and removal.
 */
public class FileHelper {

	/**
	 * Creates the file and its folders; an existing file is recreated when recreate is true.
	 */
	public boolean createFile(String path, boolean recreate) {
		File file = new File(path);
		try {
			if (file.exists()) {
				if (!recreate) {
					return true;
				}
				// The delete result is not checked; if the old file is still there, createNewFile
				// then returns false.
				file.delete();
			}
			// A bare file name has no parent folder, so mkdirs is skipped.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			return file.createNewFile();
		} catch (IOException e) {
			ErrorLogger.e(e.getMessage());
			return false;
		}
	}

	public boolean write(String path, InputStream in) {
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				byte[] buffer = new byte[4096];
				int n;
				// Copies in 4096-byte chunks until read returns -1. Only the output stream is
				// closed in finally; the caller keeps ownership of the input stream.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			ErrorLogger.e(e.getMessage());
			return false;
		}
	}

	public boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
