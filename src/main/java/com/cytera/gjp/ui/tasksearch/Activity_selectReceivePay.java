/*
 * Reuses the voucher search with its own title, limiting it to VchTypes 4 and 66. Both open
 * through Activity_selectDraft.openRow.
 */
package com.cytera.gjp.ui.tasksearch;

import com.cytera.gjp.R;
import com.cytera.gjp.datainfo.search_entiy.SearchDraftEntity;

/** 收付款查询: the voucher search limited to receipts (4) and payments (66). */
public class Activity_selectReceivePay extends Activity_selectDraft {

	@Override
	protected int getTitleRes() {
		return R.string.select_receivepay_title;
	}

	@Override
	protected SearchDraftEntity getCriteria() {
		SearchDraftEntity criteria = super.getCriteria();
		criteria.setVchTypes(new int[] { 4, 66 });
		return criteria;
	}
}
