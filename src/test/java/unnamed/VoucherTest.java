/*
 * Drives the receipt and payment screens end to end under Robolectric. seed fills the app's
 * database and clears the search panel's stored instance; each test then fills fields through pick
 * on the panel's keyboard, saves, and checks the Dlyndx and BakDly tables with SQL. The helpers
 * are static and use the app field that seed sets, so they work only after seed has run;
 * SearchPanelTest imports them on the same terms. idle drains the main looper so that UI work
 * posted by the screens or the panel has happened before each assertion.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.BakDlyEntity;
import com.cytera.gjp.datainfo.entity.DlyndxEntity;
import com.cytera.gjp.ui.taskinput.Activity_payDoc;
import com.cytera.gjp.ui.taskinput.Activity_receiptDoc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Receipt and payment vouchers, driven through the search panel. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {
    /**
     * Set by seed from Robolectric's application and shared by every static helper here and in
     * SearchPanelTest.
     */
    static MyApplication app;

    static void sql(String sql, Object... args) {
        // When execSql returns false the test fails with the statement as its message, so a broken
        // seed row stops the test at once.
        assertTrue(sql, app.dbManager.getDbcommon().execSql(sql, args));
    }

    static String[][] query(String sql) {
        // Rows come back as arrays of strings indexed [row][column] in SELECT order; numbers are
        // therefore parsed or compared as text below.
        return app.dbManager.getDbcommon().querySql(sql).getData();
    }

    static void idle() {
        // Runs every task already queued on the main looper; without it, results that the panel or
        // the screens post would not be visible yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Employee E1, customer B1, supplier S1, accounts 101 cash and 102 bank; a fresh search panel. */
    @Before
    public void seed() throws Exception {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Makes E1 the session's employee, which a new receipt shows as its default employee.
        app.session.setEtypeId("E1");
        sql("INSERT INTO employee (etypeid, leveal, esonnum, eusercode, efullname) VALUES ('E1',1,0,'01',?)", "张三");
        // isClient 1 makes B1 a customer and 0 makes S1 a supplier; the payment test depends on
        // this split.
        sql("INSERT INTO btype (btypeid, leveal, bsonnum, busercode, bfullname, isClient) VALUES ('B1',1,0,'C01',?,1)", "客户甲");
        sql("INSERT INTO btype (btypeid, leveal, bsonnum, busercode, bfullname, isClient) VALUES ('S1',1,0,'C02',?,0)", "供应商乙");
        sql("INSERT INTO atype (atypeid, leveal, asonnum, ausercode, afullname) VALUES ('A1',1,0,'101',?)", "现金");
        sql("INSERT INTO atype (atypeid, leveal, asonnum, ausercode, afullname) VALUES ('A2',1,0,'102',?)", "银行存款");
        // Clears SearchPanel's private static instance by reflection, so getInstance cannot return
        // a panel left over from an earlier test's activity.
        Field instance = SearchPanel.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The key listener that the search panel attaches to its own keyboard. */
    static KeyboardView.OnKeyboardActionListener keys() {
        // getOnKeyboardActionListener is protected in KeyboardView, hence the reflective call;
        // tests then press keys by calling onKey directly.
        return ReflectionHelpers.callInstanceMethod(SearchPanel.getInstance(app).keyboardView, "getOnKeyboardActionListener");
    }

    /** Taps a MyEditText (opens the panel) and types text on the panel's keyboard, then OK. */
    static void pick(View field, String text) {
        // Sends a single ACTION_UP with no DOWN before it, which is enough for the field to open
        // the panel.
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        KeyboardView.OnKeyboardActionListener keys = keys();
        for (char c : text.toCharArray()) {
            // Each char is passed as its own code, so digits and '.' arrive as their character
            // values.
            keys.onKey(c, null);
        }
        // -4 commits the typed text; idle then lets the panel's result reach the field.
        keys.onKey(-4, null);
        idle();
    }

    static View row(ListView list, int index, int id) {
        // Drains the looper first so the list has laid out its rows. getChildAt counts visible
        // children, which match adapter positions only while the list is scrolled to the top.
        idle();
        return list.getChildAt(index).findViewById(id);
    }

    /** Presses and releases BACK on the activity. */
    static void back(Activity activity) {
        // A DOWN followed by an UP imitates one full press of BACK.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newReceiptSavesTypeFourWithRowsAndNextNumber() {
        // setup takes the activity through create, start, resume and visible; the controller is
        // kept so the activity can be recreated later.
        ActivityController<Activity_receiptDoc> controller = Robolectric.buildActivity(Activity_receiptDoc.class).setup();
        Activity_receiptDoc doc = controller.get();
        idle();
        // A height of 0 or more means a fixed pixel size rather than MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2), so the screen set the list's height explicitly.
        assertTrue(((ListView) doc.findViewById(R.id.bean_from_goodslist)).getLayoutParams().height >= 0);
        String number = text(doc, R.id.taskinput_fa_receiptdoc_numberInput);
        assertTrue(number, number.startsWith("SKD-"));
        assertEquals("张三", text(doc, R.id.taskinput_fa_receiptdoc_employeeInput));
        // C01 is the customer's usercode, so the pick resolves to a single customer and writes its
        // full name.
        pick(doc.findViewById(R.id.taskinput_fa_receiptdoc_companyInput), "C01");
        assertEquals("客户甲", text(doc, R.id.taskinput_fa_receiptdoc_companyInput));
        ListView list = (ListView) doc.findViewById(R.id.bean_from_goodslist);
        // Row 0 gets account 101 and amount 12345.67; after the add button, row 1 gets 102 and
        // 50.5.
        pick(row(list, 0, R.id.cell_choose_ptype_code), "101");
        pick(row(list, 0, R.id.cell_goods_price), "12345.67");
        doc.findViewById(R.id.bean_from_add_goods).performClick();
        pick(row(list, 1, R.id.cell_choose_ptype_code), "102");
        pick(row(list, 1, R.id.cell_goods_price), "50.5");
        // Recreating checks that the form survives a configuration change: row 1's account and the
        // total 12345.67 + 50.5 = 12396.17 must come back.
        doc = controller.recreate().get();
        list = (ListView) doc.findViewById(R.id.bean_from_goodslist);
        assertEquals("银行存款", ((TextView) row(list, 1, R.id.cell_choose_ptype_name)).getText().toString());
        assertEquals("12396.17", text(doc, R.id.taskinput_fa_receiptdoc_total));

        // A successful save shows the add-success text, finishes the screen and writes exactly one
        // header row.
        doc.findViewById(R.id.bean_from_save_btu).performClick();
        idle();
        assertEquals(doc.getString(R.string.addsu), ShadowToast.getTextOfLatestToast());
        assertTrue(doc.isFinishing());
        String[][] head = query("SELECT VchType, Number, btypeid, etypeid, Total, Vchcode FROM Dlyndx");
        // VchType 4 is the receipt type; btypeid and etypeid must be the ids behind the names that
        // were picked, not the names themselves.
        assertEquals("4", head[0][0]);
        assertEquals(number, head[0][1]);
        assertEquals("B1", head[0][2]);
        assertEquals("E1", head[0][3]);
        assertEquals("12396.17", head[0][4]);
        // Ordering by AtypeId puts A1 first, so rows[1] is A2 with its 50.5.
        String[][] rows = query("SELECT AtypeId, total FROM BakDly WHERE Vchcode=" + head[0][5] + " ORDER BY AtypeId");
        assertEquals(2, rows.length);
        assertEquals("A1", rows[0][0]);
        assertEquals(50.5, Double.parseDouble(rows[1][1]), 0.001);
        Activity_receiptDoc next = Robolectric.buildActivity(Activity_receiptDoc.class).setup().get();
        // The next new receipt takes the following number, ending in -0002.
        assertTrue(text(next, R.id.taskinput_fa_receiptdoc_numberInput).endsWith("-0002"));
        // Only Vchcode is set, so opening with stateForm 1 must load the rest from the database,
        // as the first row's saved amount shows.
        DlyndxEntity saved = new DlyndxEntity(app);
        saved.setVchcode(Integer.parseInt(head[0][5]));
        Activity_receiptDoc edit = Robolectric.buildActivity(Activity_receiptDoc.class, new Intent(app, Activity_receiptDoc.class)
                .putExtra("stateForm", 1).putExtra("DlyndxEntity", saved)).setup().get();
        list = (ListView) edit.findViewById(R.id.bean_from_goodslist);
        assertEquals("12345.67", ((TextView) row(list, 0, R.id.cell_goods_price)).getText().toString());
    }

    /** Number entry: -10 clears, -5 deletes, the value comes back formatted; above the total is refused. */
    @Test
    public void changeTotalTakesNumberEntryWithinTotalOnly() {
        Activity_receiptDoc doc = Robolectric.buildActivity(Activity_receiptDoc.class).setup().get();
        ListView list = (ListView) doc.findViewById(R.id.bean_from_goodslist);
        pick(row(list, 0, R.id.cell_choose_ptype_code), "101");
        pick(row(list, 0, R.id.cell_goods_price), "100");
        View change = doc.findViewById(R.id.taskinput_fa_receiptdoc_changeTotalInput);
        // 120 is above the total of 100, so a range toast appears and the field falls back to 0.0.
        pick(change, "120");
        assertEquals("输入金额超出范围：本次收款必须在0到合计金额之间", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0", text(doc, R.id.taskinput_fa_receiptdoc_changeTotalInput));
        change.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        KeyboardView.OnKeyboardActionListener keys = keys();
        // '9' is typed and -10 clears it; then 80.57 is typed, -5 deletes the 7, '0' gives 80.50,
        // and -4 commits. The field shows 80.5, which is within the total and reformatted.
        for (int key : new int[] { '9', -10, '8', '0', '.', '5', '7', -5, '0', -4 }) {
            keys.onKey(key, null);
        }
        assertEquals("80.5", text(doc, R.id.taskinput_fa_receiptdoc_changeTotalInput));
    }

    /** Missing company and a row without amount are refused; back asks before leaving. */
    @Test
    public void receiptChecksHeaderAndRowsBeforeSaving() {
        Activity_receiptDoc doc = Robolectric.buildActivity(Activity_receiptDoc.class).setup().get();
        ListView list = (ListView) doc.findViewById(R.id.bean_from_goodslist);
        // The account is picked through the name cell and no amount is entered, so row 1 fails the
        // amount check once the header passes.
        pick(row(list, 0, R.id.cell_choose_ptype_name), "102");
        // With no company, the header check fires first; the row error appears only after the
        // company has been picked.
        doc.findViewById(R.id.bean_from_save_btu).performClick();
        assertEquals("往来单位不能为空", ShadowToast.getTextOfLatestToast());
        pick(doc.findViewById(R.id.taskinput_fa_receiptdoc_companyInput), "C01");
        doc.findViewById(R.id.bean_from_save_btu).performClick();
        assertEquals("第1行：金额必须大于0", ShadowToast.getTextOfLatestToast());
        // Neither refused save wrote a header row.
        assertEquals(0, query("SELECT * FROM Dlyndx").length);
        // BACK does not finish the screen but shows a dialog. The screen's own back button shows
        // another, and only that dialog's positive button finishes the screen, after the looper
        // runs.
        back(doc);
        assertFalse(doc.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        doc.findViewById(R.id.bean_from_back).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(doc.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(doc.isFinishing());
    }

    /** The payment's company search offers suppliers only, on the keyboard and in the list; the form outlives recreation. */
    @Test
    public void paymentTakesSuppliersOnlyAndSavesTypeSixtySix() {
        ActivityController<Activity_payDoc> controller = Robolectric.buildActivity(Activity_payDoc.class).setup();
        Activity_payDoc doc = controller.get();
        ListView list = (ListView) doc.findViewById(R.id.list_goods);
        assertTrue(list.getLayoutParams().height >= 0);
        View company = doc.findViewById(R.id.kchw_wldw_et);
        // The customer code C01 finds no supplier, so the keyboard pick leaves the field empty and
        // the list of choices is shown instead.
        pick(company, "C01");
        assertEquals("", text(doc, R.id.kchw_wldw_et));
        // That list holds only S1, so customers are filtered out there as well.
        GridView grid = (GridView) SearchPanel.getInstance(app).popupWindow.getContentView().findViewById(R.id.entity_grid);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals("供应商乙", text(doc, R.id.kchw_wldw_et));
        pick(row(list, 0, R.id.cell_choose_ptype_code), "101");
        pick(row(list, 0, R.id.cell_goods_price), "30");
        doc = controller.recreate().get();
        list = (ListView) doc.findViewById(R.id.list_goods);
        assertEquals("现金", ((TextView) row(list, 0, R.id.cell_choose_ptype_name)).getText().toString());
        // BACK here neither saves nor finishes, so the save below still runs on the live screen.
        back(doc);
        assertFalse(doc.isFinishing());
        doc.findViewById(R.id.save).performClick();
        idle();
        assertEquals(doc.getString(R.string.TRPT_HINT_SAVE_SUSENTE), ShadowToast.getTextOfLatestToast());
        String[][] head = query("SELECT VchType, btypeid, Total, Number FROM Dlyndx");
        // 66 is the payment type, and payments are numbered with FKD-; the total of 30 comes from
        // the single row.
        assertEquals("66", head[0][0]);
        assertEquals("S1", head[0][1]);
        assertEquals(30, Double.parseDouble(head[0][2]), 0.001);
        assertTrue(head[0][3].startsWith("FKD-"));
    }

    /** A saved receipt opens read-only in view mode and can be changed in edit mode. */
    @Test
    public void savedReceiptOpensForViewAndEdit() {
        // Builds the voucher in memory (one row, qty 1, price 20), calls calculate and inserts it
        // through DataQuery without using a screen.
        DlyndxEntity saved = new DlyndxEntity(app);
        saved.setVchType(4);
        saved.setNumber("SKD-1");
        saved.setEtypeid("E1");
        saved.setBtypeid("B1");
        saved.setDate("2026-01-02");
        BakDlyEntity line = new BakDlyEntity();
        line.setAtypeId("A1");
        line.setQty(1);
        line.setPrice(20);
        saved.getDetails().add(line);
        saved.calculate();
        assertTrue(new DataQuery(app).insertDlyndx_IOMoney(saved, false));
        // stateForm 2 opens the voucher read-only: the delete and save buttons are GONE and BACK
        // finishes without a dialog.
        Intent intent = new Intent(app, Activity_receiptDoc.class)
                .putExtra("stateForm", 2).putExtra("DlyndxEntity", saved);
        Activity_receiptDoc view = Robolectric.buildActivity(Activity_receiptDoc.class, intent).setup().get();
        ListView list = (ListView) view.findViewById(R.id.bean_from_goodslist);
        assertEquals("现金", ((TextView) row(list, 0, R.id.cell_choose_ptype_name)).getText().toString());
        assertEquals(View.GONE, row(list, 0, R.id.cell_goods_delete).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.bean_from_save_btu).getVisibility());
        assertEquals("客户甲", text(view, R.id.taskinput_fa_receiptdoc_companyInput));
        back(view);
        assertTrue(view.isFinishing());

        // putExtra replaces stateForm in the same intent, so this opens the same voucher for
        // editing.
        Activity_receiptDoc edit = Robolectric.buildActivity(Activity_receiptDoc.class,
                intent.putExtra("stateForm", 1)).setup().get();
        list = (ListView) edit.findViewById(R.id.bean_from_goodslist);
        // With qty 1, a price of 25 makes the saved Total 25 once the modify-success toast
        // appears.
        pick(row(list, 0, R.id.cell_goods_price), "25");
        edit.findViewById(R.id.bean_from_save_btu).performClick();
        assertEquals(edit.getString(R.string.xgsu), ShadowToast.getTextOfLatestToast());
        assertEquals(25, Double.parseDouble(query("SELECT Total FROM Dlyndx")[0][0]), 0.001);
    }
}
