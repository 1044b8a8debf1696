/*
 * Edits one stock-check sheet: a date, a warehouse, an employee and goods rows with counted
 * quantities. setData either builds a new sheet with defaults from the operate settings and the
 * session employee, or loads the sheet passed in the Intent and prefers its stored copy; formState
 * decides whether the fields stay editable. Goods reach rows through search picks, the barcode
 * scanner and the quantity screen, arriving in onListener and onActivityResult and ending in
 * fillRow or a row's qty. saveData drops rows without goods, lets the adapter check the rest,
 * inserts or updates the sheet through StockDao, then sends the task input and task search
 * broadcasts and closes.
 */
package com.cytera.gjp.ui.taskinput;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.BakPtypeStockEntity;
import com.cytera.gjp.datainfo.entity.EmployeeEntity;
import com.cytera.gjp.datainfo.entity.PtypeEntity;
import com.cytera.gjp.datainfo.entity.StockCheckEntity;
import com.cytera.gjp.datainfo.entity.StockEntity;
import com.cytera.gjp.ui.base.BaseActivity;
import com.cytera.gjp.util.zxing.CaptureActivity;

import java.util.List;
import java.util.Vector;

import unnamed.BroadcastHelper;
import unnamed.CheckTableAdapter;
import unnamed.DateUtil;
import unnamed.EmployeeDao;
import unnamed.OperateSettingsDao;
import unnamed.PtypeDao;
import unnamed.SearchPanel;
import unnamed.StockDao;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.ValidationUtil;

/**
 * Stock check: counted quantities of goods in one warehouse, saved in StockCheck.
 */
public class Activity_checkTable extends BaseActivity {
	/**
	 * Request code of the barcode scanner; onActivityResult also handles code 1 from the quantity
	 * screen, so the two codes must differ.
	 */
	private static final int REQUEST_SCAN = 2;
	// 0 = new, 1 = edit, 2 = view only
	public int formState = 0;
	/**
	 * The sheet being edited; the adapter is given its details Vector, and after rows change the
	 * code re-hands that Vector with setViewData or calls notifyDataSetChanged so the list shows
	 * the change.
	 */
	private StockCheckEntity checkEntity;
	private CheckTableAdapter adapter;
	private ListView listView;
	private MyEditText warehouseInput;
	private MyEditText employeeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checktable);
		// initView must run before setData, because setData uses the views that initView looks up.
		initView();
		setData();
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.checktable_list);
		warehouseInput = (MyEditText) findViewById(R.id.checktable_warehouse);
		employeeInput = (MyEditText) findViewById(R.id.checktable_employee);
		// Back, add, save and scan all go to onClick.
		findViewById(R.id.checktable_back).setOnClickListener(this);
		findViewById(R.id.checktable_add).setOnClickListener(this);
		findViewById(R.id.checktable_save).setOnClickListener(this);
		findViewById(R.id.checktable_scan).setOnClickListener(this);
	}

	@Override
	public void setData() {
		// A missing extra reads as 0, so a plain launch opens a new sheet.
		formState = getIntent().getIntExtra("stateForm", 0);
		if (formState == 0) {
			checkEntity = new StockCheckEntity();
			// A new sheet starts with today's date and one blank row, so the list has an input
			// line.
			checkEntity.setDate(DateUtil.getFormatDate());
			checkEntity.getDetails().addElement(newRow());
			// Row 0 of the operate settings gives the default warehouse: column 1 is the id and
			// column 2 the name, applied only when the name is non-empty.
			String[][] configs = (String[][]) new OperateSettingsDao(application)
					.selectOperateSettingsEntity();
			if (configs != null && configs[0][2] != null && !configs[0][2].equals("")) {
				checkEntity.setKtypeid(configs[0][1]);
				checkEntity.setKfullname(configs[0][2]);
			}
			// The logged-in employee becomes the default counter when it is found.
			EmployeeEntity employee = new EmployeeDao(application)
					.GetEmployeeEntityById(application.session.getEtypeId());
			if (employee != null) {
				checkEntity.setEtypeid(employee.getEtypeid());
				checkEntity.setEfullname(employee.getEfullname());
			}
		} else {
			// Edit and view modes take the sheet from the Intent, then swap in the stored copy
			// looked up by vchcode when one exists.
			checkEntity = (StockCheckEntity) getIntent().getSerializableExtra("StockCheckEntity");
			StockCheckEntity stored = new StockDao(application).getStockCheck("" + checkEntity.getVchcode());
			if (stored != null) {
				checkEntity = stored;
			}
		}
		// Only view mode (2) locks the pickers and hides the add, save and scan buttons.
		boolean editable = formState != 2;
		((TextView) findViewById(R.id.checktable_date)).setText(checkEntity.getDate());
		warehouseInput.setText(checkEntity.getKfullname());
		employeeInput.setText(checkEntity.getEfullname());
		warehouseInput.setTouchAble(editable);
		employeeInput.setTouchAble(editable);
		if (editable) {
			// The picks from these searches are handled in onListener under the two field ids.
			warehouseInput.addTouchListener(this, this);
			warehouseInput.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
			employeeInput.addTouchListener(this, this);
			employeeInput.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		} else {
			findViewById(R.id.checktable_add).setVisibility(View.GONE);
			findViewById(R.id.checktable_save).setVisibility(View.GONE);
			findViewById(R.id.checktable_scan).setVisibility(View.GONE);
		}
		adapter = new CheckTableAdapter(this, this, checkEntity.getDetails(), editable);
		listView.setAdapter(adapter);
	}

	/**
	 * A blank row has an empty ptype id; saveData and scanGoods treat that as a row without goods.
	 */
	private BakPtypeStockEntity newRow() {
		BakPtypeStockEntity row = new BakPtypeStockEntity();
		row.setPtypeId("");
		row.setQty(0.0);
		return row;
	}

	/** Puts the goods into row index (a new row past the end). */
	private void fillRow(int index, PtypeEntity ptype) {
		// An index at or past the end appends one row, so index size() adds a row: 3 rows and
		// index 3 give a fourth row that is then filled.
		if (index >= checkEntity.getDetails().size()) {
			checkEntity.getDetails().addElement(newRow());
		}
		BakPtypeStockEntity row = checkEntity.getDetails().elementAt(index);
		row.setPusercode(ptype.getPusercode());
		row.setpfullname(ptype.getPfullname());
		row.setPtypeId(ptype.getPtypeid());
		// Style joins type and unit: type T with unit box gives "T,box", an empty unit gives "T",
		// and an empty type leaves the unit name as it is.
		String goodsType = ptype.getType();
		String style = ptype.getPunitname();
		if (goodsType != null && !goodsType.equals("")) {
			style = (style != null && !style.equals("")) ? goodsType + "," + style : goodsType;
		}
		row.setStyle(style);
		adapter.setViewData(checkEntity.getDetails());
	}

	@Override
	public void onListener(Object... data) {
		// Nothing happens without data, or when the picked value in data[1] is null.
		if (data == null || (data.length >= 2 && data[1] == null)) {
			return;
		}
		View view = (View) data[0];
		switch (view.getId()) {
		// Quantity edits are handled by the adapter itself.
		case R.id.ro_checktable_etQty:
			adapter.onListener(data);
			break;
		case R.id.ro_checktable_etPNum:
		// The row index travels in the field's tag, and the picked goods fill that row.
		case R.id.ro_checktable_etPName:
			fillRow((Integer) view.getTag(), (PtypeEntity) data[1]);
			break;
		// Each goods item picked from the barcode list is appended as a new row, because index
		// size() always appends.
		case R.id.checktable_scan:
			// the goods picked from the barcode list
			for (Object ptype : (List) data[1]) {
				fillRow(checkEntity.getDetails().size(), (PtypeEntity) ptype);
			}
			break;
		case R.id.checktable_warehouse: {
			StockEntity stock = (StockEntity) data[1];
			checkEntity.setKtypeid(stock.getKtypeid());
			checkEntity.setKfullname(stock.getKfullname());
			warehouseInput.setText(stock.getKfullname());
			// rows search goods of the new warehouse
			adapter.notifyDataSetChanged();
			break;
		}
		case R.id.checktable_employee: {
			EmployeeEntity employee = (EmployeeEntity) data[1];
			checkEntity.setEtypeid(employee.getEtypeid());
			checkEntity.setEfullname(employee.getEfullname());
			employeeInput.setText(employee.getEfullname());
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Leaving an editable sheet asks first; view mode closes at once.
		case R.id.checktable_back:
			if (formState != 2) {
				showExitWarn();
			} else {
				exit();
			}
			break;
		case R.id.checktable_add:
			// Adds a blank row, then scrolls to it at the end of the list.
			checkEntity.getDetails().addElement(newRow());
			adapter.setViewData(checkEntity.getDetails());
			listView.setSelection(adapter.getCount() - 1);
			break;
		case R.id.checktable_save:
			saveData();
			break;
		case R.id.checktable_scan:
			// The scanned code comes back in onActivityResult under REQUEST_SCAN.
			startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCAN);
			break;
		default:
			break;
		}
	}

	/** Drops rows without goods, checks the rest, then inserts or updates the check. */
	public void saveData() {
		// Warehouse and employee must be filled; a non-empty message names the blank fields and
		// stops the save.
		String showMessage = ValidationUtil.autoCheckIsnull(this,
				new int[] { R.id.checktable_warehouse, R.id.checktable_employee },
				new int[] { R.string.selldetail_warehouse, R.string.selldetail_employee },
				R.string.field_cannot_be_empty);
		if (!StringUtil.toTrim(showMessage).equals("")) {
			ToastUtil.showToastLong(this, showMessage);
			return;
		}
		Vector rows = checkEntity.getDetails();
		// The walk goes backwards so removing a row does not shift rows still to be visited; rows
		// A, blank, blank end as just A.
		for (int i = rows.size() - 1; i >= 0; i--) {
			if (StringUtil.toTrim(((BakPtypeStockEntity) rows.elementAt(i)).getPtypeId()).equals("")) {
				rows.removeElementAt(i);
			}
		}
		adapter.setViewData(rows);
		if (rows.size() == 0) {
			ToastUtil.showToasShort(this, R.string.selldetail_no_goods);
			return;
		}
		// A non-negative result is the position of a failing row; the list scrolls to it and the
		// save stops.
		int bad = adapter.autoCheckGoods();
		if (bad >= 0) {
			listView.setSelection(bad);
			return;
		}
		// Both flags are reset to 0 on every save, edits included.
		checkEntity.setIsUpload(0);
		checkEntity.setIsHang(0);
		StockDao dao = new StockDao(application);
		// New sheets are inserted and edited ones updated. On failure the screen stays open, with
		// the blank rows already removed.
		if (formState == 0 ? dao.insertStockCheck(checkEntity) : dao.updateStockCheck(checkEntity)) {
			ToastUtil.showToasShort(this, R.string.selldetail_saved);
			sendBroadcast(new Intent(BroadcastHelper.taskInputAction));
			sendBroadcast(new Intent(BroadcastHelper.taskSearchAction));
			exit();
		} else {
			ToastUtil.showToasShort(this, getString(R.string.selldetail_save_failed, ""));
		}
	}

	public void showExitWarn() {
		// OK finishes without saving; cancel only closes the dialog.
		Dialog dialog = ToastUtil.creatDialog(this, R.string.dialog_notice_title,
				R.string.selldetail_exit_warn);
		ToastUtil.addDialogButtons(dialog, new int[] { DialogInterface.BUTTON_POSITIVE,
				DialogInterface.BUTTON_NEUTRAL }, new int[] { R.string.common_ok,
				R.string.common_cancel }, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					finish();
				}
			}
		});
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is caught only while the sheet is editable, the same as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK && formState != 2) {
			showExitWarn();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful scan with a result hands the code to scanGoods.
		if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
			scanGoods(data.getStringExtra("result"));
		}
		// Activity_checkNum returns "position", "num" (base quantity) and "des"
		if (requestCode == 1 && data != null) {
			// The result is ignored when the position is out of range or num is missing or empty;
			// otherwise num replaces the row's qty and des becomes its assist text.
			int position = data.getIntExtra("position", 0);
			String num = data.getStringExtra("num");
			Vector rows = checkEntity.getDetails();
			if (position < rows.size() && num != null && !num.equals("")) {
				BakPtypeStockEntity row = (BakPtypeStockEntity) rows.elementAt(position);
				row.setQty(Double.valueOf(num));
				row.setAssistNum(data.getStringExtra("des"));
				adapter.setViewData(rows);
			}
		}
	}

	/** A scanned code: no match is told, one fills the first row without goods, several are listed to pick from. */
	private void scanGoods(String barcode) {
		// Up to 50 goods matching the code are looked up in the sheet's warehouse.
		List ptypes = new PtypeDao(application).GetPtypeEntityByBarcodeList(barcode, 0, 50,
				checkEntity.getKtypeid(), checkEntity.getKfullname());
		if (ptypes == null || ptypes.size() == 0) {
			ToastUtil.showToastLong(this, R.string.no_data_found);
		} else if (ptypes.size() == 1) {
			Vector rows = checkEntity.getDetails();
			// Finds the first row without goods, or size() when every row has goods, in which case
			// fillRow appends; rows A, blank give index 1.
			int index = 0;
			while (index < rows.size()
					&& !StringUtil.toTrim(((BakPtypeStockEntity) rows.elementAt(index)).getPtypeId()).equals("")) {
				index++;
			}
			fillRow(index, (PtypeEntity) ptypes.get(0));
		} else {
			// The code is kept as the tag so the barcode panel lists its goods; the picks come
			// back in onListener under checktable_scan.
			setTag(barcode);
			SearchPanel.getInstance(application).showPanel(this, this, SEARCH_TYPE.SEARCH_GOODS_BARCODE,
					findViewById(R.id.checktable_scan), checkEntity.getKtypeid(), checkEntity.getKfullname());
		}
	}

	@Override
	public void exit() {
		finish();
	}

	/**
	 * Static accessor that gives other classes the sheet being edited.
	 */
	public static StockCheckEntity getCheckEntity(Activity_checkTable table) {
		return table.checkEntity;
	}
}
