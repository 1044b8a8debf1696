/*
 * Lets a user create, edit or only view a receipt document. The document is held in a
 * DlyndxEntity, and its Vector of BakDlyEntity rows is shown through a GoodsListAdapter. onCreate
 * calls initView and then setData, which builds or loads the entity according to the "stateForm"
 * intent extra and binds it to the form through FormUtil. Picker and list-cell events come back
 * through onListener, which writes the choice into the entity and calls entityToUI_readOnly to
 * recalculate the totals. saveData validates and prunes the rows, writes them through DataQuery,
 * then broadcasts and either prompts to print or finishes. The entity survives activity recreation
 * under the "DlyndxEntity" bundle key.
 */
package com.cytera.gjp.ui.taskinput;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.AtypeEntity;
import com.cytera.gjp.datainfo.entity.BakDlyEntity;
import com.cytera.gjp.datainfo.entity.BtypeEntity;
import com.cytera.gjp.datainfo.entity.DepartmentEntity;
import com.cytera.gjp.datainfo.entity.DlyndxEntity;
import com.cytera.gjp.datainfo.entity.EmployeeEntity;
import com.cytera.gjp.datainfo.entity.MobileCheckInEntity;
import com.cytera.gjp.datainfo.entity.PtypeEntity;
import com.cytera.gjp.datainfo.entity.PtypeUnitEntity;
import com.cytera.gjp.datainfo.entity.PtypeUnitPriceEntity;
import com.cytera.gjp.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import unnamed.BroadcastHelper;
import unnamed.GoodsRowHolder;
import unnamed.GoodsListAdapter;
import unnamed.OperateSettingsDao;
import unnamed.EmployeeDao;
import unnamed.DateUtil;
import unnamed.PtypeDao;
import unnamed.StringUtil;
import unnamed.DataQuery;
import unnamed.ValidationUtil;
import unnamed.ToastHelper;
import unnamed.ListViewUtil;
import unnamed.ToastUtil;
import unnamed.FormUtil;

/**
 * Handles the back, save and add-row buttons itself as their OnClickListener. The static accessors
 * at the end give code outside the class access to the private list, scroll view, row counter and
 * entity.
 */
public class Activity_receiptDoc extends BaseActivity implements
		android.view.View.OnClickListener {
	// 0 = new receipt, 1 = edit existing, 2 = view only
	public int formState = 0;
	private EditText numberInput;
	private MyEditText employeeInput;
	private MyEditText departmentInput;
	private MyEditText companyInput;
	private EditText summaryInput;
	private MyEditText changeTotalInput;
	private TextView noteView;
	private TextView goodsCountView;
	private TextView totalView;
	private TextView totalAfterDiscountView;
	private ListView goodsListView;
	private Button saveButton;
	private Button addGoodsButton;
	/**
	 * The document being edited. Every handler reads through this field, so it must be set by
	 * setData before any event arrives; setData and state restore both replace it.
	 */
	private DlyndxEntity receipt;
	/**
	 * Stays null until setData builds it, either directly for modes 1 and 2 or through
	 * initUIValue.
	 */
	private GoodsListAdapter goodsAdapter;
	private ScrollView detailScrollView;
	/**
	 * Row count taken just before rows are added; the layout listener uses it once to scroll and
	 * then resets it to 0.
	 */
	private int detailCount = 0;
	/**
	 * False unless settings column 6 parses to 1; it decides between showing the print prompt and
	 * exiting after a successful save.
	 */
	private boolean printOnSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the saved entity before setContentView so that setData can pick it up as
		// "restored" and bind it again after building the mode's defaults.
		if (savedInstanceState != null) {
			Serializable serializable = savedInstanceState
					.getSerializable("DlyndxEntity");
			if (serializable != null) {
				DlyndxEntity dto = (DlyndxEntity) serializable;
				if (dto != null) {
					receipt = dto;
				}
			}
		}
		setContentView(R.layout.activity_taskinput_receiptdoc);
		initView();
		setData();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			Serializable serializable = savedInstanceState
					.getSerializable("DlyndxEntity");
			if (serializable != null) {
				DlyndxEntity dto = (DlyndxEntity) serializable;
				if (dto != null) {
					receipt = dto;
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outInstanceState) {
		super.onSaveInstanceState(outInstanceState);
		// Stores the whole entity, including its detail rows, so a recreated activity can show the
		// same unsaved document.
		if (outInstanceState != null)
		{
			outInstanceState.putSerializable("DlyndxEntity", receipt);
		}
	}

	@Override
	public void onListener(Object... data) {
		if (data == null) {
			return;
		}

		if (data.length >= 2 && data[1] == null) {

			ToastHelper toast = ToastHelper.getInstance(this);
			toast.setText(R.string.r_number_ding);
			toast.show();
			return;
		}

		// Dispatches on the id of the source view; each case casts data[1] to the type its picker
		// delivers.
		View view = (View) data[0];
		switch (view.getId()) {
		// Choosing an employee also writes that employee's department to the field and the entity,
		// overwriting any department picked earlier.
		case R.id.taskinput_fa_receiptdoc_employeeInput: {

			EmployeeEntity empi = (EmployeeEntity) data[1];
			String efullname = empi.getEfullname();
			employeeInput.setText(efullname);
			// String concatenation turns the id into text whatever type the getter returns.
			String etypeid = "" + empi.getEtypeid();
			receipt.setEtypeid(etypeid);
			String dept = empi.getdfullname();
			departmentInput.setText(dept);
			String depart = empi.getDepartment();
			receipt.setDeptID(depart);
			receipt.setEfullname(efullname);
			break;
		}
		case R.id.taskinput_fa_receiptdoc_departmentInput: {
			DepartmentEntity dpto = (DepartmentEntity) data[1];
			String dpto_name = dpto.getDfullname();
			departmentInput.setText(dpto_name);
			String depart = dpto.getDtypeid();
			receipt.setDeptID(depart);
			receipt.setDfullname(dpto_name);
			break;
		}

		case R.id.taskinput_fa_receiptdoc_companyInput:
			BtypeEntity btyp = (BtypeEntity) data[1];
			String btypeid = btyp.getBtypeid();
			String btyp_name = btyp.getBfullname();
			receipt.setBtypeid(btypeid);
			receipt.setBfullname(btyp_name);
			companyInput.setText(btyp_name);
			break;
		// Accepts a value from 0 up to the receipt total, inclusive. With a total of 100, input
		// "30" is stored and the totals refresh. Input "120" reverts the field to the previous
		// change total and shows a short toast. A negative value reverts the field and shows a
		// long toast.
		case R.id.taskinput_fa_receiptdoc_changeTotalInput:
			String changetotal = (String) data[1];
			double incoming = ListViewUtil.parseDoubleNumber(changetotal);
			if (incoming < 0) {
				changeTotalInput.setText("" + receipt.getChangeTotal());
				ToastUtil.showToastLong(this, R.string.invalid_int);

			} else {
				if (incoming >= 0 && incoming <= receipt.getTotal()) {
					receipt.setChangeTotal(incoming);
					changeTotalInput.setText("" + incoming);
					entityToUI_readOnly();
				} else {
					changeTotalInput.setText("" + receipt.getChangeTotal());
					ToastUtil.showToastShort(this, R.string.oversize,
							R.string.changetotal, R.string.bigger_than_zero);
				}
			}
			break;
		// Forwards the whole event unchanged to the goods adapter.
		case 2131493442:
			goodsAdapter.onListener(data);
			break;
		case R.id.bean_from_goodslist:
			entityToUI_readOnly();
			break;
		// The view tag carries the row index as text; chooseOneGoods writes the chosen account
		// into that row.
		case R.id.cell_choose_ptype_name:
		case R.id.cell_choose_ptype_code:
			AtypeEntity atype = (AtypeEntity) data[1];
			int index = Integer.parseInt(view.getTag().toString());
			chooseOneGoods(index, atype);
			break;
		// The range check ignores an index that no longer matches a row. After removal the adapter
		// is reset and the list height helper is rerun before totals are recalculated.
		case R.id.cell_goods_delete:
			int delIndex = Integer.parseInt(view.getTag().toString());
			Vector tmpDelElement = receipt.getDetails();
			if (delIndex <= tmpDelElement.size() - 1 && delIndex >= 0) {
				tmpDelElement.removeElementAt(delIndex);
				goodsAdapter.setViewData(tmpDelElement);
				goodsListView.setAdapter(goodsAdapter);
				ListViewUtil.setListViewHeightBasedOnChildren(goodsListView);

				entityToUI_readOnly();
			}
			break;
		case 2131493463:
			goodsAdapter.onListener(data);
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		detailScrollView = (ScrollView) findViewById(R.id.taskinput_fa_receiptdoc_scrollvieww);
		saveButton = (Button) findViewById(R.id.bean_from_save_btu);
		findViewById(R.id.bean_from_back).setOnClickListener(this);
		findViewById(R.id.bean_from_add_goods).setOnClickListener(this);
		addGoodsButton = (Button) findViewById(R.id.bean_from_add_goods);
		addGoodsButton.setOnClickListener(this);
		totalView = (TextView) findViewById(R.id.taskinput_fa_receiptdoc_total);
		totalAfterDiscountView = (TextView) findViewById(R.id.taskinput_fa_receiptdoc_totalAfterDiscount);
		employeeInput = (MyEditText) findViewById(R.id.taskinput_fa_receiptdoc_employeeInput);
		departmentInput = (MyEditText) findViewById(R.id.taskinput_fa_receiptdoc_departmentInput);
		companyInput = (MyEditText) findViewById(R.id.taskinput_fa_receiptdoc_companyInput);
		summaryInput = (EditText) findViewById(R.id.taskinput_fa_receiptdoc_summaryInput);
		numberInput = (EditText) findViewById(R.id.taskinput_fa_receiptdoc_numberInput);
		changeTotalInput = (MyEditText) findViewById(R.id.taskinput_fa_receiptdoc_changeTotalInput);

		noteView = (TextView) findViewById(R.id.taskinput_fa_receiptdoc_note);
		goodsListView = (ListView) findViewById(R.id.bean_from_goodslist);
		goodsCountView = (TextView) findViewById(R.id.taskinput_fa_receiptdoc_goodsCount);

		// After rows are added, detailCount holds the row count before the addition. The listener
		// scrolls to detailCount times the helper's height value and then zeroes the counter so
		// later layouts do not scroll. For example, with 3 rows before the add and a height value
		// of 60, it scrolls to 180.
		goodsListView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (detailCount > 0) {
							int height = ListViewUtil
									.getListViewHeight(goodsListView);
							int pos = detailCount * height;
							detailScrollView.smoothScrollTo(0, pos);
							detailCount = 0;
						}
					}
				});
	}

	@Override
	public void setData() {

		// setData always starts from a fresh entity; modes 1 and 2 replace it below. An entity
		// restored by onCreate is shown again once the mode is set up.
		DlyndxEntity restored = receipt;
		receipt = new DlyndxEntity(application);

		// Each picker field gets this activity as both of its listeners plus a search type; the
		// ids handled in onListener match these fields.
		employeeInput.addTouchListener(this, this);
		employeeInput.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		departmentInput.addTouchListener(this, this);
		departmentInput.setSearchType(SEARCH_TYPE.SEARCH_DEPARTMENT);
		companyInput.addTouchListener(this, this);
		companyInput.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		changeTotalInput.setSearchType(SEARCH_TYPE.NUMBER);
		changeTotalInput.addTouchListener(this, this);
		saveButton.setOnClickListener(this);
		// A missing extra gives mode 0, a new receipt.
		formState = getIntent().getIntExtra("stateForm", 0);

		switch (formState) {
		// Adds one blank row with quantity 1, and only when the fresh entity has no rows yet.
		case 0: {
			Vector<BakDlyEntity> dtos = receipt.getDetails();
			BakDlyEntity dto = new BakDlyEntity();
			dto.setTotal(0.0);
			dto.setPtypeId("");
			dto.setPfullname("");
			dto.setQty(1.0);
			dto.setUnit1("");
			dto.setPrice(0.0);
			if (dtos.size() == 0) {
				dtos.addElement(dto);
			}

			// Settings come back as a String[][] and only row 0 is read. If column 4 is non-empty,
			// the account id is taken from column 3. If column 10 is non-empty, it is shown as the
			// company name and the entity gets its company id from column 9.
			OperateSettingsDao spdao = new OperateSettingsDao(application);
			Object object = spdao.selectOperateSettingsEntity();
			if (object != null) {
				String[][] configs = (String[][]) object;
				if (configs[0][2] != null && !configs[0][2].equals("")) {

				}
				if (configs[0][4] != null && !configs[0][4].equals("")) {
					receipt.setAtypeid(configs[0][3]);
				}
				if (configs[0][6] != null && !configs[0][6].equals("")) {
					// 1 means print right after saving
					int flag = Integer.valueOf(configs[0][6]);
					printOnSave = flag == 1;
				}

				if (configs[0][10] != null && !configs[0][10].equals("")) {
					companyInput.setText(configs[0][10]);
					receipt.setBtypeid(configs[0][9]);
				}
			}

			// Applied after the settings, so a company coming from a check-in replaces the default
			// company.
			MobileCheckInEntity checkInEntity = (MobileCheckInEntity) getIntent()
					.getSerializableExtra("MobileCheckInEntity");
			if (checkInEntity != null) {
				companyInput.setText(checkInEntity.getBfullName());
				receipt.setBtypeid(checkInEntity.getBtypeID());
			}

			// Defaults the employee and department to the employee of the current session when
			// that id resolves to a record.
			EmployeeEntity employeeEntity = new EmployeeDao(application)
					.GetEmployeeEntityById(application.session.getEtypeId());
			if (employeeEntity != null) {
				receipt.setEtypeid(employeeEntity.getEtypeid());
				receipt.setEfullname(employeeEntity.getEfullname());
				receipt.setDeptID(employeeEntity.getDepartment());
				receipt.setDfullname(employeeEntity.getdfullname());
			}

			// The same key 8 is passed to saveRecordId after a successful save.
			receipt.setNumber(getRecordId(8));

			initUIValue(true);
			break;
		}

		case 1:
		case 2: {
			// Modes 1 and 2 need a DlyndxEntity extra. It is reloaded by its vchcode, and the
			// passed entity is kept when the lookup returns null.
			receipt = (DlyndxEntity) getIntent().getSerializableExtra(
					"DlyndxEntity");
			DataQuery dao = new DataQuery(application);
			DlyndxEntity dlyndxEntity = dao.getDlyndx(application, "" + receipt.getVchcode());
			if (dlyndxEntity != null) {
				receipt = dlyndxEntity;
			}
			receipt.setListenUpdate(true);
			OperateSettingsDao spdao = new OperateSettingsDao(application);
			Object object = spdao.selectOperateSettingsEntity();
			if (object != null) {
				String[][] configs = (String[][]) object;
				if (configs[0][6] != null && !configs[0][6].equals("")) {
					// 1 means print right after saving
					int flag = Integer.valueOf(configs[0][6]);
					printOnSave = flag == 1;
				}
			}

			FormUtil
					.initUi_Data2UI(FormUtil.getAllChildViews(this), receipt, true);

			// Gives every row its unit and price list, looked up by company and goods id, so the
			// adapter can offer unit choices.
			Vector<BakDlyEntity> entityVector = receipt.getDetails();
			PtypeDao tmpDao = new PtypeDao(application);
			for (int i = 0; i < entityVector.size(); i++) {
				BakDlyEntity entityTemp = entityVector.elementAt(i);
				Vector tmpVect = tmpDao
						.GetPtypeUnitAndPricesList(receipt.getBtypeid(),
								entityTemp.getPtypeId(), 1);
				entityTemp.setVector(tmpVect);
			}

			// Built as editable. For mode 2, initUIValue(false) replaces this adapter with a
			// read-only one, and the save and add-row buttons are hidden.
			goodsAdapter = new GoodsListAdapter(this, receipt, goodsListView,
					true);
			goodsAdapter.setViewData(entityVector);
			goodsListView.setAdapter(goodsAdapter);
			ListViewUtil.setListViewHeightBasedOnChildren(goodsListView);

			if (formState == 2) {
				saveButton.setVisibility(View.GONE);
				findViewById(R.id.bean_from_add_goods).setVisibility(View.GONE);
				initUIValue(false);
			}
			break;
		}

		default:
			break;
		}
		// Puts back an entity from before recreation over whatever this mode built, then rebinds;
		// mode 2 stays read-only.
		if (restored != null) {
			receipt = restored;
			initUIValue(formState != 2);
		}
	}

	/**
	 * Applies the document discount to the rows, refreshes the totals, rebinds the adapter and
	 * moves the list selection to its end.
	 */
	public void discountChanged() {

		receipt.setFinalDiscount();

		entityToUI_readOnly();
		if (goodsAdapter != null) {
			goodsAdapter.setViewData(receipt.getDetails());
			goodsListView.setAdapter(goodsAdapter);
			goodsListView.setSelection(goodsAdapter.getCount());
		}
	}

	/**
	 * Recalculates the entity first so the three labels match its rows. saveData later parses
	 * totalView back with Double.valueOf, so this label is where the saved total comes from.
	 */
	public void entityToUI_readOnly() {

		receipt.calculate();

		totalView.setText("" + receipt.getTotal());
		goodsCountView.setText("" + receipt.getGoodsCount());
		totalAfterDiscountView.setText("" + receipt.getTotalAfterDiscount());
	}

	/**
	 * Appends one row per chosen goods item, each with quantity 1, the document discount, the base
	 * unit and that unit's first price. detailCount is taken before appending so the layout
	 * listener scrolls to the new rows.
	 */
	public void addOneGoods(ArrayList<PtypeEntity> ptypes) {

		detailCount = receipt.getDetails().size();

		for (int i = 0; i < ptypes.size(); i++) {

			PtypeEntity tmpPtype = ptypes.get(i);
			BakDlyEntity itemDetail = new BakDlyEntity();
			itemDetail.setPusercode(tmpPtype.getPusercode());
			itemDetail.setPfullname(tmpPtype.getPfullname());
			itemDetail.setQty(1.0);

			itemDetail.setDiscount(receipt.getDiscount());

			itemDetail.setPtypeId(tmpPtype.getPtypeid());
			PtypeDao tmpDao = new PtypeDao(application);
			Vector<PtypeUnitEntity> tmpVect = tmpDao.GetPtypeUnitAndPricesList(receipt
					.getBtypeid(), tmpPtype.getPtypeid(), 1);
			itemDetail.setVector(tmpVect);
			// take unit and first price from the base unit
			for (PtypeUnitEntity element : tmpVect) {

				if (element.getIsBase() == 1) {

					itemDetail.setUnitId(element.getOrdid());
					itemDetail.setUnit1(element.getUnit1());
					itemDetail.setUnitRate(element.getURate());
					if (element.getPrices().size() > 0) {
						itemDetail.setPrice(((PtypeUnitPriceEntity) element.getPrices()
								.elementAt(0)).getPrice());
					}
					break;
				}
			}

			// Joins type and unit name with a comma: type "A" with unit "box" gives "A,box". An
			// empty type leaves the unit name alone, and an empty unit name leaves the type alone.
			String goodsType = tmpPtype.getType();
			String style = tmpPtype.getPunitname();
			if (goodsType != null && !goodsType.equals("")) {
				if (style != null && !style.equals("")) {
					style = goodsType + "," + style;
				} else {
					style = goodsType;
				}
			}
			itemDetail.setStyle(style);
			receipt.getDetails().addElement(itemDetail);
		}
		receipt.calculate();

		goodsAdapter.setViewData(receipt.getDetails());

		// discountChanged recalculates again after applying the discount and rebinds the adapter.
		discountChanged();

		ListViewUtil.setListViewHeightBasedOnChildren(goodsListView);
	}

	/**
	 * The negative button finishes the activity without saving; the positive button opens the save
	 * prompt.
	 */
	private DialogInterface.OnClickListener warnListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				finish();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				showSaveWarn();
				break;
			}
		}
	};

	/**
	 * Every button of the print prompt finishes the activity.
	 */
	private DialogInterface.OnClickListener printWarnListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
	};
	/**
	 * Records the answer to the save prompt on the entity: positive sets the flag to true and
	 * neutral sets it to false.
	 */
	private DialogInterface.OnClickListener saveWarnListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				receipt.setSaveSafeDialog(true);
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				receipt.setSaveSafeDialog(false);
				break;
			}
		}
	};

	/**
	 * Only the positive button leaves the form; the other buttons do nothing here.
	 */
	private DialogInterface.OnClickListener exitWarnListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				finish();
				break;
			}
		}
	};

	/**
	 * Used by both the back button and the back key whenever the form is not in view-only mode.
	 */
	public void showExitWarn() {
		Dialog dialog = ToastUtil.creatDialog(this, R.string.remindfriends,
				R.string.tosave);
		ToastUtil.addDialogButtons(dialog, new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL },
				new int[] { R.string.confirm, R.string.cancel },
				exitWarnListener);
		dialog.show();
	}

	public void showSaveWarn() {
		Dialog dialog = ToastUtil.creatDialog(this, R.string.remindfriends,
				R.string.savebill);
		ToastUtil.addDialogButtons(dialog,new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL},
				 new int[]{R.string.confirm, R.string.cancel},
				saveWarnListener);
		dialog.show();
	}

	public void showPrintWarn() {
		Dialog dialog = ToastUtil.creatDialog(this, R.string.remindfriends,
				R.string.printemp);
		ToastUtil.addDialogButtons(dialog,new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL},
				new int[]{R.string.confirm, R.string.cancel}, printWarnListener);
		dialog.show();
	}

	/**
	 * Reads the total and the change total from the views rather than the entity. Empty text
	 * counts as 0, and non-numeric text makes Double.valueOf throw.
	 */
	public void saveData() {
		String summay = summaryInput.getText().toString();
		String number = numberInput.getText().toString();
		double total = 0;
		if (totalView.getText().toString().equals("")) {
			total = 0;
		} else {
			total = Double.valueOf(totalView.getText().toString());
		}
		double changetotal = 0;
		if (changeTotalInput.getText().toString().equals("")) {
			changetotal = 0;
		} else {
			changetotal = Double.valueOf(changeTotalInput.getText().toString());
		}
		noteView.getText().toString();

		// Fields and labels are paired by position. A blank or whitespace-only result means every
		// listed field has a value.
		String showMessage = ValidationUtil.autoCheckIsnull(this,
				new int[] {
						R.id.taskinput_fa_receiptdoc_employeeInput,
						R.id.taskinput_fa_receiptdoc_numberInput,
						R.id.taskinput_fa_receiptdoc_companyInput },
				new int[] { R.string.r_department, R.string.r_number,
						R.string.sf_company },
				R.string.r_cannot_be_empty);

		if (!StringUtil.toTrim(showMessage).equals("")) {
			ToastUtil.showToastLong(this, showMessage);
		} else {

			// drop rows without a complete account
			Vector<BakDlyEntity> rows = receipt.getDetails();
			// Decrementing i after a removal keeps the next row from being skipped. With rows
			// [a,b,c] and a incomplete, a is removed, i drops to -1, and the loop goes on with b
			// at index 0.
			for (int i = 0; i < rows.size(); i++) {
				BakDlyEntity entity = rows.elementAt(i);
				String accountName = entity.getAfullName();
				String accountCode = entity.getAusercode();
				String accountId = entity.getAtypeId();
				if (accountCode == null || accountCode.equals("") || accountName == null
						|| accountId == null || accountName.equals("")
						|| accountId.equals("")) {
					rows.removeElement(entity);
					i--;
				}
			}

			goodsAdapter.setViewData(rows);
			ListViewUtil.setListViewHeightBasedOnChildren(goodsListView);
			// No row is saved when every row was pruned; the pruned rows stay removed from the
			// entity.
			if (rows.size() == 0) {
				ToastUtil.showToasShort(this, R.string.no_goods);
				return;
			}

			// More than 500 rows are refused before any row checks run.
			if (goodsAdapter.getCount() > 500) {
				ToastUtil.showToasShort(this, R.string.tototal);
				return;
			}

			// A non-negative result is treated as a row index: the list is moved to it and the
			// save stops.
			int badRow = goodsAdapter.autoCheckGoods();

			if (badRow >= 0) {
				goodsListView.setSelection(badRow);
				return;
			}

			// The document type is fixed at 4 for every receipt saved here.
			receipt.setVchType(4);
			receipt.setNumber(number);
			receipt.setSummary(summay);
			receipt.setTotal(total);
			receipt.setChangeTotal(changetotal);
			receipt.setComment("");
			receipt.setSummary(summay);
			receipt.setChangeTotal(changetotal);

			receipt.setIsUpload(0);
			receipt.setIsHang(0);
			// Only modes 0 and 1 write; mode 2 hides the save button.
			switch (formState) {
			case 0: {
				// The date is stamped only on new receipts; edits keep the stored date.
				receipt.setDate(DateUtil.getFormatDate());
				DataQuery dao = new DataQuery(application);

				if (dao.insertDlyndx_IOMoney(receipt, false)) {
					// The record id is kept only after a successful insert.
					saveRecordId(8);
					ToastUtil.showToasShort(this, R.string.addsu);
					sendBroadcast(new Intent(BroadcastHelper.taskInputAction));
					sendBroadcast(new Intent(BroadcastHelper.taskSearchAction));

					if (printOnSave) {
						showPrintWarn();
					} else {
						exit();
					}

				} else {
					// On failure, CheckDlyndx supplies the reason text shown after a fixed prefix.
					String error = dao.CheckDlyndx(receipt, false);
					ToastUtil.showToasShort(this, "\u9519\u8bef\u4fe1\u606f\uff1a" + error);
				}
				break;
			}

			case 1: {
				DataQuery dataQuery = new DataQuery(application);

				// The update path mirrors the insert path, with the same record id, broadcasts and
				// print-or-exit choice.
				if (dataQuery.updateDlyndx_IOMoney(application, receipt, false)) {
					saveRecordId(8);
					ToastUtil.showToasShort(this, R.string.xgsu);
					sendBroadcast(new Intent(BroadcastHelper.taskInputAction));
					sendBroadcast(new Intent(BroadcastHelper.taskSearchAction));

					if (printOnSave) {
						showPrintWarn();
					} else {
						exit();
					}

				} else {
					String error = dataQuery.CheckDlyndx(receipt, false);
					ToastUtil.showToasShort(this, "\u9519\u8bef\u4fe1\u606f\uff1a" + error);
				}
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bean_from_back:
			if (formState != 2) {
				showExitWarn();
			} else {
				exit();
			}
			break;
		case R.id.bean_from_save_btu:
			saveData();
			break;
		case R.id.bean_from_add_goods: {
			// Appends a blank row with quantity 1, unit id -1 and the document discount.
			// detailCount takes the size before the add so the layout listener scrolls to the new
			// row.
			detailCount = receipt.getDetails().size();
			BakDlyEntity dto = new BakDlyEntity();
			dto.setTotal(0.0);
			dto.setQty(1.0);
			dto.setUnit1("");
			dto.setUnitId(-1);
			dto.setPrice(0.0);
			dto.setDiscount(receipt.getDiscount());
			dto.setDiscountPrice(0.0);
			dto.setBeforeDiscountTotal(0.0);
			dto.setCommment("");
			Vector<BakDlyEntity> dtos = receipt.getDetails();
			dtos.addElement(dto);
			goodsAdapter.setViewData(dtos);
			goodsListView.setAdapter(goodsAdapter);
			ListViewUtil.setListViewHeightBasedOnChildren(goodsListView);
			goodsListView.setSelection(dtos.size());

			entityToUI_readOnly();

			break;
		}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (formState != 2) {
				showExitWarn();
				return true;
			}

			break;
		}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Static accessors for the private fields; each reads or writes the given instance directly.
	 */
	public static ListView getGoodsListView(
			Activity_receiptDoc mActivity_receiptDoc) {
		return mActivity_receiptDoc.goodsListView;
	}

	/**
	 * Returns the value it stored.
	 */
	public static int setDetailCount(Activity_receiptDoc mActivity_receiptDoc,
			int i) {
		mActivity_receiptDoc.detailCount = i;
		return i;
	}

	public static int getDetailCount(Activity_receiptDoc mActivity_receiptDoc) {
		return mActivity_receiptDoc.detailCount;
	}

	public static DlyndxEntity getReceipt(Activity_receiptDoc mActivity_receiptDoc) {
		return mActivity_receiptDoc.receipt;
	}

	public static ScrollView getDetailScrollView(
			Activity_receiptDoc mActivity_receiptDoc) {
		return mActivity_receiptDoc.detailScrollView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1: {
			if (data != null) {
				try {
					int position = data.getIntExtra("position", 0);
					Object tag = goodsListView.getAdapter().getView(
							position, null, null).getTag();
					if (tag != null) {
						GoodsRowHolder mGoodsRowHolder = (GoodsRowHolder) tag;
						String num = data.getStringExtra("num");
						String des = data.getStringExtra("des");
						mGoodsRowHolder.quantityView.setText(num);
						mGoodsRowHolder.assistNumView.setText(des);
						Vector<BakDlyEntity> dtos = receipt.getDetails();
						if (position < dtos.size()) {
							if (num != null && !num.equals("")) {
								dtos.elementAt(position).setQty(Double.valueOf(num));
								dtos.elementAt(position).setAssistNum(des);
							}
						}
						goodsAdapter.setViewData(dtos);
						ListViewUtil.setListViewHeightBasedOnChildren(goodsListView);
					}
				} catch (Exception e) {
					ToastUtil.showToastLong(this, R.string.convert_main);
				}
			}
			break;
		}
		}
	}

	/**
	 * Rebinds every child view from the entity and builds a new adapter each time, so the edit
	 * flag reaches both the form and the rows.
	 */
	public void initUIValue(boolean isEdit) {
		FormUtil.initUi_Data2UI(FormUtil.getAllChildViews(this), receipt, isEdit);

		goodsAdapter = new GoodsListAdapter(this, receipt, goodsListView, isEdit);
		goodsListView.setAdapter(goodsAdapter);
		ListViewUtil.setListViewHeightBasedOnChildren(goodsListView);
	}

	/**
	 * Sets the chosen account's code, id and name on the row at index, then rebinds and
	 * recalculates the totals.
	 */
	public void chooseOneGoods(int index, AtypeEntity atype) {
		Vector<BakDlyEntity> vector = receipt.getDetails();
		BakDlyEntity dto = vector.elementAt(index);

		dto.setAusercode(atype.getAusercode());
		dto.setAtypeId(atype.getAtypeid());
		dto.setAfullName(atype.getAfullname());
		goodsAdapter.setViewData(vector);
		goodsListView.setAdapter(goodsAdapter);
		goodsListView.setSelection(index);
		entityToUI_readOnly();
	}

	// one match fills the row in place, several matches replace it with new rows
	public void scanGoods(ArrayList<PtypeEntity> ptypeSelect, int index) {
		// Saved before any change so the layout listener scrolls relative to the old row count.
		detailCount = receipt.getDetails().size();
		if (ptypeSelect.size() == 1) {

			PtypeEntity tmpPtype = ptypeSelect.get(0);

			BakDlyEntity itemDetail = receipt.getDetails().elementAt(index);

			itemDetail.setPusercode(tmpPtype.getPusercode());
			itemDetail.setPfullname(tmpPtype.getPfullname());
			itemDetail.setQty(1.0);

			itemDetail.setDiscount(receipt.getDiscount());

			itemDetail.setPtypeId(tmpPtype.getPtypeid());
			PtypeDao tmpDao = new PtypeDao(application);
			Vector<PtypeUnitEntity> tmpVect = tmpDao.GetPtypeUnitAndPricesList(receipt
					.getBtypeid(), tmpPtype.getPtypeid(), 1);
			itemDetail.setVector(tmpVect);

			for (PtypeUnitEntity element : tmpVect) {

				if (element.getIsBase() == 1) {

					itemDetail.setUnitId(element.getOrdid());
					itemDetail.setUnit1(element.getUnit1());
					itemDetail.setUnitRate(element.getURate());
					if (element.getPrices().size() > 0) {
						itemDetail.setPrice(((PtypeUnitPriceEntity) element.getPrices()
								.elementAt(0)).getPrice());
					}
					break;
				}
			}

			String goodsType = tmpPtype.getType();
			String style = tmpPtype.getPunitname();
			if (goodsType != null && !goodsType.equals("")) {
				if (style != null && !style.equals("")) {
					style = goodsType + "," + style;
				} else {
					style = goodsType;
				}
			}
			itemDetail.setStyle(style);

			goodsAdapter.setViewData(receipt.getDetails());

			discountChanged();

			ListViewUtil.setListViewHeightBasedOnChildren(goodsListView);
		}

		else if (ptypeSelect.size() > 1) {
			receipt.getDetails().removeElementAt(index);

			for (int i = 0; i < ptypeSelect.size(); i++) {

				PtypeEntity tmpPtype = ptypeSelect.get(i);
				BakDlyEntity itemDetail = new BakDlyEntity();
				itemDetail.setPusercode(tmpPtype.getPusercode());
				itemDetail.setPfullname(tmpPtype.getPfullname());
				itemDetail.setQty(1.0);

				itemDetail.setDiscount(receipt.getDiscount());

				itemDetail.setPtypeId(tmpPtype.getPtypeid());
				PtypeDao tmpDao = new PtypeDao(application);
				Vector<PtypeUnitEntity> tmpVect = tmpDao.GetPtypeUnitAndPricesList(receipt
						.getBtypeid(), tmpPtype.getPtypeid(), 1);
				itemDetail.setVector(tmpVect);

				for (PtypeUnitEntity element : tmpVect) {

					if (element.getIsBase() == 1) {

						itemDetail.setUnitId(element.getOrdid());
						itemDetail.setUnit1(element.getUnit1());
						itemDetail.setUnitRate(element.getURate());
						if (element.getPrices().size() > 0) {
							itemDetail.setPrice(((PtypeUnitPriceEntity) element.getPrices()
									.elementAt(0)).getPrice());
						}
						break;
					}
				}

				String goodsType = tmpPtype.getType();
				String style = tmpPtype.getPunitname();
				if (goodsType != null && !goodsType.equals("")) {
					if (style != null && !style.equals("")) {
						style = goodsType + "," + style;
					} else {
						style = goodsType;
					}
				}
				itemDetail.setStyle(style);

				{
					receipt.getDetails().addElement(itemDetail);
				}
			}
			receipt.calculate();
			goodsAdapter.setViewData(receipt.getDetails());

			discountChanged();

			ListViewUtil.setListViewHeightBasedOnChildren(goodsListView);
		}
	}

	@Override
	public void exit() {
		finish();

	}
}
