/*
 * Reuses the voucher search with its own title and one extra criterion. IsHang becomes 1 after
 * fill set it to -1 (any), so only hung vouchers are found.
 */
package com.cytera.gjp.ui.tasksearch;

import com.cytera.gjp.R;
import com.cytera.gjp.datainfo.search_entiy.SearchDraftEntity;

/** 订单挂账查询: the voucher search limited to hung records (IsHang = 1). */
public class Activity_selectHangOrder extends Activity_selectDraft {

	@Override
	protected int getTitleRes() {
		return R.string.select_hang_title;
	}

	@Override
	protected SearchDraftEntity getCriteria() {
		SearchDraftEntity criteria = super.getCriteria();
		criteria.setIsHang(1);
		return criteria;
	}
}
