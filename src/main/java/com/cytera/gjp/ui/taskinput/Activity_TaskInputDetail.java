/*
 * Configures Activity_sellDetail as a purchase through four overrides: voucher type 34, record key
 * 2, purchase mode and the purchase title; all behaviour lives in the parent.
 */
package com.cytera.gjp.ui.taskinput;

import com.cytera.gjp.R;

/**
 * Purchase: the goods voucher with VchType 34.
 */
public class Activity_TaskInputDetail extends Activity_sellDetail {

	@Override
	protected int getVchType() {
		return 34;
	}

	@Override
	protected int getRecordKey() {
		return 2;
	}

	@Override
	protected boolean isPurchase() {
		return true;
	}

	@Override
	protected int getTitleRes() {
		return R.string.selldetail_title_purchase;
	}
}
