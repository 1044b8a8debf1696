/*
 * Holds a content provider URI alongside the standard BaseColumns column names.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ScanAnnalContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://com.panpass.personal.provider.ScanAnnalProvider");
}
