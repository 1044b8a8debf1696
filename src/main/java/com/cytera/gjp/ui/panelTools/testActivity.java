package com.cytera.gjp.ui.panelTools;

import android.content.Context;
import android.os.Bundle;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.ui.base.BaseActivity;

import unnamed.GoodsMultiSearchClickListener;
import unnamed.GoodsSingleSearchClickListener;
import unnamed.SearchPanel;

/**
 * Wires two edit fields to the multi-select and single-select goods search click listeners.
 */
public class testActivity extends BaseActivity {

    private MyEditText editText1;
    private MyEditText editText2;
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

        editText1 = (MyEditText) findViewById(R.id.testEditText1);
        editText2 = (MyEditText) findViewById(R.id.testEditText2);

        this.activity = this;
        context=this;
        // The search panel instance is obtained before the listeners are attached, so it exists by
        // the time either field is tapped.
        SearchPanel.getInstance((MyApplication) getApplication());
        editText1.setOnClickListener(new GoodsMultiSearchClickListener(this));
        editText2.setOnClickListener(new GoodsSingleSearchClickListener(this));
    }
}
