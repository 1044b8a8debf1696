/*
 * Sale return screen: the sale voucher form with voucher type 45, record key 6 and its own title.
 */
package com.cytera.gjp.ui.taskinput;

import com.cytera.gjp.R;

/**
 * Sale return: the goods voucher with VchType 45.
 */
public class Activity_rejectgoods_sell extends Activity_sellDetail {

	@Override
	protected int getVchType() {
		return 45;
	}

	@Override
	protected int getRecordKey() {
		return 6;
	}

	@Override
	protected int getTitleRes() {
		return R.string.selldetail_title_sale_return;
	}
}
