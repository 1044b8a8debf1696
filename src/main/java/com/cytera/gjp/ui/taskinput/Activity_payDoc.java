/*
 * Runs an Android form for entering, editing or viewing a document whose header is a DlyndxEntity
 * and whose rows are BakDlyEntity objects kept in the header's details vector. onCreate first
 * takes any entity saved in the bundle, then calls initView to bind the widgets and setData to
 * build the entity for the "stateForm" intent extra: 0 is new, 1 is edit and 2 is view. Picker and
 * row callbacks arrive through onListener and onActivityResult. They write the chosen company,
 * employee, department, payment, account or quantity into the entity and call entityToUI_readOnly
 * to recompute the displayed totals. saveData validates the form, drops incomplete rows, checks
 * the row limits, then inserts or updates through DataQuery, broadcasts two actions, and either
 * prompts to print or finishes.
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
import com.cytera.gjp.common.MyConst;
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
import unnamed.ExitWarnListener;
import unnamed.SaveWarnListener;
import unnamed.PrintWarnListener;
import unnamed.ConfirmListener;
import unnamed.GlobalLayoutListener;
import unnamed.ListViewUtil;
import unnamed.ToastUtil;
import unnamed.FormUtil;

/**
 * Title: Activity_payDoc(支出类单据操作界面读取)
 */
public class Activity_payDoc extends BaseActivity implements View.OnClickListener {
    private EditText numberInput; // 单据编号
    private MyEditText employeeInput; // 经手人
    private MyEditText departmentInput; // 部门
    private MyEditText companyInput; // 往来单位
    private EditText summaryInput; // 摘要
    private MyEditText changeTotalInput; // 本次付款
    private TextView balanceText; // 本次欠款
    private TextView goodsCountText; // 商品数目
    private TextView totalText; // 合计
    private TextView totalAfterDiscountText; // 折扣后金额
    /**
     * Each time rows are added, removed or rebound, the code calls
     * ListViewUtil.setListViewHeightBasedOnChildren on this list, so the list's height follows its
     * row count inside scrollView.
     */
    private ListView goodsList;
    private Button saveButton;
    private Button addGoodsButton;
    private ScrollView scrollView;

    /**
     * Stays null until initUIValue or setData creates it. discountChanged checks for null, but the
     * other handlers assume it already exists.
     */
    private GoodsListAdapter goodsAdapter;

    /**
     * Read from column 6 of the first operator settings row, where the value 1 turns it on. When
     * it is true, a successful save shows the print prompt instead of finishing.
     */
    private boolean printAfterSave;
    /**
     * Header entity that every handler edits. Row changes go into its details vector, which is
     * then handed to goodsAdapter.setViewData. Its state is saved to and restored from the bundle
     * under the key "DlyndxEntity".
     */
    private DlyndxEntity dlyndxEntity;// DlyndxEntity实例

    /**
     * Set from the "stateForm" intent extra in setData. State 2 hides the save and add buttons and
     * lets the back button and back key leave without a confirmation.
     */
    public int formState = 0;// 表单当前状态：0 新增，1 修改，2 查看

    /**
     * Set to the row count just before new rows are appended, so it equals the index of the first
     * appended row.
     */
    private int detailCount = 0;// 当前详单的数目

    /**
     * Static accessors let other classes read or set these private fields when they are given an
     * instance. The setter returns the value it stored.
     */
    public static int setDetailCount(Activity_payDoc doc, int detailCount) {
        doc.detailCount = detailCount;
        return detailCount;
    }

    public static ListView getGoodsList(Activity_payDoc doc) {
        return doc.goodsList;
    }

    public static int getDetailCount(Activity_payDoc doc) {
        return doc.detailCount;
    }

    public static DlyndxEntity getDlyndxEntity(Activity_payDoc doc) {
        return doc.dlyndxEntity;
    }

    public static ScrollView getScrollView(Activity_payDoc doc) {
        return doc.scrollView;
    }

    /**
     * 选择商品后返回，每个选中的商品都新增一条明细
     */
    public void addOneGoods(ArrayList results) {
        // Recorded before appending, so with 3 existing rows and 2 results detailCount is 3 and
        // the new rows land at indexes 3 and 4.
        detailCount = dlyndxEntity.getDetails().size();
        // Each selected item becomes its own row. Every element must be a PtypeEntity, or the cast
        // throws ClassCastException.
        for (int i = 0; i < results.size(); i++) {
            PtypeEntity chooseEntity = (PtypeEntity) results.get(i);

            BakDlyEntity entity = new BakDlyEntity();
            entity.setPusercode(chooseEntity.getPusercode());
            entity.setPfullname(chooseEntity.getPfullname());
            // A new row starts with quantity 1 and the header's current discount.
            entity.setQty(1.0);
            entity.setDiscount(dlyndxEntity.getDiscount());
            entity.setPtypeId(chooseEntity.getPtypeid());

            // 获取商品单位及价格列表
            PtypeDao ptypeDao = new PtypeDao(this.application);
            // Units and prices are looked up for the document's current company (btypeid) and the
            // chosen product. The trailing 1 is passed through unchanged.
            Vector vecPtypeUnit = ptypeDao.GetPtypeUnitAndPricesList(
                    dlyndxEntity.getBtypeid(), chooseEntity.getPtypeid(), 1);
            entity.setVector(vecPtypeUnit);

            // 默认使用基本单位
            for (int j = 0; j < vecPtypeUnit.size(); j++) {
                PtypeUnitEntity everyEntity = (PtypeUnitEntity) vecPtypeUnit
                        .elementAt(j);
                if (everyEntity.getIsBase() == 1) {
                    entity.setUnitId(everyEntity.getOrdid());
                    entity.setUnit1(everyEntity.getUnit1());
                    entity.setUnitRate(everyEntity.getURate());

                    // An empty price list leaves the row's price as it was.
                    if (everyEntity.getPrices().size() > 0) {
                        entity.setPrice(((PtypeUnitPriceEntity) everyEntity
                                .getPrices().elementAt(0)).getPrice());
                    }
                    break;
                }
            }

            // Builds the style text from type and unit name. Type "A" with unit "box" gives
            // "A,box", type "A" with no unit gives "A", and with no type the unit name is kept as
            // is, even when it is null.
            String atype = chooseEntity.getType();
            String punitname = chooseEntity.getPunitname();
            if (atype == null || atype.equals("")) {

            } else {
                if (punitname == null || punitname.equals("")) {
                    punitname = atype;
                } else {
                    punitname = atype + "," + punitname;
                }
            }
            entity.setStyle(punitname);
            dlyndxEntity.getDetails().addElement(entity);
        }

        // Totals are recalculated once all rows are appended. discountChanged then applies the
        // final discount, refreshes the totals text and rebinds the list.
        dlyndxEntity.calculate();
        goodsAdapter.setViewData(dlyndxEntity.getDetails());
        discountChanged();
        ListViewUtil.setListViewHeightBasedOnChildren(goodsList);
    }

    /**
     * 把选中的AtypeEntity写入指定行的明细
     */
    public void chooseOneGoods(int choosePosition, AtypeEntity chooseEntity) {
        // choosePosition must be a valid row index, or elementAt throws
        // ArrayIndexOutOfBoundsException.
        Vector vBakDlys = dlyndxEntity.getDetails();
        BakDlyEntity entity = (BakDlyEntity) vBakDlys.elementAt(choosePosition);
        entity.setAusercode(chooseEntity.getAusercode());
        entity.setAtypeId(chooseEntity.getAtypeid());
        entity.setAfullName(chooseEntity.getAfullname());

        goodsAdapter.setViewData(vBakDlys);
        // Setting the adapter again redraws the list, and the selection keeps the edited row in
        // view.
        goodsList.setAdapter(goodsAdapter);
        goodsList.setSelection(choosePosition);
        entityToUI_readOnly();
    }

    /**
     * 用于改变折扣率之后，商品列表数据跟着改变
     */
    public void discountChanged() {
        // The discount is applied to the rows before entityToUI_readOnly recalculates, so the
        // shown totals already include it.
        dlyndxEntity.setFinalDiscount();
        entityToUI_readOnly();

        // Guards calls made before initUIValue or setData has created the adapter.
        if (goodsAdapter != null) {
            goodsAdapter.setViewData(dlyndxEntity.getDetails());
            goodsList.setAdapter(goodsAdapter);
            // Selecting at the row count scrolls the list to its last row.
            goodsList.setSelection(goodsAdapter.getCount());
        }
    }

    /**
     * 用于显示但不可编辑的界面上几个数字需要实时显示，每次改动数量、单价、折扣后这几个数字都要重新计算
     */
    public void entityToUI_readOnly() {
        // Values are written with plain string concatenation and no formatting. saveData later
        // parses totalText back with Double.valueOf, so this text must stay a plain number.
        dlyndxEntity.calculate();
        totalText.setText("" + dlyndxEntity.getTotal());
        goodsCountText.setText(dlyndxEntity.getGoodsCount() + "");

        totalAfterDiscountText.setText(dlyndxEntity.getTotalAfterDiscount()
                + "");
    }

    @Override
    public void exit() {
        Activity_payDoc.this.finish();

    }

    /**
     * 利用实体初始化UI显示值
     */
    public void initUIValue(boolean isEdit) {
        // FormUtil copies entity fields into every child view of the activity. The same isEdit
        // flag goes to the new adapter, which replaces any earlier one.
        ArrayList<View> allViews = FormUtil.getAllChildViews(this);
        FormUtil.initUi_Data2UI(allViews, dlyndxEntity, isEdit);
        goodsAdapter = new GoodsListAdapter(this, dlyndxEntity, goodsList,
                isEdit);
        goodsList.setAdapter(goodsAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(goodsList);
    }

    @Override
    public void initView() {
        // Must run after setContentView, otherwise findViewById has no layout to search.
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        saveButton = (Button) findViewById(R.id.save);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add_to_list).setOnClickListener(this);

        numberInput = (EditText) findViewById(R.id.fhdh_ksjh_et);
        addGoodsButton = (Button) findViewById(R.id.add_to_list);
        addGoodsButton.setOnClickListener(this);
        totalText = (TextView) findViewById(R.id.tv_total); // 合计
        totalAfterDiscountText = (TextView) findViewById(R.id.txtDiscountRealTotal); // 折扣后金额
        employeeInput = (MyEditText) findViewById(R.id.ysdd_czy_et); // 经手人
        departmentInput = (MyEditText) findViewById(R.id.khbh_bmbh_et);// 部门编号
        companyInput = (MyEditText) findViewById(R.id.kchw_wldw_et);// 往来单位
        summaryInput = (EditText) findViewById(R.id.kchw_zy_et);// 摘要
        changeTotalInput = (MyEditText) findViewById(R.id.txtChangeTotal);// 本次付款
        balanceText = (TextView) findViewById(R.id.tvLastDebt); // 本次欠款
        goodsList = (ListView) findViewById(R.id.list_goods);
        goodsCountText = (TextView) findViewById(R.id.tv_item_count); // 商品数目
        // A global layout listener built with this activity fires on layout passes of the goods
        // list.
        goodsList
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns a row edit with the extras "position", "num" and "des". Any other
        // code is ignored.
        switch (requestCode) {
            case 1:
                try {
                    if (data != null) {
                        int pos = data.getIntExtra("position", 0);
                        // Asks the adapter for a row view with no view to reuse, then fills the
                        // quantity and note views of that row's holder.
                        View rowView = goodsList.getAdapter().getView(pos, null,
                                null);
                        Object tag = rowView.getTag();
                        if (tag != null) {
                            GoodsRowHolder holder = (GoodsRowHolder) tag;
                            String editTextNum = data.getStringExtra("num");
                            String editTextDescript = data
                                    .getStringExtra("des");
                            holder.quantityView.setText(editTextNum);
                            holder.assistNumView.setText(editTextDescript);
                            Vector detailsVector = dlyndxEntity.getDetails();
                            // The entity is updated only when pos is a valid row and num is
                            // non-empty. Text that is not a number makes Double.valueOf throw
                            // NumberFormatException, which the catch below turns into a toast.
                            if (pos < detailsVector.size()
                                    && editTextNum != null
                                    && !editTextNum.equals("")) {
                                ((BakDlyEntity) detailsVector.elementAt(pos))
                                        .setQty(Double.valueOf(editTextNum));
                                ((BakDlyEntity) detailsVector.elementAt(pos))
                                        .setAssistNum(editTextDescript);
                            }
                            goodsAdapter.setViewData(detailsVector);
                            ListViewUtil
                                    .setListViewHeightBasedOnChildren(goodsList);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in this block, including a bad cast or a bad number, shows only
                    // the generic error toast.
                    ToastUtil.showToastLong(this, R.string.error_uncaught);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // In view mode (2) nothing can be lost, so the form closes without asking.
                if (formState == 2) {
                    exit();
                } else {
                    showExitWarn();
                }
                break;

            case R.id.save:
                saveData();
                break;

            case R.id.add_to_list:// 添加按钮
                // The blank row has quantity 1, unit id -1, zero prices and the header discount.
                // It is appended at the end of the rows.
                detailCount = dlyndxEntity.getDetails().size();
                BakDlyEntity entity = new BakDlyEntity();
                entity.setTotal(0.00);
                entity.setQty(1.0);
                entity.setUnit1("");
                entity.setUnitId(-1);
                entity.setPrice(0.00);
                entity.setDiscount(dlyndxEntity.getDiscount());
                entity.setDiscountPrice(0.00);
                entity.setBeforeDiscountTotal(0.00);
                entity.setCommment("");

                Vector vBakDlys = dlyndxEntity.getDetails();
                vBakDlys.addElement(entity);

                goodsAdapter.setViewData(vBakDlys);
                goodsList.setAdapter(goodsAdapter);
                ListViewUtil.setListViewHeightBasedOnChildren(goodsList);
                // Selecting at the new size scrolls to the appended row.
                goodsList.setSelection(vBakDlys.size());
                entityToUI_readOnly();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 如果单据上下文已经保存，应该优先从上下文中重新取出数据
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("DlyndxEntity") != null) {
                dlyndxEntity = (DlyndxEntity) savedInstanceState
                        .getSerializable("DlyndxEntity");
            }
        }

        setContentView(R.layout.activity_paydetail);

        initView();
        setData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside view mode the back key opens the exit confirmation and returns true to consume
        // the event. Other keys fall through to the default handling.
        if (formState != 2) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    showExitWarn();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onListener(Object... objects) {
        // objects[0] is the view that fired and objects[1] is the chosen value. When two or more
        // elements arrive and the value is null, a failure toast is shown and nothing changes.
        if (objects != null) {
            if (objects.length >= 2) {
                if (objects[1] == null) {
                    ToastHelper toast = ToastHelper.getInstance(this);
                    toast.setText(R.string.message_operate_faile);
                    toast.show();
                    return;
                }
            }
            View view = (View) objects[0];

            switch (view.getId()) {
                case R.id.list_goods:
                    entityToUI_readOnly();
                    break;

                // Stores the chosen company's id and name in the header and shows the name.
                case R.id.kchw_wldw_et: // 往来单位
                    BtypeEntity btypeEntity = (BtypeEntity) objects[1];

                    String id = btypeEntity.getBtypeid();
                    String fullName = btypeEntity.getBfullname();
                    dlyndxEntity.setBtypeid(id);
                    dlyndxEntity.setBfullname(fullName);
                    companyInput.setText(fullName);
                    break;

                // Choosing an employee also sets the department from that employee, so the
                // department field follows the handler.
                case R.id.ysdd_czy_et: // 经手人
                    EmployeeEntity employeeEntity = (EmployeeEntity) objects[1];
                    String efullName = employeeEntity.getEfullname();
                    employeeInput.setText(efullName);
                    dlyndxEntity.setEtypeid(employeeEntity.getEtypeid() + "");
                    String deptFullName = employeeEntity.getdfullname();
                    departmentInput.setText(deptFullName);
                    String department = employeeEntity.getDepartment();
                    dlyndxEntity.setDeptID(department);
                    dlyndxEntity.setEfullname(efullName);
                    break;

                case R.id.khbh_bmbh_et: // 部门编号
                    DepartmentEntity departmentEntity = (DepartmentEntity) objects[1];
                    String dfullname = departmentEntity.getDfullname();
                    departmentInput.setText(dfullname);
                    String deptID = departmentEntity.getDtypeid();
                    dlyndxEntity.setDeptID(deptID);
                    dlyndxEntity.setDfullname(dfullname);
                    break;

                // The entry is rejected when it is negative or above the document total, and the
                // field is reset to the stored payment. With a total of 100, an entry of 120 is
                // refused and 80 is accepted.
                case R.id.txtChangeTotal: // 本次付款
                    double changeTotal = ListViewUtil
                            .parseDoubleNumber((String) objects[1]);// 判断本次付款的输入是否正确
                    if (changeTotal < 0) {
                        changeTotalInput.setText("" + dlyndxEntity.getChangeTotal());
                        ToastUtil.showToastLong(this,
                                R.string.enter_change_total_less_zero);
                        return;
                    } else {
                        if (changeTotal < 0 || changeTotal > dlyndxEntity.getTotal()) {
                            changeTotalInput.setText("" + dlyndxEntity.getChangeTotal());
                            ToastUtil.showToastShort(this,
                                    R.string.name_total, R.string.describe, R.string.enter_change_total_great_total);
                            return;
                        } else {
                            dlyndxEntity.setChangeTotal(changeTotal);
                            changeTotalInput.setText("" + changeTotal);
                            entityToUI_readOnly();
                            return;
                        }
                    }

                // The delete button's tag holds the row index as text. An index outside 0 to
                // size-1 is ignored.
                case R.id.cell_goods_delete: // 删除按钮
                    int deleteGoodsId = Integer.parseInt(view.getTag().toString());
                    Vector vBakDlys = dlyndxEntity.getDetails();
                    if (deleteGoodsId <= vBakDlys.size() - 1 && deleteGoodsId >= 0) {
                        vBakDlys.removeElementAt(deleteGoodsId);
                        goodsAdapter.setViewData(vBakDlys);
                        goodsList.setAdapter(goodsAdapter);
                        ListViewUtil.setListViewHeightBasedOnChildren(goodsList);
                        entityToUI_readOnly();
                    }

                    break;

                // These view ids carry an account chosen for a row. The row index comes from the
                // view's tag, and chooseOneGoods writes the account into that row.
                case 2131493460:
                case 2131493462: // 明细行选择的科目
                    AtypeEntity atypeEntity = (AtypeEntity) objects[1];
                    chooseOneGoods(Integer.parseInt(view.getTag().toString()), atypeEntity);
                    break;

                // These ids are handled by the adapter's own listener.
                case 2131493442:
                case 2131493463:
                    goodsAdapter.onListener(objects);
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            Object dlyndx = savedInstanceState.getSerializable("DlyndxEntity");
            if (dlyndx != null) {
                dlyndxEntity = (DlyndxEntity) dlyndx;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The header and its rows are stored under "DlyndxEntity", the key that onCreate and
        // onRestoreInstanceState read.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putSerializable("DlyndxEntity", dlyndxEntity);
        }
    }

    /**
     * 保存单据数据
     */
    public void saveData() {

        // Total and payment are read from the displayed text, and empty text counts as 0. Text
        // that is not a number makes Double.valueOf throw, and nothing here catches it.
        String summary = summaryInput.getText().toString();
        String number = numberInput.getText().toString();
        double total = totalText.getText().toString().equals("") ? 0 : Double
                .valueOf(totalText.getText().toString()).doubleValue();
        double changeTotal = changeTotalInput.getText().toString().equals("") ? 0
                : Double.valueOf(changeTotalInput.getText().toString())
                .doubleValue();
        String balance = balanceText.getText().toString();
        // Employee, document number and company must be filled in. A non-blank message names the
        // missing field, and the save stops.
        String result = ValidationUtil.autoCheckIsnull(this, new int[]{
                R.id.ysdd_czy_et, R.id.fhdh_ksjh_et, R.id.kchw_wldw_et},
                new int[]{R.string.TRPT_ASK_FILL_MANAGER,
                        R.string.TRPT_ASK_FILL_BILLNO,
                        R.string.TRPT_ASK_FILL_COMPANY},
                R.string.TRPT_ASK_FILL_INFORMATION);
        if (!StringUtil.toTrim(result).equals("")) {
            ToastUtil.showToastLong(this, result);
            return;
        }

        // 保存时，如果编号为空的选择框到界面数据中移除
        Vector vDatils = dlyndxEntity.getDetails();
        BakDlyEntity detailEntity = null;
        // Walks the rows backwards so that removing one does not shift rows not yet visited. A row
        // is dropped when its account code, account name or account id is null or empty.
        for (int i = vDatils.size() - 1; i >= 0; i--) {
            detailEntity = (BakDlyEntity) vDatils.elementAt(i);
            String accountName = detailEntity.getAfullName();
            String accountCode = detailEntity.getAusercode();
            String accountId = detailEntity.getAtypeId();
            if (accountCode == null || accountCode.equals("")) {
                vDatils.removeElement(detailEntity);
                continue;
            }
            if (accountName == null || accountId == null || accountName.equals("") || accountId.equals("")) {
                vDatils.removeElement(detailEntity);
            }
        }
        goodsAdapter.setViewData(vDatils);
        ListViewUtil.setListViewHeightBasedOnChildren(goodsList);

        // A document with no complete rows left is not saved.
        if (vDatils.size() == 0) {
            ToastUtil.showToasShort(this, R.string.at_least_one_detail);
            return;
        }

        // 明细单据条数最多为500条
        if (goodsAdapter.getCount() > 500) {
            ToastUtil.showToasShort(this, R.string.detail_count_max);
            return;
        }
        // 返回>=0说明该行有错误
        int check = goodsAdapter.autoCheckGoods();
        if (check >= 0) {
            goodsList.setSelection(check);
            return;
        }
        // Stamps the header with the fixed type code 66 and the typed number, summary, total and
        // payment. The upload and hang flags are reset to 0.
        dlyndxEntity.setVchType(66);
        dlyndxEntity.setNumber(number);
        dlyndxEntity.setSummary(summary);
        dlyndxEntity.setTotal(total);
        dlyndxEntity.setChangeTotal(changeTotal);
        dlyndxEntity.setComment("");
        dlyndxEntity.setSummary(summary);
        dlyndxEntity.setChangeTotal(changeTotal);
        dlyndxEntity.setIsUpload(0);
        dlyndxEntity.setIsHang(0);

        switch (formState) {
            case 0:// 增加
                // A new document takes the current date when it is saved, not when it was opened.
                dlyndxEntity.setDate(DateUtil


                        .getFormatDate());
                DataQuery dataQuery = new DataQuery(this.application);
                // On success the record id is stored under key 9, the same key setData reads for a
                // new number. Both broadcasts are then sent, followed by the print prompt or exit.
                if (dataQuery.insertDlyndx_IOMoney(dlyndxEntity, false)) {
                    saveRecordId(9);// 添加成功之后记录
                    ToastUtil.showToasShort(this,
                            R.string.TRPT_HINT_SAVE_SUSENTE);
                    this.sendBroadcast(new Intent(BroadcastHelper.taskInputAction));
                    this.sendBroadcast(new Intent(BroadcastHelper.taskSearchAction));

                    if (printAfterSave) {
                        showPrintWarn();
                    } else {
                        exit();
                    }

                } else {// 错误信息提示框
                    // When the insert fails, CheckDlyndx builds the error text shown in the toast.
                    String str = dataQuery.CheckDlyndx(dlyndxEntity, false);
                    ToastUtil.showToasShort(this, "错误信息：" + str);
                }
                break;

            case 1:// 修改
                DataQuery dx = new DataQuery(this.application);

                // Follows the same success path as an insert, but keeps the document's existing
                // date.
                if (dx.updateDlyndx_IOMoney(this.application, dlyndxEntity, false)) {

                    saveRecordId(9);

                    ToastUtil.showToasShort(this,
                            R.string.TRPT_HINT_EDIT_SUSENTE);

                    this.sendBroadcast(new Intent(BroadcastHelper.taskInputAction));
                    this.sendBroadcast(new Intent(BroadcastHelper.taskSearchAction));

                    if (printAfterSave) {
                        showPrintWarn();
                    } else {
                        exit();
                    }

                } else {// 错误信息提示框
                    String str = dx.CheckDlyndx(dlyndxEntity, false);
                    ToastUtil.showToasShort(this, "错误信息：" + str);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 扫描后用查到的商品填充指定行；查到多个商品时，该行换成多条新明细
     */
    public void scanGoods(ArrayList totalGoodsList, int goodsPosition) {
        // goodsPosition must be a valid row index for both branches.
        detailCount = dlyndxEntity.getDetails().size();

        // A single match fills the scanned row in place and keeps its other fields, such as the
        // account. With several matches the row is removed and each match is appended at the end,
        // so rows [A,B,C] scanned at 1 with two matches become [A,C,X,Y]. An empty result changes
        // nothing.
        if (totalGoodsList.size() == 1) {
            PtypeEntity chooseEntity = (PtypeEntity) totalGoodsList.get(0);

            Vector vBakDlys = dlyndxEntity.getDetails();
            BakDlyEntity entity = (BakDlyEntity) vBakDlys
                    .elementAt(goodsPosition);
            entity.setPusercode(chooseEntity.getPusercode());
            entity.setPfullname(chooseEntity.getPfullname());
            entity.setQty(1.0);
            entity.setDiscount(dlyndxEntity.getDiscount());
            entity.setPtypeId(chooseEntity.getPtypeid());

            // 获取商品单位及价格列表
            PtypeDao ptypeDao = new PtypeDao(this.application);
            Vector vecPtypeUnit = ptypeDao.GetPtypeUnitAndPricesList(
                    dlyndxEntity.getBtypeid(), chooseEntity.getPtypeid(), 1);
            entity.setVector(vecPtypeUnit);

            // 默认使用基本单位
            for (int j = 0; j < vecPtypeUnit.size(); j++) {
                PtypeUnitEntity everyEntity = (PtypeUnitEntity) vecPtypeUnit
                        .elementAt(j);
                if (everyEntity.getIsBase() == 1) {
                    entity.setUnitId(everyEntity.getOrdid());
                    entity.setUnit1(everyEntity.getUnit1());
                    entity.setUnitRate(everyEntity.getURate());

                    if (everyEntity.getPrices().size() > 0) {
                        entity.setPrice(((PtypeUnitPriceEntity) everyEntity
                                .getPrices().elementAt(0)).getPrice());
                    }
                    break;
                }
            }

            String atype = chooseEntity.getType();
            String punitname = chooseEntity.getPunitname();
            if (atype == null || atype.equals("")) {

            } else {
                if (punitname == null || punitname.equals("")) {
                    punitname = atype;
                } else {
                    punitname = atype + "," + punitname;
                }
            }
            entity.setStyle(punitname);

            goodsAdapter.setViewData(dlyndxEntity.getDetails());
            // No explicit calculate is needed here, because discountChanged ends in
            // entityToUI_readOnly, which recalculates.
            discountChanged();

            ListViewUtil.setListViewHeightBasedOnChildren(goodsList);

        } else if (totalGoodsList.size() > 1) {
            dlyndxEntity.getDetails().removeElementAt(goodsPosition);

            for (int i = 0; i < totalGoodsList.size(); i++) {
                PtypeEntity chooseEntity = (PtypeEntity) totalGoodsList.get(i);

                BakDlyEntity entity = new BakDlyEntity();
                entity.setPusercode(chooseEntity.getPusercode());
                entity.setPfullname(chooseEntity.getPfullname());
                entity.setQty(1.0);
                entity.setDiscount(dlyndxEntity.getDiscount());
                entity.setPtypeId(chooseEntity.getPtypeid());

                // 获取商品单位及价格列表
                PtypeDao ptypeDao = new PtypeDao(this.application);
                Vector vecPtypeUnit = ptypeDao.GetPtypeUnitAndPricesList(
                        dlyndxEntity.getBtypeid(), chooseEntity.getPtypeid(), 1);
                entity.setVector(vecPtypeUnit);

                // 默认使用基本单位
                for (int j = 0; j < vecPtypeUnit.size(); j++) {
                    PtypeUnitEntity everyEntity = (PtypeUnitEntity) vecPtypeUnit
                            .elementAt(j);
                    if (everyEntity.getIsBase() == 1) {
                        entity.setUnitId(everyEntity.getOrdid());
                        entity.setUnit1(everyEntity.getUnit1());
                        entity.setUnitRate(everyEntity.getURate());

                        if (everyEntity.getPrices().size() > 0) {
                            entity.setPrice(((PtypeUnitPriceEntity) everyEntity
                                    .getPrices().elementAt(0)).getPrice());
                        }
                        break;
                    }
                }

                String atype = chooseEntity.getType();
                String punitname = chooseEntity.getPunitname();
                if (atype == null || atype.equals("")) {

                } else {
                    if (punitname == null || punitname.equals("")) {
                        punitname = atype;
                    } else {
                        punitname = atype + "," + punitname;
                    }
                }
                entity.setStyle(punitname);
                dlyndxEntity.getDetails().addElement(entity);
            }

            dlyndxEntity.calculate();
            goodsAdapter.setViewData(dlyndxEntity.getDetails());
            discountChanged();
            ListViewUtil.setListViewHeightBasedOnChildren(goodsList);
        }
    }

    @Override
    public void setData() {
        // Every state starts from a new entity. States 1 and 2 then replace it with the one passed
        // in the intent. An entity restored by onCreate is shown again once the state is set up.
        DlyndxEntity restored = dlyndxEntity;
        dlyndxEntity = new DlyndxEntity(application);
        // 设置经手人响应事件
        employeeInput.addTouchListener(this, this);
        employeeInput.setSearchType(MyConst.SEARCH_TYPE.SEARCH_EMPLOYEE);

        // 所属部门响应事件
        departmentInput.addTouchListener(this, this);
        departmentInput.setSearchType(MyConst.SEARCH_TYPE.SEARCH_DEPARTMENT);

        // 往来单位
        companyInput.addTouchListener(this, this);
        companyInput.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);

        // 本次付款
        changeTotalInput.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
        changeTotalInput.addTouchListener(this, this);
        // 保存按钮
        saveButton.setOnClickListener(this);
        // 获取操作类型：添加还是修改还是查看
        Intent intent = getIntent();
        // Without the extra the form opens as a new document.
        formState = intent.getIntExtra("stateForm", 0);
        switch (formState) {
            case 0:
                // A new document gets one blank row, but only if it has no rows yet.
                Vector rows = dlyndxEntity.getDetails();
                BakDlyEntity blankRow = new BakDlyEntity();
                blankRow.setTotal(0);
                blankRow.setPtypeId("");
                blankRow.setPfullname("");
                blankRow.setQty(1);
                blankRow.setUnit1("");
                blankRow.setPrice(0);

                if (rows.size() == 0) {
                    rows.addElement(blankRow);
                }
                // 读取操作员默认信息
                OperateSettingsDao osdao = new OperateSettingsDao(application);
                // Settings come back as a string table, and only its first row is read. Column 4
                // gates the account id taken from column 3, column 6 is the print flag, and column
                // 7 gates the company id with its name in column 8. A non-numeric column 6 makes
                // Integer.valueOf throw.
                Object operateSettings = osdao.selectOperateSettingsEntity();
                if (operateSettings != null) {
                    String[][] configs = (String[][]) operateSettings;
                    if (configs[0][2] != null && !configs[0][2].equals("")) {
                    }
                    if (configs[0][4] != null && !configs[0][4].equals("")) {
                        dlyndxEntity.setAtypeid(configs[0][3]);
                    }
                    if (configs[0][6] != null && !configs[0][6].equals("")) {
                        printAfterSave = (Integer.valueOf(configs[0][6]) == 1);
                    }
                    if (configs[0][7] != null && !configs[0][7].equals("")) {
                        companyInput.setText(configs[0][8]);
                        dlyndxEntity.setBtypeid(configs[0][7]);
                    }
                }

                // 从签到信息带入往来单位
                MobileCheckInEntity entity = (MobileCheckInEntity) intent
                        .getSerializableExtra("MobileCheckInEntity");
                // Runs after the settings, so a company passed with the check-in replaces the
                // default company.
                if (entity != null) {
                    companyInput.setText(entity.getBfullName());
                    dlyndxEntity.setBtypeid(entity.getBtypeID());
                }
                // 获取操作人员的姓名，默认经办人为操作人
                EmployeeDao employeeDao = new EmployeeDao(application);
                // The handler and their department default to the session's employee, when that
                // employee is found.
                EmployeeEntity employeeEntity = employeeDao
                        .GetEmployeeEntityById(application.session.getEtypeId());
                if (employeeEntity != null) {// 经手人默认为操作人
                    dlyndxEntity.setEtypeid(employeeEntity.getEtypeid());
                    dlyndxEntity.setEfullname(employeeEntity.getEfullname());

                    dlyndxEntity.setDeptID(employeeEntity.getDepartment());
                    dlyndxEntity.setDfullname(employeeEntity.getdfullname());

                }
                // The new number comes from getRecordId(9), the key saveData updates after a
                // successful save.
                dlyndxEntity.setNumber(getRecordId(9));// 获取单据编号
                initUIValue(true);

                break;

            case 1:
            case 2:

                // Edit and view start from the entity in the intent, then reload it from the
                // database by vchcode. The intent copy is kept when the reload returns null.
                dlyndxEntity = (DlyndxEntity) intent
                        .getSerializableExtra("DlyndxEntity");
                // 从数据库重新读取单据及明细
                DataQuery dataQuery = new DataQuery(application);
                DlyndxEntity details = dataQuery.getDlyndx(application,
                        dlyndxEntity.getVchcode() + "");
                if (details != null) {
                    dlyndxEntity = details;
                }
                dlyndxEntity.setListenUpdate(true);
                // 读取操作员默认信息
                OperateSettingsDao os2dao = new OperateSettingsDao(application);
                Object operateSettings2 = os2dao.selectOperateSettingsEntity();
                if (operateSettings2 != null) {
                    String[][] configs = (String[][]) operateSettings2;
                    if (configs[0][6] != null && !configs[0][6].equals("")) {
                        printAfterSave = (Integer.valueOf(configs[0][6]) == 1);
                    }
                }

                // The form is first drawn editable. View mode then hides the buttons and redraws
                // through initUIValue(false), which replaces the adapter.
                FormUtil.initUi_Data2UI(
                        FormUtil.getAllChildViews(this),
                        dlyndxEntity, true);
                Vector<BakDlyEntity> vBakDlys = dlyndxEntity.getDetails();
                goodsAdapter = new GoodsListAdapter(this, dlyndxEntity, goodsList, true);
                goodsAdapter.setViewData(vBakDlys);
                goodsList.setAdapter(goodsAdapter);
                ListViewUtil.setListViewHeightBasedOnChildren(goodsList);
                if (formState == 2) {
                    saveButton.setVisibility(View.GONE);
                    this.findViewById(R.id.add_to_list).setVisibility(View.GONE);
                    initUIValue(false);
                }
                break;

            default:
                break;
        }
        // An entity from the bundle replaces the one built above and is redrawn, editable unless
        // in view mode. The formState and listeners set above stay in place.
        if (restored != null) {
            dlyndxEntity = restored;
            initUIValue(formState != 2);
        }
    }

    /**
     * 显示退出提示
     */
    public void showExitWarn() {
        // Offers a confirm button and a cancel button. exitWarnListener handles the choice.
        Dialog dialog = ToastUtil.creatDialog(this, R.string.warn_title,
                R.string.want2exit);
        ToastUtil.addDialogButtons(dialog,
                new int[]{DialogInterface.BUTTON_POSITIVE,
                        DialogInterface.BUTTON_NEUTRAL}, new int[]{
                        R.string.ok_custom, R.string.cancel_custom},
                exitWarnListener);
        dialog.show();
    }

    /**
     * 显示打印提示
     */
    public void showPrintWarn() {
        // Shown after a successful save when printAfterSave is true. printWarnListener handles the
        // choice.
        Dialog dialog = ToastUtil.creatDialog(this, R.string.warn_title,
                R.string.want2Print);
        ToastUtil.addDialogButtons(dialog,
                new int[]{DialogInterface.BUTTON_POSITIVE,
                        DialogInterface.BUTTON_NEUTRAL}, new int[]{
                        R.string.ok_custom, R.string.cancel_custom},
                printWarnListener);
        dialog.show();
    }

    /**
     * 显示保存提示
     */
    public void showSaveWarn() {
        // Uses the same two-button dialog, handled by saveWarnListener.
        Dialog dialog = ToastUtil.creatDialog(this, R.string.warn_title,
                R.string.want2Save);
        ToastUtil.addDialogButtons(dialog,
                new int[]{DialogInterface.BUTTON_POSITIVE,
                        DialogInterface.BUTTON_NEUTRAL}, new int[]{
                        R.string.ok_custom, R.string.cancel_custom},
                saveWarnListener);
        dialog.show();
    }

    /**
     * Field initializers run while the activity is constructed, so these listeners exist before
     * onCreate and before any dialog uses them.
     */
    private DialogInterface.OnClickListener confirmListener = new ConfirmListener(this);

    private DialogInterface.OnClickListener printWarnListener = new PrintWarnListener(this);

    private DialogInterface.OnClickListener saveWarnListener = new SaveWarnListener(this);

    private DialogInterface.OnClickListener exitWarnListener = new ExitWarnListener(this);
}
