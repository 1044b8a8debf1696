/*
 * Edits default document settings: a default stock, account, client and company, plus three
 * checkboxes, read from and written back through OperateSettingsDao. onCreate runs initView, which
 * finds the views and wires the return, save and four clear buttons. It then runs setData, which
 * sets each picker field's search type and restores the saved values. A pick made in a field comes
 * back through onListener, which stores the entity, shows its name and reveals that field's clear
 * button; a clear button undoes this by nulling the entity. Save writes the checkbox flags and the
 * four entities, and closes the screen when the write succeeds.
 */
package com.cytera.gjp.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.common.MyConst;
import com.cytera.gjp.datainfo.entity.AtypeEntity;
import com.cytera.gjp.datainfo.entity.BtypeEntity;
import com.cytera.gjp.datainfo.entity.StockEntity;
import com.cytera.gjp.ui.base.BaseActivity;

import unnamed.OperateSettingsDao;
import unnamed.ToastHelper;
import unnamed.ToastUtil;

public class ActivityOperateSettings extends BaseActivity {

    private MyEditText stockEditText, accountEditText, clientEditText, companyEditText;
    private CheckBox checkBoxOne, checkBoxTwo, checkBoxThree;
    private ImageView clearStockButton, clearAccountButton, clearClientButton, clearCompanyButton;

    /**
     * The four entities start as empty objects, so saving without a pick passes empty entities; a
     * clear sets one to null, and that null is what save then passes.
     */
    private StockEntity stockEntity = new StockEntity();
    private AtypeEntity atypeEntity = new AtypeEntity();
    private BtypeEntity clientEntity = new BtypeEntity();
    private BtypeEntity companyEntity = new BtypeEntity();

    @Override
    public void initView() {
        findViewById(R.id.buyOrderSettingsReturn).setOnClickListener(this);
        findViewById(R.id.buyOrderSettingsSave).setOnClickListener(this);

        clearStockButton = (ImageView) findViewById(R.id.stockDeleteButton);
        clearStockButton.setOnClickListener(this);

        clearAccountButton = (ImageView) findViewById(R.id.accountDeleteButton);
        clearAccountButton.setOnClickListener(this);

        clearClientButton = (ImageView) findViewById(R.id.clientDeleteButton);
        clearClientButton.setOnClickListener(this);

        clearCompanyButton = (ImageView) findViewById(R.id.companyDeleteButton);
        clearCompanyButton.setOnClickListener(this);

        stockEditText = (MyEditText) findViewById(R.id.stockEditText);
        accountEditText = (MyEditText) findViewById(R.id.accountEditText);
        clientEditText = (MyEditText) findViewById(R.id.clientEditText);
        companyEditText = (MyEditText) findViewById(R.id.companyEditText);

        checkBoxOne = (CheckBox) findViewById(R.id.checkBoxOne);
        checkBoxTwo = (CheckBox) findViewById(R.id.checkBoxTwo);
        checkBoxThree = (CheckBox) findViewById(R.id.checkBoxThree);
    }

    @Override
    public void setData() {
        stockEditText.addTouchListener(this, this);
        stockEditText.setSearchType(MyConst.SEARCH_TYPE.SEARCH_STOCK);
        accountEditText.addTouchListener(this, this);
        accountEditText.setSearchType(MyConst.SEARCH_TYPE.SEARCH_ACCOUNT);
        clientEditText.addTouchListener(this, this);
        // The client and company fields share one search type, so both receive the same kind of
        // entity, and onListener tells them apart by getIsClient.
        clientEditText.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);
        companyEditText.addTouchListener(this, this);
        companyEditText.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);

        OperateSettingsDao operatorSettingsDao = new OperateSettingsDao(application);
        // Only row 0 of the saved table is read, by column: 0 is checkbox one, 1 and 2 are the
        // stock id and name, 3 and 4 the account id and name, 5 is checkbox two, 6 is checkbox
        // three, 7 and 8 are the client id and name, and 9 and 10 the company id and name.
        Object savedSettings = operatorSettingsDao.selectOperateSettingsEntity();
        if (savedSettings != null) {
            String[][] configs = (String[][]) savedSettings;
            // Column 0 is parsed with no empty check, so it has to hold an integer; 1 ticks the
            // box and any other number clears it.
            int check = Integer.valueOf(configs[0][0]);
            checkBoxOne.setChecked(check == 1 ? true : false);
            // Each picker is restored only when its name column is non-empty, and its id is copied
            // along with it. With an empty name the field stays blank and the entity keeps its
            // initial empty object. For example, a saved account name Cash fills the field, shows
            // its clear button and sets the account id from column 3.
            if (configs [0][4]!= null && !configs[0][4].equals("")) {
                accountEditText.setText(configs[0][4]);
                clearAccountButton.setVisibility(View.VISIBLE);
                atypeEntity.setAtypeid(configs[0][3]);
                atypeEntity.setAfullname(configs[0][4]);
            }
            if (configs[0][2] != null && !configs[0][2].equals("")) {
                stockEditText.setText(configs[0][2]);
                clearStockButton.setVisibility(View.VISIBLE);
                stockEntity.setKfullname(configs[0][2]);
                stockEntity.setKtypeid(configs[0][1]);
            }
            // An empty checkbox column leaves that box in its layout state.
            if (configs[0][5] != null && !configs[0][5].equals("")) {
                check = Integer.valueOf(configs[0][5]);
                checkBoxTwo.setChecked(check == 1 ? true : false);
            }
            if (configs[0][6] != null && !configs[0][6].equals("")) {
                check = Integer.valueOf(configs[0][6]);
                checkBoxThree.setChecked(check == 1 ? true : false);
            }
            if (configs [0][8]!= null && !configs[0][8].equals("")) {
                clientEntity.setBfullname(configs[0][8]);
                clientEntity.setBtypeid(configs[0][7]);
                clientEditText.setText(configs[0][8]);
                clearClientButton.setVisibility(View.VISIBLE);
            }
            if (configs [0][10]!= null && !configs[0][10].equals("")) {
                companyEntity.setBfullname(configs[0][10]);
                companyEntity.setBtypeid(configs[0][9]);
                companyEditText.setText(configs[0][10]);
                clearCompanyButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_settings);
        initView();
        setData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyOrderSettingsReturn:
                exit();
                break;
            case R.id.buyOrderSettingsSave:
                boolean switch1 = checkBoxOne.isChecked();
                boolean switch2 = checkBoxTwo.isChecked();
                boolean printAfterSave = checkBoxThree.isChecked();
                // Flags are stored as 1 or 0, and the entities go in the order stock, account,
                // company, client. The toast and exit happen only when the insert returns true;
                // otherwise the screen stays open with no message.
                if (new OperateSettingsDao(application).insertOperateSettingsEntity(switch1 ? 1 : 0, stockEntity, atypeEntity, companyEntity, clientEntity, switch2 ? 1 : 0, printAfterSave ? 1 : 0)) {
                    ToastUtil.showToasShort(this, R.string.save_success);
                    this.exit();
                }
                break;
            case R.id.stockDeleteButton:
                // Nulling the entity, rather than emptying it, means the next save passes null for
                // this slot.
                stockEntity = null;
                stockEditText.setText("");
                clearStockButton.setVisibility(View.GONE);
                break;
            case R.id.accountDeleteButton:
                atypeEntity = null;
                accountEditText.setText("");
                clearAccountButton.setVisibility(View.GONE);
                break;
            case R.id.clientDeleteButton:
                clientEntity = null;
                clientEditText.setText("");
                clearClientButton.setVisibility(View.GONE);
                break;
            case R.id.companyDeleteButton:
                companyEntity = null;
                companyEditText.setText("");
                clearCompanyButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onListener(Object... o) {
        if (null != o) {
            // A result array of two or more with nothing at index 1 means the search found
            // nothing, so only a toast shows and no field changes.
            if (o.length >= 2 && null == o[1]) {
                ToastHelper toastHelper = ToastHelper.getInstance(this);
                toastHelper.setText(R.string.empty_data);
                toastHelper.show();
            } else {
                // The field is identified by the view at index 0; a view id not listed here is
                // ignored.
                switch (((View) o[0]).getId()) {
                    case R.id.stockEditText:
                        stockEntity = (StockEntity) o[1];
                        stockEditText.setText(stockEntity.getKfullname());
                        clearStockButton.setVisibility(View.VISIBLE);
                        break;
                    case R.id.accountEditText:
                        atypeEntity = (AtypeEntity) o[1];
                        accountEditText.setText(atypeEntity.getAfullname());
                        clearAccountButton.setVisibility(View.VISIBLE);
                        break;
                    case R.id.clientEditText:
                        // The client field refuses an entity whose getIsClient is 1, and the
                        // company field below refuses one whose getIsClient is 0. A refused pick
                        // leaves the field and its entity as they were.
                        if (((BtypeEntity)o[1]).getIsClient() == 1) {
                            ToastUtil.showToasShort(this, R.string.not_set_client);
                        } else {
                            clientEntity = (BtypeEntity) o[1];
                            clientEditText.setText(clientEntity.getBfullname());
                            clearClientButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.companyEditText:
                        if (((BtypeEntity)o[1]).getIsClient() == 0) {
                            ToastUtil.showToasShort(this, R.string.not_set_company);
                        } else {
                            companyEntity = (BtypeEntity) o[1];
                            companyEditText.setText(companyEntity.getBfullname());
                            clearCompanyButton.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }

    }
}
