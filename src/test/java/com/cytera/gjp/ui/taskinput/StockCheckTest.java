/*
 * Drives the stock check screen end to end against a seeded database: picking goods into a row,
 * counting it by unit, saving the check, refusing an empty count, confirming row deletion and
 * adding a row from a scanned code. Each test starts from the same state built in open(), which
 * seeds base data, adds two larger units for P1 and puts goods A01 into row 0. Row views are
 * rebuilt from the adapter and row data is read from the screen's check entity, so the assertions
 * see entity state, not stale views.
 */
package com.cytera.gjp.ui.taskinput;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.datainfo.entity.BakPtypeStockEntity;
import com.cytera.gjp.datainfo.entity.StockCheckEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.cytera.gjp.ui.taskinput.GoodsVoucherTest.goods;
import static com.cytera.gjp.ui.taskinput.GoodsVoucherTest.press;
import static com.cytera.gjp.ui.taskinput.GoodsVoucherTest.query;
import static com.cytera.gjp.ui.taskinput.GoodsVoucherTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock check (Activity_checkTable with CheckTableAdapter, Activity_checkNum with CheckNumAdapter). */
@RunWith(RobolectricTestRunner.class)
public class StockCheckTest {
    /**
     * Built anew before every test, so rows added or deleted in one test do not leak into another.
     */
    private Activity_checkTable table;

    /** Goods A01 also comes in boxes of 6 and cartons of 24; a new check has A01 picked into its first row. */
    @Before
    public void open() {
        // Reuses the other voucher test's seeding; the base unit of P1 (rate 1, the bottle) must
        // come from there, because only the two larger units are inserted here.
        new GoodsVoucherTest().seed();
        // Carton of 24 with Ordid 2; together with the box of 6 below, 50 pieces split as 2
        // cartons (48) plus 2 bottles.
        sql("INSERT INTO xw_PtypeUnit (PTypeId, Ordid, URate, IsBase, Unit1) VALUES ('P1',2,24,0,?)", "箱");
        sql("INSERT INTO xw_PtypeUnit (PTypeId, Ordid, URate, IsBase, Unit1) VALUES ('P1',3,6,0,?)", "盒");
        table = Robolectric.buildActivity(Activity_checkTable.class).setup().get();
        // Passing a goods entity instead of text to the listener is how the screen takes a picked
        // product into the row whose goods field is given.
        table.onListener(row(0).findViewById(R.id.ro_checktable_etPNum), goods("A01").get(0));
    }

    /**
     * Asks the adapter for a fresh view with no convertView, so the returned row reflects the
     * current detail data rather than a view recycled from an earlier state.
     */
    private View row(int position) {
        ListView list = (ListView) table.findViewById(R.id.checktable_list);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Reads the live detail vector through the screen's static accessor; position 0 is the row
     * filled in open().
     */
    private BakPtypeStockEntity detail(int position) {
        return Activity_checkTable.getCheckEntity(table).getDetails().elementAt(position);
    }

    @Test
    public void unitCountSplitsFiftyPiecesAndTheCheckSaves() {
        // 50 = 2 × 24 + 2, and the box column is 0, so the assist text lists only cartons and
        // bottles.
        table.onListener(row(0).findViewById(R.id.ro_checktable_etQty), "50");
        assertEquals("2箱2瓶", detail(0).getAssistNum());

        // Tapping the number text starts the unit screen for a result; request code 1 is what
        // routes the answer back to this row.
        row(0).findViewById(R.id.spdetail_tvNumber_text).performClick();
        ShadowActivity.IntentForResult started = shadowOf(table).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        Activity_checkNum units = Robolectric.buildActivity(Activity_checkNum.class, started.intent).setup().get();
        ListView list = (ListView) units.findViewById(R.id.checknum_list);
        // units by rate 1/6/24: 2 pieces, 0 boxes of 6, 2 cartons
        String[] counts = new String[3];
        // Reads the three unit rows in rate order 1, 6, 24, so the joined string is pieces, boxes,
        // cartons.
        for (int i = 0; i < 3; i++) {
            counts[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.checknum_num)).getText().toString();
        }
        assertEquals("2 0 2", String.join(" ", counts));

        // one more box of 6 on the unit screen
        View boxes = list.getAdapter().getView(1, null, list).findViewById(R.id.checknum_num);
        // Raising boxes from 0 to 1 gives 2 × 24 + 1 × 6 + 2 = 56 pieces, shown formatted as
        // "56.0" in the total string.
        units.onListener(boxes, "1");
        assertEquals(units.getString(R.string.checknum_total, "56.0"), ((TextView) units.findViewById(R.id.checknum_total)).getText().toString());
        units.findViewById(R.id.checknum_ok).performClick();
        Intent result = shadowOf(units).getResultIntent();
        // The description now includes the box unit because its count is no longer zero.
        assertEquals("2箱1盒2瓶", result.getStringExtra("des"));

        // Replays the unit screen's result to the table screen with the intent it was started
        // with, which writes 56 into the row's quantity.
        shadowOf(table).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(56.0, detail(0).getQty(), 0.001);
        table.findViewById(R.id.checktable_save).performClick();
        // The saved head takes warehouse K1 and employee E1 from the seeded defaults, since this
        // test never sets them.
        String[][] head = query("SELECT Vchcode, ktypeid, etypeid FROM StockCheck");
        assertEquals("K1 E1", head[0][1] + " " + head[0][2]);
        String[][] rows = query("SELECT PtypeId, Qty FROM BakPtypeStock");
        // Only the one filled row is stored, with the adjusted quantity 56.
        assertEquals(1, rows.length);
        assertEquals(56.0, Double.parseDouble(rows[0][1]), 0.001);
        // A successful save closes the screen.
        assertTrue(table.isFinishing());
    }

    @Test
    public void zeroCountIsRefused() {
        // Row 0 has goods but no quantity, so saving stops at the positive-quantity check and
        // writes no head row.
        table.findViewById(R.id.checktable_save).performClick();
        assertEquals(String.format(table.getString(R.string.field_must_be_positive), table.getString(R.string.label_check_qty)),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, query("SELECT * FROM StockCheck").length);
    }

    @Test
    public void rowIsDeletedOnlyAfterConfirm() {
        // Adds an empty second row so that deleting can be tested without emptying the list.
        table.findViewById(R.id.checktable_add).performClick();
        row(1).findViewById(R.id.ro_checktable_btndel).performClick();
        // Cancelling the confirm dialog keeps both rows.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, Activity_checkTable.getCheckEntity(table).getDetails().size());

        row(0).findViewById(R.id.ro_checktable_btndel).performClick();
        // Confirming removes row 0 (the one holding A01); the empty row that remains is now at
        // position 0 and the adapter shrinks to match.
        press(AlertDialog.BUTTON_POSITIVE);
        StockCheckEntity check = Activity_checkTable.getCheckEntity(table);
        assertEquals(1, check.getDetails().size());
        assertEquals("", check.getDetails().elementAt(0).getPtypeId());
        assertEquals(1, ((ListView) table.findViewById(R.id.checktable_list)).getAdapter().getCount());
    }

    @Test
    public void scannedCodeFillsTheFirstRowWithoutGoods() {
        // The scan button starts the scanner for a result; the reply below carries the code in the
        // "result" extra.
        table.findViewById(R.id.checktable_scan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(table).getNextStartedActivityForResult();
        shadowOf(table).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("result", "6901"));
        // Row 0 already holds goods, so the scanned product lands in a second row; the test
        // expects code 6901 to resolve to P1 in the seeded data.
        assertEquals(2, Activity_checkTable.getCheckEntity(table).getDetails().size());
        assertEquals("P1", detail(1).getPtypeId());
    }
}
