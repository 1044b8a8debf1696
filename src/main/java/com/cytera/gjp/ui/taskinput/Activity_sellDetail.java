/*
 * Edits one goods voucher: number, company, employee, warehouse, summary and goods rows with
 * quantity, unit, price and discount, plus totals. setData builds a new voucher from
 * operate-settings defaults, the session employee and the next record number, or loads the voucher
 * passed in the Intent and prefers its stored copy. Subclasses override hooks for the voucher
 * type, record key, title, default company columns and whether the order tables are used. Rows are
 * filled from the multi-goods panel, the scanner and per-row pickers through onListener, and
 * refreshRows redraws the list and totals after each change. saveData prunes and checks the rows,
 * writes through OrderQuery or DataQuery, stores the record number for new vouchers, then
 * broadcasts.
 */
package com.cytera.gjp.ui.taskinput;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.BakDlyEntity;
import com.cytera.gjp.datainfo.entity.BtypeEntity;
import com.cytera.gjp.datainfo.entity.DlyndxEntity;
import com.cytera.gjp.datainfo.entity.EmployeeEntity;
import com.cytera.gjp.datainfo.entity.PtypeEntity;
import com.cytera.gjp.datainfo.entity.PtypeUnitEntity;
import com.cytera.gjp.datainfo.entity.PtypeUnitPriceEntity;
import com.cytera.gjp.datainfo.entity.StockEntity;
import com.cytera.gjp.ui.base.BaseActivity;
import com.cytera.gjp.util.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.BarcodeSearchTask;
import unnamed.BroadcastHelper;
import unnamed.DataQuery;
import unnamed.DateUtil;
import unnamed.EmployeeDao;
import unnamed.FormUtil;
import unnamed.GoodsListAdapter;
import unnamed.ListViewUtil;
import unnamed.OperateSettingsDao;
import unnamed.OrderQuery;
import unnamed.PtypeDao;
import unnamed.SearchPanel;
import unnamed.SellDetailClickListener;
import unnamed.SellDetailDialogListener;
import unnamed.SellDetailLayoutListener;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.ValidationUtil;

/** Goods voucher: a sale (VchType 11); the purchase, return and order screens change the hooks. */
public class Activity_sellDetail extends BaseActivity {
	/**
	 * Request code of the scanner; code 1 is the quantity screen, so the two codes must differ.
	 */
	private static final int REQUEST_SCAN = 2;
	// 0 = new, 1 = edit, 2 = view only
	public int formState = 0;
	private EditText numberInput;
	private MyEditText companyInput;
	private MyEditText employeeInput;
	private MyEditText warehouseInput;
	private EditText summaryInput;
	private TextView totalsView;
	private ListView listView;
	private ScrollView scrollView;
	private Button saveButton;
	private Button addButton;
	private Button scanButton;
	private DlyndxEntity sellBill;
	private GoodsListAdapter goodsAdapter;
	/**
	 * The warehouse used for goods searches and for new rows' ktypeid; it is set together with the
	 * voucher's own warehouse fields.
	 */
	private StockEntity warehouse = new StockEntity();
	/**
	 * Row count taken before a batch of goods is appended, exposed through the static accessors.
	 */
	private int scrollCount = 0;
	/**
	 * The row the next scanned code fills; onClick picks it before the scanner opens, and
	 * onActivityResult passes it to BarcodeSearchTask.
	 */
	private int scanRow = 0;
	/**
	 * When true, a successful save ends with the print notice instead of closing at once.
	 */
	private boolean printOnSave;

	/**
	 * Hook for the voucher type written on save: 11 here.
	 */
	protected int getVchType() {
		return 11;
	}

	/** key of MyConst.getRecordType */
	protected int getRecordKey() {
		return 4;
	}

	/** saved in DlyNdxOrder */
	protected boolean isOrder() {
		return false;
	}

	/** default company: settings columns 7/8 (supplier side), else 9/10 */
	protected boolean isPurchase() {
		return false;
	}

	protected int getTitleRes() {
		return R.string.selldetail_title_sale;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskinput_selldetail);
		initView();
		setData();
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.selldetail_title)).setText(getTitleRes());
		scrollView = (ScrollView) findViewById(R.id.selldetail_scroll);
		numberInput = (EditText) findViewById(R.id.selldetail_number);
		companyInput = (MyEditText) findViewById(R.id.selldetail_company);
		employeeInput = (MyEditText) findViewById(R.id.selldetail_employee);
		warehouseInput = (MyEditText) findViewById(R.id.selldetail_warehouse);
		summaryInput = (EditText) findViewById(R.id.selldetail_summary);
		totalsView = (TextView) findViewById(R.id.selldetail_totals);
		listView = (ListView) findViewById(R.id.selldetail_goods_list);
		saveButton = (Button) findViewById(R.id.selldetail_save);
		addButton = (Button) findViewById(R.id.selldetail_add_goods);
		scanButton = (Button) findViewById(R.id.selldetail_scan);
		findViewById(R.id.selldetail_back).setOnClickListener(this);
		saveButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		// The layout listener is given this activity and runs on the list's layout passes.
		listView.getViewTreeObserver().addOnGlobalLayoutListener(
				new SellDetailLayoutListener(this));
	}

	@Override
	public void setData() {
		// A fresh voucher exists before the Intent is read; edit and view modes replace it.
		sellBill = new DlyndxEntity(application);
		companyInput.addTouchListener(this, this);
		companyInput.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		employeeInput.addTouchListener(this, this);
		employeeInput.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		warehouseInput.addTouchListener(this, this);
		warehouseInput.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
		formState = getIntent().getIntExtra("stateForm", 0);

		String[][] configs = (String[][]) new OperateSettingsDao(application)
				.selectOperateSettingsEntity();
		// Only the value 1 turns printing on; an empty column keeps the default false.
		if (configs != null && configs[0][6] != null && !configs[0][6].equals("")) {
			// 1 means print right after saving
			printOnSave = Integer.valueOf(configs[0][6]) == 1;
		}

		if (formState == 0) {
			// a new voucher opens with one blank row
			sellBill.getDetails().addElement(newRow());
			if (configs != null) {
				// The default warehouse goes to both the search warehouse and the voucher, and
				// only when the name in column 2 is non-empty.
				if (configs[0][2] != null && !configs[0][2].equals("")) {
					warehouse.setKtypeid(configs[0][1]);
					warehouse.setKfullname(configs[0][2]);
					sellBill.setKtypeid(configs[0][1]);
					sellBill.setKfullname(configs[0][2]);
				}
				// The name column col+1 decides whether the default applies: an empty name leaves
				// the company blank even when column col holds an id.
				int col = isPurchase() ? 7 : 9;
				if (configs[0][col + 1] != null && !configs[0][col + 1].equals("")) {
					sellBill.setBtypeid(configs[0][col]);
					sellBill.setBfullname(configs[0][col + 1]);
				}
			}
			EmployeeEntity employee = new EmployeeDao(application)
					.GetEmployeeEntityById(application.session.getEtypeId());
			if (employee != null) {
				sellBill.setEtypeid(employee.getEtypeid());
				sellBill.setEfullname(employee.getEfullname());
				sellBill.setDeptID(employee.getDepartment());
				sellBill.setDfullname(employee.getdfullname());
			}
			// saveData stores the number back under the same key, and only after a new voucher
			// saves.
			sellBill.setNumber(getRecordId(getRecordKey()));
		} else {
			// Orders come under a different extra key and are reloaded from OrderQuery; other
			// vouchers are reloaded from DataQuery, both by vchcode.
			sellBill = (DlyndxEntity) getIntent().getSerializableExtra(
					isOrder() ? "DlyNdxOrderEntity" : "DlyndxEntity");
			DlyndxEntity stored = isOrder()
					? new OrderQuery(application).getDlyNdxOrder(application, "" + sellBill.getVchcode())
					: new DataQuery(application).getDlyndx(application, "" + sellBill.getVchcode());
			if (stored != null) {
				sellBill = stored;
			}
			// The search warehouse follows the loaded voucher.
			warehouse.setKtypeid(sellBill.getKtypeid());
			warehouse.setKfullname(sellBill.getKfullname());
			if (formState == 2) {
				saveButton.setVisibility(View.GONE);
				addButton.setVisibility(View.GONE);
				scanButton.setVisibility(View.GONE);
			}
		}
		// View mode (2) builds the form read-only.
		initUIValue(formState != 2);
	}

	public void initUIValue(boolean isEdit) {
		// Copies the voucher's fields into the screen's child views; the adapter then works on the
		// voucher itself.
		FormUtil.initUi_Data2UI(FormUtil.getAllChildViews(this), sellBill, isEdit);
		goodsAdapter = new GoodsListAdapter(this, sellBill, listView, isEdit);
		listView.setAdapter(goodsAdapter);
		refreshRows();
	}

	public void entityToUI_readOnly() {
		// Recomputes the voucher before showing goods count, total and total after discount.
		sellBill.calculate();
		totalsView.setText(getString(R.string.selldetail_totals, "" + sellBill.getGoodsCount(),
				"" + sellBill.getTotal(), "" + sellBill.getTotalAfterDiscount()));
	}

	private void refreshRows() {
		goodsAdapter.setViewData(sellBill.getDetails());
		// Sizes the list to fit its rows, then updates the totals; row changes in this class end
		// here.
		ListViewUtil.setListViewHeightBasedOnChildren(listView);
		entityToUI_readOnly();
	}

	private BakDlyEntity newRow() {
		BakDlyEntity row = new BakDlyEntity();
		row.setTotal(0.0);
		row.setPtypeId("");
		row.setPfullname("");
		row.setQty(0.0);
		row.setUnit1("");
		// A unit id of -1 and an empty ptype id mark an unfilled row; the bill's discount is
		// copied when the row is made.
		row.setUnitId(-1);
		row.setPrice(0.0);
		row.setDiscount(sellBill.getDiscount());
		return row;
	}

	/** qty 1, the bill's discount, the base unit and its first price */
	private void fillRow(BakDlyEntity row, PtypeEntity ptype) {
		row.setPusercode(ptype.getPusercode());
		row.setPfullname(ptype.getPfullname());
		row.setPtypeId(ptype.getPtypeid());
		row.setQty(1.0);
		row.setDiscount(sellBill.getDiscount());
		row.setKtypeid(warehouse.getKtypeid());
		// Units and prices are looked up for the voucher's company. Only the base unit (IsBase 1)
		// is used, taking its first price when it has any; without a base unit the row keeps its
		// earlier unit and price.
		Vector<PtypeUnitEntity> units = new PtypeDao(application)
				.GetPtypeUnitAndPricesList(sellBill.getBtypeid(), ptype.getPtypeid(), 1);
		for (PtypeUnitEntity unit : units) {
			if (unit.getIsBase() == 1) {
				row.setUnitId(unit.getOrdid());
				row.setUnit1(unit.getUnit1());
				row.setUnitRate(unit.getURate());
				if (unit.getPrices().size() > 0) {
					row.setPrice(((PtypeUnitPriceEntity) unit.getPrices().elementAt(0)).getPrice());
				}
				break;
			}
		}
		// Style joins type and unit: type T with unit box gives "T,box", an empty unit gives "T",
		// and an empty type leaves the unit name.
		String goodsType = ptype.getType();
		String style = ptype.getPunitname();
		if (goodsType != null && !goodsType.equals("")) {
			style = (style != null && !style.equals("")) ? goodsType + "," + style : goodsType;
		}
		row.setStyle(style);
	}

	/** Fills row index with the goods; index == row count appends a row. */
	public void chooseOneGoods(int index, PtypeEntity ptype) {
		Vector<BakDlyEntity> rows = sellBill.getDetails();
		// An index at or past the end appends one blank row and fills it, so index 5 on 3 rows
		// fills a new fourth row.
		if (index >= rows.size()) {
			rows.addElement(newRow());
			index = rows.size() - 1;
		}
		fillRow(rows.elementAt(index), ptype);
		refreshRows();
	}

	public void addOneGoods(ArrayList<PtypeEntity> ptypes) {
		// Stores the row count before appending: 3 rows plus 2 goods store 3, the index of the
		// first new row.
		setScrollCount(this, sellBill.getDetails().size());
		for (PtypeEntity ptype : ptypes) {
			BakDlyEntity row = newRow();
			fillRow(row, ptype);
			sellBill.getDetails().addElement(row);
		}
		refreshRows();
	}

	/** Several goods carry the scanned code: the barcode list lets the user pick them. */
	public void scanBarcodeAddGoods(String barcode) {
		// The tag carries the code into the barcode panel's search.
		setTag(barcode);
		SearchPanel.getInstance(application).showPanel(this, this,
				SEARCH_TYPE.SEARCH_GOODS_BARCODE, scanButton,
				warehouse.getKtypeid(), warehouse.getKfullname());
	}

	@Override
	public void onListener(Object... data) {
		// Nothing happens without data, or when the picked value in data[1] is null.
		if (data == null || (data.length >= 2 && data[1] == null)) {
			return;
		}
		View view = (View) data[0];
		switch (view.getId()) {
		case R.id.selldetail_company: {
			BtypeEntity btype = (BtypeEntity) data[1];
			sellBill.setBtypeid(btype.getBtypeid());
			sellBill.setBfullname(btype.getBfullname());
			companyInput.setText(btype.getBfullname());
			break;
		}
		case R.id.selldetail_employee: {
			EmployeeEntity employee = (EmployeeEntity) data[1];
			sellBill.setEtypeid(employee.getEtypeid());
			sellBill.setEfullname(employee.getEfullname());
			employeeInput.setText(employee.getEfullname());
			sellBill.setDeptID(employee.getDepartment());
			sellBill.setDfullname(employee.getdfullname());
			break;
		}
		case R.id.selldetail_warehouse: {
			StockEntity stock = (StockEntity) data[1];
			// The picked stock replaces the search warehouse object itself, so later goods
			// searches and new rows use it.
			warehouse = stock;
			sellBill.setKtypeid(stock.getKtypeid());
			sellBill.setKfullname(stock.getKfullname());
			warehouseInput.setText(stock.getKfullname());
			// rows search goods of the new warehouse
			goodsAdapter.setViewData(sellBill.getDetails());
			break;
		}
		case R.id.selldetail_add_goods:
		case R.id.selldetail_scan:
			// Both panels return a list of picked goods, which are appended as new rows.
			addOneGoods((ArrayList<PtypeEntity>) data[1]);
			break;
		case R.id.cell_choose_ptype_code:
		case R.id.cell_choose_ptype_name:
			// The row index comes from the cell's tag as text.
			chooseOneGoods(Integer.parseInt(view.getTag().toString()), (PtypeEntity) data[1]);
			break;
		case R.id.cell_goods_delete: {
			int index = Integer.parseInt(view.getTag().toString());
			// Out-of-range indexes are ignored.
			if (index >= 0 && index < sellBill.getDetails().size()) {
				sellBill.getDetails().removeElementAt(index);
				refreshRows();
			}
			break;
		}
		case R.id.cell_goods_qty:
		case R.id.cell_goods_price:
			// Quantity and price edits are handled by the adapter itself.
			goodsAdapter.onListener(data);
			break;
		// An event from the list itself only refreshes the totals.
		case R.id.selldetail_goods_list:
			entityToUI_readOnly();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selldetail_back:
			// Leaving an editable voucher asks first; view mode closes at once.
			if (formState != 2) {
				showExitWarn();
			} else {
				exit();
			}
			break;
		case R.id.selldetail_save: {
			Dialog dialog = ToastUtil.creatDialog(this, R.string.dialog_notice_title,
					R.string.selldetail_confirm_save);
			ToastUtil.addDialogButtons(dialog, new int[] { DialogInterface.BUTTON_POSITIVE,
					DialogInterface.BUTTON_NEUTRAL }, new int[] { R.string.common_ok,
					R.string.common_cancel }, new SellDetailDialogListener(this));
			dialog.show();
			break;
		}
		case R.id.selldetail_add_goods:
			// a barcode left in the tag would filter the goods list
			setTag(null);
			SearchPanel.getInstance(application).showPanel(this, this,
					SEARCH_TYPE.SEARCH_GOODS_MULTI, addButton,
					warehouse.getKtypeid(), warehouse.getKfullname());
			break;
		case R.id.selldetail_scan: {
			// the code fills the first row without goods, else a new row
			Vector<BakDlyEntity> rows = sellBill.getDetails();
			// Starts past the end, then walks down so the last hit is the lowest blank row: rows
			// A, blank, B, blank give scanRow 1; with no blank row scanRow stays at the row count.
			scanRow = rows.size();
			for (int i = rows.size() - 1; i >= 0; i--) {
				if (StringUtil.toTrim(rows.elementAt(i).getPtypeId()).equals("")) {
					scanRow = i;
				}
			}
			startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCAN);
			break;
		}
		default:
			break;
		}
	}

	/** Drops rows without goods and ignored rows; a failing row asks whether to ignore it. */
	public void saveData() {
		// Number, company, employee and warehouse must be filled; any blank field stops the save
		// with the message.
		String showMessage = ValidationUtil.autoCheckIsnull(this,
				new int[] { R.id.selldetail_number, R.id.selldetail_company,
						R.id.selldetail_employee, R.id.selldetail_warehouse },
				new int[] { R.string.selldetail_number, R.string.selldetail_company,
						R.string.selldetail_employee, R.string.selldetail_warehouse },
				R.string.field_cannot_be_empty);
		if (!StringUtil.toTrim(showMessage).equals("")) {
			ToastUtil.showToastLong(this, showMessage);
			return;
		}
		Vector<BakDlyEntity> rows = sellBill.getDetails();
		// The backwards walk keeps unvisited indexes stable while blank and ignored rows are
		// removed.
		for (int i = rows.size() - 1; i >= 0; i--) {
			if (StringUtil.toTrim(rows.elementAt(i).getPtypeId()).equals("")
					|| goodsAdapter.isGoodsIgnore(rows.elementAt(i))) {
				rows.removeElementAt(i);
			}
		}
		refreshRows();
		if (rows.size() == 0) {
			ToastUtil.showToasShort(this, R.string.selldetail_no_goods);
			return;
		}
		// More than 500 rows are refused; exactly 500 can be saved.
		if (rows.size() > 500) {
			ToastUtil.showToasShort(this, R.string.selldetail_too_many);
			return;
		}
		// A failing row is scrolled to and the user is asked whether to ignore it. The message
		// shows it 1-based (index 0 reads as 1), the listener gets the 0-based index, and the save
		// stops here.
		int bad = goodsAdapter.autoCheckGoods();
		if (bad >= 0) {
			listView.setSelection(bad);
			Dialog dialog = ToastUtil.creatDialog(this, R.string.dialog_notice_title,
					getString(R.string.selldetail_ignore_row, bad + 1));
			ToastUtil.addDialogButtons(dialog, new int[] { DialogInterface.BUTTON_POSITIVE,
					DialogInterface.BUTTON_NEUTRAL }, new int[] { R.string.common_ok,
					R.string.common_cancel }, new SellDetailClickListener(this, bad));
			dialog.show();
			return;
		}

		// Header fields are taken from the inputs now; the comment is cleared and both flags are
		// reset to 0.
		sellBill.setVchType(getVchType());
		sellBill.setNumber(numberInput.getText().toString());
		sellBill.setSummary(summaryInput.getText().toString());
		sellBill.setComment("");
		sellBill.setIsUpload(0);
		sellBill.setIsHang(0);
		// Only new vouchers get today's date; edits keep theirs.
		if (formState == 0) {
			sellBill.setDate(DateUtil.getFormatDate());
		}
		boolean saved;
		String error = "";
		if (isOrder()) {
			OrderQuery dao = new OrderQuery(application);
			saved = formState == 0 ? dao.insertDlyNdxOrder(sellBill) : dao.updateDlyNdxOrder(sellBill);
		} else {
			DataQuery dao = new DataQuery(application);
			// Goods vouchers are inserted or updated by form state; on failure CheckDlyndx gives
			// the reason shown in the toast, which stays empty for orders.
			saved = formState == 0 ? dao.insertDlyndx_Goods(sellBill, false)
					: dao.updateDlyndx_Goods(application, sellBill, false);
			if (!saved) {
				error = dao.CheckDlyndx(sellBill, false);
			}
		}
		if (!saved) {
			ToastUtil.showToasShort(this, getString(R.string.selldetail_save_failed, error));
			return;
		}
		// The record number is stored only for a new voucher that saved.
		if (formState == 0) {
			saveRecordId(getRecordKey());
		}
		ToastUtil.showToasShort(this, R.string.selldetail_saved);
		sendBroadcast(new Intent(BroadcastHelper.taskInputAction));
		sendBroadcast(new Intent(BroadcastHelper.taskSearchAction));
		// With printing on, either button of the print notice closes the screen; otherwise it
		// closes at once.
		if (printOnSave) {
			showWarn(R.string.selldetail_print_warn, printWarnListener);
		} else {
			exit();
		}
	}

	/**
	 * OK leaves without saving; cancel keeps editing.
	 */
	private DialogInterface.OnClickListener exitWarnListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				finish();
			}
		}
	};

	/** any button closes: there is no printer */
	private DialogInterface.OnClickListener printWarnListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
	};

	private void showWarn(int message, DialogInterface.OnClickListener listener) {
		Dialog dialog = ToastUtil.creatDialog(this, R.string.dialog_notice_title, message);
		ToastUtil.addDialogButtons(dialog, new int[] { DialogInterface.BUTTON_POSITIVE,
				DialogInterface.BUTTON_NEUTRAL }, new int[] { R.string.common_ok,
				R.string.common_cancel }, listener);
		dialog.show();
	}

	public void showExitWarn() {
		showWarn(R.string.selldetail_exit_warn, exitWarnListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is caught only while the voucher is editable, the same as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK && formState != 2) {
			showExitWarn();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without an Intent are ignored before the request code is checked.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		// Activity_checkNum returns "position", "num" (base quantity) and "des"
		case 1: {
			// Out-of-range positions and a missing or empty num are ignored; otherwise qty is
			// replaced, des is stored as the assist text and the rows are redrawn.
			int position = data.getIntExtra("position", 0);
			String num = data.getStringExtra("num");
			Vector<BakDlyEntity> rows = sellBill.getDetails();
			if (position < rows.size() && num != null && !num.equals("")) {
				rows.elementAt(position).setQty(Double.valueOf(num));
				rows.elementAt(position).setAssistNum(data.getStringExtra("des"));
				refreshRows();
			}
			break;
		}
		case REQUEST_SCAN:
			if (resultCode == RESULT_OK) {
				// The code search runs as a task, given the scanRow chosen before scanning.
				new BarcodeSearchTask(this).execute(data.getStringExtra("result"), scanRow);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void exit() {
		finish();
	}

	public static GoodsListAdapter getGoodsAdapter(Activity_sellDetail detail) {
		return detail.goodsAdapter;
	}

	public static DlyndxEntity getSellBill(Activity_sellDetail detail) {
		return detail.sellBill;
	}

	public static StockEntity getWarehouse(Activity_sellDetail detail) {
		return detail.warehouse;
	}

	public static ListView getListView(Activity_sellDetail detail) {
		return detail.listView;
	}

	public static ScrollView getScrollView(Activity_sellDetail detail) {
		return detail.scrollView;
	}

	public static int getScrollCount(Activity_sellDetail detail) {
		return detail.scrollCount;
	}

	/**
	 * Stores the count and returns it, so the call can be used inside an expression.
	 */
	public static int setScrollCount(Activity_sellDetail detail, int count) {
		detail.scrollCount = count;
		return count;
	}
}
