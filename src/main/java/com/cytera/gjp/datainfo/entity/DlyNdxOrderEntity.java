package com.cytera.gjp.datainfo.entity;

import com.cytera.gjp.android.conf.MyApplication;

/**
 * Order header (DlyNdxOrder row): a voucher with a delivery date. TOTAL fills the voucher total,
 * Defdiscount its discount, BakDlyOrder rows its lines.
 */
public class DlyNdxOrderEntity extends DlyndxEntity {
	private String toDate;

	public DlyNdxOrderEntity(MyApplication application) {
		super(application);
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public double getDefdiscount() {
		return getDiscount();
	}

	public void setDefdiscount(double defdiscount) {
		setDiscount(defdiscount);
	}
}
