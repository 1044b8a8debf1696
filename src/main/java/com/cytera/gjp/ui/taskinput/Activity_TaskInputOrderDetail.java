/*
 * Configures Activity_sellDetail as a purchase order: voucher type 7, record key 1, purchase and
 * order modes both on, and the purchase-order title; all behaviour lives in the parent.
 */
package com.cytera.gjp.ui.taskinput;

import com.cytera.gjp.R;

/**
 * Purchase order, saved in DlyNdxOrder: the goods voucher with VchType 7.
 */
public class Activity_TaskInputOrderDetail extends Activity_sellDetail {

	@Override
	protected int getVchType() {
		return 7;
	}

	@Override
	protected int getRecordKey() {
		return 1;
	}

	@Override
	protected boolean isPurchase() {
		return true;
	}

	@Override
	protected boolean isOrder() {
		return true;
	}

	@Override
	protected int getTitleRes() {
		return R.string.selldetail_title_purchase_order;
	}
}
