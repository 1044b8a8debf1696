/*
 * Purchase return screen: the sale voucher form with voucher type 6, record key 7, the
 * purchase-side default company and its own title.
 */
package com.cytera.gjp.ui.taskinput;

import com.cytera.gjp.R;

/**
 * Purchase return: the goods voucher with VchType 6.
 */
public class Activity_rejectgoods_input extends Activity_sellDetail {

	@Override
	protected int getVchType() {
		return 6;
	}

	@Override
	protected int getRecordKey() {
		return 7;
	}

	@Override
	protected boolean isPurchase() {
		return true;
	}

	@Override
	protected int getTitleRes() {
		return R.string.selldetail_title_purchase_return;
	}
}
