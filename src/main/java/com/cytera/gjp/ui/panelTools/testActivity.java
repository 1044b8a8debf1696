/*
 * Hosts two goods fields that open a search when clicked and show what was picked. onCreate
 * inflates the layout and keeps this instance as both activity and context. It then calls
 * SearchPanel.getInstance with the application and gives the first field a multi-goods listener
 * and the second a single-goods listener, each built with this activity. Picks come back through
 * onListener, which writes the names into the field passed as its first argument. The static
 * getters return an instance's fields, which stay null until onCreate has run.
 */
package com.cytera.gjp.ui.panelTools;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.datainfo.entity.PtypeEntity;
import com.cytera.gjp.ui.base.BaseActivity;

import unnamed.GoodsMultiSearchClickListener;
import unnamed.GoodsSingleSearchClickListener;
import unnamed.SearchPanel;

import java.util.List;

public class testActivity extends BaseActivity {

    private MyEditText multiGoodsEdit;
    private MyEditText singleGoodsEdit;
    private BaseActivity activity;
    private Context context;

    @Override
    public void initView() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void exit() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        multiGoodsEdit = (MyEditText) findViewById(R.id.testEditText1);
        singleGoodsEdit = (MyEditText) findViewById(R.id.testEditText2);

        this.activity = this;
        context=this;
        // Called for its effect only; the returned instance is not kept.
        SearchPanel.getInstance((MyApplication) getApplication());
        multiGoodsEdit.setOnClickListener(new GoodsMultiSearchClickListener(this));
        singleGoodsEdit.setOnClickListener(new GoodsSingleSearchClickListener(this));
    }

    /**
     * The picked goods are shown in the field that asked: the names of a multi-selection, or the
     * name of the single pick.
     */
    @Override
    public void onListener(Object... data) {
        // The target field is needed at index 0 and the pick at index 1; if either is missing, the
        // field keeps its text.
        if (data == null || data.length < 2 || data[1] == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        if (data[1] instanceof List) {
            // Names are joined with commas, and a comma is added only once a name is present: two
            // goods named A and B give "A,B", and an empty list writes an empty string.
            for (Object goods : (List) data[1]) {
                names.append(names.length() > 0 ? "," : "").append(((PtypeEntity) goods).getPfullname());
            }
        } else {
            names.append(((PtypeEntity) data[1]).getPfullname());
        }
        ((EditText) data[0]).setText(names);
    }

    public static BaseActivity getActivity(testActivity test) {
        return test.activity;
    }

    public static Context getContext(testActivity test) {
        return test.context;
    }

    public static MyEditText getMultiGoodsEdit(testActivity test) {
        return test.multiGoodsEdit;
    }

    public static MyEditText getSingleGoodsEdit(testActivity test) {
        return test.singleGoodsEdit;
    }
}
