/*
 * Covers the goods voucher screen Activity_sellDetail and its purchase and purchase-order
 * variants. seed() stores a warehouse, a customer, a supplier, an employee, two goods with a unit,
 * a retail price and stock, and operate settings naming the default warehouse and units.
 * voucherWithGoods hands both goods to a new voucher the way the search panel would. Tests save
 * through the confirm dialog or saveData, then read the headers, detail rows and stock back.
 * Scanning goes through the result of the capture activity.
 */
package com.cytera.gjp.ui.taskinput;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.DlyndxEntity;
import com.cytera.gjp.datainfo.entity.PtypeEntity;
import com.cytera.gjp.util.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.PtypeDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods vouchers (Activity_sellDetail and the variants). */
@RunWith(RobolectricTestRunner.class)
public class GoodsVoucherTest {
    /**
     * The field is static so the static helpers can reach it, and seed() sets it again before
     * every test.
     */
    static MyApplication app;

    static void sql(String sql, Object... args) {
        // Fails the test, with the statement as the message, if execSql reports failure.
        assertTrue(sql, app.dbManager.getDbcommon().execSql(sql, args));
    }

    static String[][] query(String sql) {
        return app.dbManager.getDbcommon().querySql(sql).getData();
    }

    /** Warehouse K1, customer B1, supplier S1, employee E1, goods P1 (3.0, barcode 6901) and P2 (2.5), 10 of each in stock. */
    @Before
    public void seed() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        app.session.setEtypeId("E1");
        sql("INSERT INTO Stock (ktypeid, leveal, ksonnum, kfullname) VALUES (?,1,0,?)", "K1", "主仓");
        sql("INSERT INTO btype (btypeid, leveal, bsonnum, bfullname, isClient) VALUES ('B1',1,0,?,1), ('S1',1,0,?,0)", "客户甲", "供应商乙");
        sql("INSERT INTO employee (etypeid, leveal, esonnum, efullname) VALUES (?,1,0,?)", "E1", "张三");
        // The row puts supplier S1 in the Client columns and customer B1 in the Company columns.
        // The tests show that a sale takes B1 and a purchase takes S1.
        sql("INSERT INTO operateSettings (Switch1, KtypeId, KFullName, ClientBtypeId, ClientBFullName, CompanyBtypeId, CompanyBFullName) VALUES (0,?,?,?,?,?,?)",
                "K1", "主仓", "S1", "供应商乙", "B1", "客户甲");
        // Price type 0101 is the one the price rows below refer to.
        sql("INSERT INTO xw_P_PriceType (PRTypeId, PRName) VALUES ('0101', ?)", "零售价");
        String[][] goods = { { "P1", "A01", "可乐", "3.0" }, { "P2", "A02", "雪碧", "2.5" } };
        for (String[] g : goods) {
            // pnamepy gets the user code, so a filter on A0 matches both goods.
            sql("INSERT INTO ptype (ptypeid, leveal, psonnum, pusercode, pfullname, pnamepy) VALUES (?,1,0,?,?,?)", g[0], g[1], g[2], g[1]);
            sql("INSERT INTO xw_PtypeUnit (PTypeId, Ordid, URate, IsBase, Unit1) VALUES (?,1,1,1,?)", g[0], "瓶");
            sql("INSERT INTO xw_P_PtypePrice (PTypeId, PRTypeId, UnitID, Price) VALUES (?,'0101','1',?)", g[0], g[3]);
            sql("INSERT INTO GoodsStocks (PtypeId, KtypeId, Qty) VALUES (?,'K1',10)", g[0]);
        }
        // Only P1 has a barcode, so scanning 6901 finds exactly one match.
        sql("INSERT INTO xw_PtypeBarCode (PTypeId, BarCode) VALUES ('P1','6901')");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    static List<PtypeEntity> goods(String filter) {
        // Lists the goods matching the filter together with their stock in warehouse K1. A01
        // matches only P1 and A02 only P2.
        return new PtypeDao(app).GetPtypeEntityList(filter, 0, 10, "K1", "主仓");
    }

    /** What the search panel's confirm button hands over: the picked goods. */
    static <T extends Activity_sellDetail> T voucherWithGoods(Class<T> type) {
        T detail = Robolectric.buildActivity(type).setup().get();
        // Both goods arrive as one list, added after the voucher's blank starting row.
        detail.onListener(detail.findViewById(R.id.selldetail_add_goods), new ArrayList<>(goods("A0")));
        return detail;
    }

    static double stock(String filter) {
        return goods(filter).get(0).getPStockcount();
    }

    @Test
    public void saleOfTwoGoodsSavesVchType11AndTakesThemOutOfStock() {
        Activity_sellDetail sale = voucherWithGoods(Activity_sellDetail.class);
        // The totals show 3.0 + 2.5 = 5.5.
        assertTrue(((android.widget.TextView) sale.findViewById(R.id.selldetail_totals)).getText().toString().contains("5.5"));

        sale.findViewById(R.id.selldetail_save).performClick();
        // The neutral button cancels the save, so no header is written.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, query("SELECT * FROM Dlyndx").length);

        sale.findViewById(R.id.selldetail_save).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        String[][] head = query("SELECT VchType, Number, btypeid, etypeid, ktypeid FROM Dlyndx");
        assertEquals(1, head.length);
        // A sale is stored as VchType 11, numbered with the XSD- prefix, with unit B1 from
        // settings, the session's employee and warehouse K1.
        assertEquals("11", head[0][0]);
        assertTrue(head[0][1], head[0][1].startsWith("XSD-"));
        assertEquals("B1", head[0][2]);
        assertEquals("E1", head[0][3]);
        assertEquals("K1", head[0][4]);
        // the blank starting row is dropped, the two goods are saved
        assertEquals(2, query("SELECT * FROM BakDly").length);
        // Each goods line has quantity 1, so stock drops from 10 to 9.
        assertEquals(9.0, stock("A01"), 0.001);
        assertEquals(9.0, stock("A02"), 0.001);
        assertTrue(sale.isFinishing());
    }

    @Test
    public void purchaseBringsGoodsIntoStock() {
        Activity_sellDetail purchase = voucherWithGoods(Activity_TaskInputDetail.class);
        // saveData stores the voucher directly, without the confirm dialog.
        purchase.saveData();
        // A purchase is stored as VchType 34 against supplier S1, and stock rises from 10 to 11.
        assertEquals("34", query("SELECT VchType FROM Dlyndx")[0][0]);
        assertEquals("S1", query("SELECT btypeid FROM Dlyndx")[0][0]);
        assertEquals(11.0, stock("A01"), 0.001);
    }

    @Test
    public void purchaseOrderSavesInDlyNdxOrderWithoutStockChange() {
        Activity_sellDetail order = voucherWithGoods(Activity_TaskInputOrderDetail.class);
        // the blank starting row is not counted
        assertEquals(order.getString(R.string.selldetail_totals, "2.0", "5.5", "5.5"),
                ((android.widget.TextView) order.findViewById(R.id.selldetail_totals)).getText().toString());
        order.saveData();
        String[][] head = query("SELECT VchType, Number FROM DlyNdxOrder");
        // A purchase order is stored as VchType 7 with the JHDD- prefix in the order tables only.
        assertEquals("7", head[0][0]);
        assertTrue(head[0][1], head[0][1].startsWith("JHDD-"));
        assertEquals(2, query("SELECT * FROM BakDlyOrder").length);
        assertEquals(0, query("SELECT * FROM Dlyndx").length);
        // Stock stays at 10 because an order does not move goods.
        assertEquals(10.0, stock("A01"), 0.001);
    }

    @Test
    public void incompleteRowIsIgnoredOnlyAfterConfirm() {
        Activity_sellDetail sale = voucherWithGoods(Activity_sellDetail.class);
        // Index 0 of the details is the blank starting row, followed by P1 and P2 in the order
        // handed over, so elementAt(2) is P2.
        DlyndxEntity bill = Activity_sellDetail.getSellBill(sale);
        bill.getDetails().elementAt(2).setQty(0);
        sale.saveData();
        // rows now: A01, A02 (qty 0); the second fails and the screen asks to ignore it
        assertEquals(sale.getString(R.string.selldetail_ignore_row, 2),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Nothing is saved while the question is open.
        assertEquals(0, query("SELECT * FROM Dlyndx").length);

        press(AlertDialog.BUTTON_POSITIVE);
        String[][] rows = query("SELECT PtypeId, Qty FROM BakDly");
        assertEquals(1, rows.length);
        assertEquals("P1", rows[0][0]);
        // Only P1 is saved, and P2's stock stays at 10.
        assertEquals(10.0, stock("A02"), 0.001);
    }

    /** Scans into the first row without goods and returns the toast shown, if any. */
    static String scan(Activity_sellDetail sale, String code) {
        // AsyncTask work runs inline, so the goods lookup after the scan finishes within idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        sale.findViewById(R.id.selldetail_scan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(sale).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        // The result carries the code and its format under the result and format extras.
        shadowOf(sale).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", code).putExtra("format", "EAN_13"));
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void scannedCodeWithOneMatchFillsTheBlankRow() {
        Activity_sellDetail sale = Robolectric.buildActivity(Activity_sellDetail.class).setup().get();
        scan(sale, "6901");
        DlyndxEntity bill = Activity_sellDetail.getSellBill(sale);
        // The scan fills the blank row instead of adding a new one.
        assertEquals(1, bill.getDetails().size());
        assertEquals("P1", bill.getDetails().elementAt(0).getPtypeId());
        // The row takes P1's retail price of 3.0.
        assertEquals(3.0, bill.getDetails().elementAt(0).getPrice(), 0.001);
    }

    @Test
    public void scannedCodeWithoutMatchOnlyTellsSo() {
        Activity_sellDetail sale = Robolectric.buildActivity(Activity_sellDetail.class).setup().get();
        assertEquals(sale.getString(R.string.no_data_found), scan(sale, "7777"));
        // An unknown code leaves the blank row's goods id empty.
        assertEquals("", Activity_sellDetail.getSellBill(sale).getDetails().elementAt(0).getPtypeId());
    }
}
