/*
 * Stores two receipt vouchers locally and uploads them through the task-progress screen. The
 * server posts the one for a known business unit and refuses the one for an unknown unit. The test
 * checks each voucher's ISUpload state, the upload log, the result text and the pending count.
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

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.OperateSettingsDao;
import unnamed.SyncDataHelper;

/** Upload stored vouchers to the stand-in, which checks and posts them. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends StandIn {

    /**
     * Each receipt has a VchType 4 header dated today, numbered SKD- plus its code and marked not
     * uploaded, with one BakDly line for account A001 carrying the same total.
     */
    private void receipt(int vchcode, String btypeid) {
        app.dbManager.getDbcommon().execSql("INSERT INTO Dlyndx (Vchcode,VchType,Date,Number,etypeid,btypeid,"
                        + "Total,ISUpload,IsHang) VALUES (?,4,?,?,'00001',?,12345.67,0,0)", vchcode,
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "SKD-" + vchcode, btypeid);
        app.dbManager.getDbcommon().execSql("INSERT INTO BakDly (Vchcode,Qty,total,AtypeId) VALUES (?,0,12345.67,'A001')",
                vchcode);
    }

    @Test
    public void uploadedReceiptsArePostedOrRefusedByTheServer() {
        useDemo();
        new OperateSettingsDao(app).insertOperateSettingsEntity(1, null, null, null, null, 0, 0);
        receipt(1, "B001");
        receipt(2, "B999");
        // The summary holds a line break and the ú character that the upload string uses between
        // fields.
        app.dbManager.getDbcommon().execSql("UPDATE Dlyndx SET summary=? WHERE Vchcode=1", "定金\r\n余款ú月底");
        // Even with that summary, the upload string still carries the total framed by ú
        // separators.
        assertTrue(new SyncDataHelper(app).getStringNeedUpDlyndx().contains("ú12345.67ú"));
        Activity_TaskProgress a = Robolectric.buildActivity(Activity_TaskProgress.class).setup().get();
        a.findViewById(R.id.uploadButton).performClick();
        idle();

        // ISUpload becomes 1 for the posted voucher and 3 for the refused one.
        assertEquals("1", query("SELECT ISUpload FROM Dlyndx WHERE Vchcode=1"));
        assertEquals("3", query("SELECT ISUpload FROM Dlyndx WHERE Vchcode=2"));
        String log = ((TextView) a.findViewById(R.id.uploadLogText)).getText().toString();
        // The log names the refused voucher and its reason and counts one success.
        assertTrue(log, log.contains("SKD-2") && log.contains("往来单位不存在") && log.contains("成功1张"));
        assertEquals(a.getString(R.string.upload_success),
                ((TextView) a.findViewById(R.id.uploadResultText)).getText().toString());
        // The pending count is 1, so the refused voucher still counts as pending.
        assertEquals("1", ((TextView) a.findViewById(R.id.pendingCountText)).getText().toString());
    }
}
