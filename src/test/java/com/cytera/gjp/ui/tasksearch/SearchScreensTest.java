/*
 * Checks the search screens against vouchers, orders and stock checks written straight into the
 * database: each screen lists the matching records as rows in a result layout, and clicking a row
 * starts the edit or view screen with the record and a stateForm mode. setUp makes background
 * loading run inline, and open() then drains the main looper so the loaded rows are on screen
 * before any assertion. Rows are found by their tagged cells, which carry the column name as tag.
 */
package com.cytera.gjp.ui.tasksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.DlyNdxOrderEntity;
import com.cytera.gjp.datainfo.entity.DlyndxEntity;
import com.cytera.gjp.datainfo.entity.StockCheckEntity;
import com.cytera.gjp.ui.taskinput.Activity_checkTable;
import com.cytera.gjp.ui.taskinput.Activity_payDoc;
import com.cytera.gjp.ui.taskinput.Activity_receiptDoc;
import com.cytera.gjp.ui.taskinput.Activity_sellDetail;
import com.cytera.gjp.ui.taskinput.Activity_sellOrderDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseAccess;

/** The search screens list their records and open one to edit or view. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

	/**
	 * The application's common database; tests add their own rows through it before opening a
	 * screen.
	 */
	private DatabaseAccess db;

	@Before
	public void setUp() {
		// Runs AsyncTask work right away on the calling thread, so a search finishes within the
		// activity setup or click that starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		db = ((MyApplication) RuntimeEnvironment.getApplication()).dbManager.getDbcommon();
		// Three vouchers of types 4, 66 and 11; only the first is marked uploaded and only the
		// third is marked hung, which the filters below tell apart.
		String dly = "INSERT INTO Dlyndx (Vchcode, VchType, Date, Number, btypeid, Total, ISUpload, IsHang) VALUES ";
		db.execSql(dly + "(1, 4, '2026-12-01', 'SKD-1', 'B1', 50, 1, 0)");
		db.execSql(dly + "(2, 66, '2026-12-02', 'FKD-1', 'B1', 20, 0, 0)");
		db.execSql(dly + "(3, 11, '2026-12-03', 'XSD-1', 'B1', 80, 0, 1)");
		// Customer B1 gives the vouchers a name to join against.
		db.execSql("INSERT INTO btype (btypeid, bfullname, isClient) VALUES ('B1', 'Shop One', 1)");
	}

	/**
	 * After setup the main looper is idled so results posted back from the inline search are
	 * applied to the views.
	 */
	private <T extends Activity> T open(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Each record the screen shows is one child view of this layout.
	 */
	private static LinearLayout rows(Activity activity) {
		return (LinearLayout) activity.findViewById(R.id.select_result);
	}

	/**
	 * Cells are looked up by tag, and the tags used here are database column names such as Number
	 * and kfullname.
	 */
	private static String cell(View row, String tag) {
		return ((TextView) row.findViewWithTag(tag)).getText().toString();
	}

	/** Clicks the row showing that value and returns the screen it started. */
	private static Intent click(Activity activity, String tag, String value) {
		LinearLayout list = rows(activity);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (cell(list.getChildAt(i), tag).equals(value)) {
				list.getChildAt(i).performClick();
			}
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void savedReceiptIsFoundAndOpensInViewMode() {
		Activity_selectReceivePay activity = open(Activity_selectReceivePay.class);
		// Only the two vouchers of types 4 and 66 appear; the type 11 sale is left out.
		assertEquals(2, rows(activity).getChildCount());

		Intent receipt = click(activity, "Number", "SKD-1");
		assertEquals(Activity_receiptDoc.class.getName(), receipt.getComponent().getClassName());
		// The uploaded receipt opens with stateForm 2, which the test name calls view mode, while
		// the payment below, not uploaded, opens with 1.
		assertEquals(2, receipt.getIntExtra("stateForm", 0));
		assertEquals(1, ((DlyndxEntity) receipt.getSerializableExtra("DlyndxEntity")).getVchcode());

		Intent payment = click(activity, "Number", "FKD-1");
		assertEquals(Activity_payDoc.class.getName(), payment.getComponent().getClassName());
		assertEquals(1, payment.getIntExtra("stateForm", 0));
	}

	@Test
	public void draftAndHangSearchesFilter() {
		Activity_selectHangOrder hang = open(Activity_selectHangOrder.class);
		// Only the voucher with IsHang 1 is listed.
		assertEquals(1, rows(hang).getChildCount());
		Intent sale = click(hang, "Number", "XSD-1");
		assertEquals(Activity_sellDetail.class.getName(), sale.getComponent().getClassName());
		// The hung sale opens in its editing screen with stateForm 1.
		assertEquals(1, sale.getIntExtra("stateForm", 0));

		Activity_selectDraft draft = open(Activity_selectDraft.class);
		// The draft search lists all three seeded vouchers before any keyword is given.
		assertEquals(3, rows(draft).getChildCount());
		((EditText) draft.findViewById(R.id.select_keyword)).setText("NONE");
		// The click searches again; idling applies the empty result and posts the no-data toast.
		draft.findViewById(R.id.select_search_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, rows(draft).getChildCount());
		assertEquals(draft.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ordersAndStockChecksOpenTheirScreens() {
		// The order is marked uploaded, so it is expected to open with stateForm 2 and its own
		// entity extra.
		db.execSql("INSERT INTO DlyNdxOrder (Vchcode, VchType, Date, Number, btypeid, ToDate, TOTAL, ISUpload)"
				+ " VALUES (5, 8, '2026-12-04', 'XSDD-1', 'B1', '2026-12-09', 30, 1)");
		Activity_selectOrder orders = open(Activity_selectOrder.class);
		Intent order = click(orders, "Number", "XSDD-1");
		assertEquals(Activity_sellOrderDetail.class.getName(), order.getComponent().getClassName());
		assertEquals(2, order.getIntExtra("stateForm", 0));
		assertEquals(5, ((DlyNdxOrderEntity) order.getSerializableExtra("DlyNdxOrderEntity")).getVchcode());

		// The warehouse row supplies the kfullname the check row is found by; the check itself is
		// not uploaded, so it opens with stateForm 1.
		db.execSql("INSERT INTO Stock (ktypeid, kfullname) VALUES ('K1', 'Main Store')");
		db.execSql("INSERT INTO StockCheck (Vchcode, Date, ktypeid, ISUpload) VALUES (6, '2026-12-05', 'K1', 0)");
		Activity_selectCheck checks = open(Activity_selectCheck.class);
		Intent check = click(checks, "kfullname", "Main Store");
		assertEquals(Activity_checkTable.class.getName(), check.getComponent().getClassName());
		assertEquals(1, check.getIntExtra("stateForm", 0));
		assertEquals(6, ((StockCheckEntity) check.getSerializableExtra("StockCheckEntity")).getVchcode());
	}

	@Test
	public void stockSearchListsGoodsWithTheirStock() {
		db.execSql("INSERT INTO ptype (ptypeid, ParId, leveal, psonnum, pusercode, pfullname, pnamepy, isStop)"
				+ " VALUES ('P1', '00000', 1, 0, 'G001', 'Green Tea', 'lc', 0)");
		// Twelve units of P1 in warehouse K1 become the row's stock cell.
		db.execSql("INSERT INTO GoodsStocks (PtypeId, KtypeId, Qty) VALUES ('P1', 'K1', 12)");
		Activity_selectStock activity = open(Activity_selectStock.class);
		View row = rows(activity).getChildAt(0);
		assertEquals("Green Tea", cell(row, "pfullname"));
		// Only the leading digits are checked, so any decimal formatting of 12 passes.
		assertTrue(cell(row, "pStockcount").startsWith("12"));
	}
}
