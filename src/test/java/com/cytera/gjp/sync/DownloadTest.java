/*
 * Runs the download on the task-progress screen against the back-office server started by StandIn.
 * The test then checks the rows stored in the local tables, the data time kept in config and the
 * status message. A second test raises the required server version above the server's own, and
 * expects the download to stop before any table is filled.
 */
package com.cytera.gjp.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.ui.taskprogress.Activity_TaskProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Download base data from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends StandIn {

    /**
     * Clicks download and calls idle() so the queued work posts its result, then returns the sync
     * message text.
     */
    private String download() {
        Activity_TaskProgress a = Robolectric.buildActivity(Activity_TaskProgress.class).setup().get();
        a.findViewById(R.id.downloadButton).performClick();
        idle();
        return ((TextView) a.findViewById(R.id.syncMessageText)).getText().toString();
    }

    @Test
    public void downloadFillsTablesAndStoresTheDataTime() {
        useDemo();
        String message = download();
        // Three goods rows arrive. The name and stock quantity of P001 come from the server's
        // data.
        assertEquals("3", query("SELECT count(*) FROM ptype"));
        assertEquals("矿泉水550ml", query("SELECT pfullname FROM ptype WHERE ptypeid=?", "P001"));
        assertEquals("100", query("SELECT Qty FROM GoodsStocks WHERE PtypeId=?", "P001"));
        // Config keeps the server's data time at minute precision, while the message carries the
        // full compact stamp.
        assertEquals("2026-12-01 08:00", app.config.getSystemUpdateDate());
        assertTrue(message, message.contains("数据版本:20261201080000") && message.contains("其他:29"));
    }

    @Test
    public void serverOlderThanRequiredStopsAndNamesTheRequiredVersion() {
        useDemo();
        // The config's server version is the minimum required. The message names it, and no ptype
        // rows are written.
        app.config.setServerVersion("9.0");
        String message = download();
        assertTrue(message, message.contains("至少为9.0"));
        assertEquals("0", query("SELECT count(*) FROM ptype"));
    }
}
