package com.cytera.gjp.ui.taskinput;

import com.cytera.gjp.R;

/**
 * Sale order, saved in DlyNdxOrder: the goods voucher with VchType 8.
 */
public class Activity_sellOrderDetail extends Activity_sellDetail {

	@Override
	protected int getVchType() {
		return 8;
	}

	@Override
	protected int getRecordKey() {
		return 3;
	}

	@Override
	protected boolean isOrder() {
		return true;
	}

	@Override
	protected int getTitleRes() {
		return R.string.selldetail_title_sale_order;
	}
}
