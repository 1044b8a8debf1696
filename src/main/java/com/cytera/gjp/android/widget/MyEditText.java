package com.cytera.gjp.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.common.MyConst;
import com.cytera.gjp.ui.base.BaseActivity;

import unnamed.SearchPanel;

/**
 * Edit field that, once given a search type other than SEARCH_NULL, opens the search panel on
 * touch instead of the keyboard; the panel answers through activity.onListener(this, value).
 */
public class MyEditText extends EditText {

	private BaseActivity activity;
	private Context context;
	private MyConst.SEARCH_TYPE searchType = MyConst.SEARCH_TYPE.SEARCH_NULL;
	private boolean touchAble = true;
	private Object[] myTag = new Object[0];

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addTouchListener(BaseActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public void setSearchType(MyConst.SEARCH_TYPE type) {
		searchType = type;
	}

	/**
	 * false makes the field read-only: touches are swallowed and no panel opens.
	 */
	public void setTouchAble(boolean touchAble) {
		this.touchAble = touchAble;
	}

	/**
	 * Arguments handed to the search panel with each touch (e.g. stock id and name).
	 */
	public void setMyTag(Object... args) {
		myTag = args;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchAble) {
			return true;
		}
		if (activity == null || searchType == MyConst.SEARCH_TYPE.SEARCH_NULL) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
			SearchPanel.getInstance((MyApplication) activity.getApplication())
					.showPanel(activity, context, searchType, this, myTag);
		}
		return true;
	}
}
