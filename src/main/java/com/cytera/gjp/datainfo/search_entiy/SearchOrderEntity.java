package com.cytera.gjp.datainfo.search_entiy;

/**
 * Filter of the order search: dates yyyy-MM-dd ("" open), VchType 0 = any, IsHang -1 = any.
 */
public class SearchOrderEntity extends SearchBillEntity {
	private int vchType;

	public int getVchType() {
		return vchType;
	}

	public void setVchType(int vchType) {
		this.vchType = vchType;
	}
}
