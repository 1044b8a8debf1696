package com.cytera.gjp.datainfo.search_entiy;

/**
 * Filter of the voucher search: dates yyyy-MM-dd ("" open), VchTypes null = any, IsHang -1 = any.
 */
public class SearchDraftEntity extends SearchBillEntity {
	private int[] vchTypes;

	public int[] getVchTypes() {
		return vchTypes;
	}

	public void setVchTypes(int[] vchTypes) {
		this.vchTypes = vchTypes;
	}
}
