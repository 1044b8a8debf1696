/*
 * Refreshes the search panel's result list: a message with what 200 makes the panel show the list
 * kept for its current searchType. The lists are read from the panel's fields when the message is
 * handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 200 shows the current result list of the panel's search type.
 */
public final class PanelHandler extends Handler {
	final SearchPanel panel;

	public PanelHandler(SearchPanel panel) {
		// Bound to the main looper, so upShow runs on the UI thread even when the message is sent
		// from a background thread.
		super(Looper.getMainLooper());
		this.panel = panel;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 200) {
			return;
		}
		switch (panel.searchType) {
		case SEARCH_COMPANY:
			panel.upShow(panel.companyList);
			break;
		case SEARCH_STOCK:
			panel.upShow(panel.stockList);
			break;
		case SEARCH_EMPLOYEE:
			panel.upShow(panel.employeeList);
			break;
		case SEARCH_DEPARTMENT:
			panel.upShow(panel.departmentList);
			break;
		// All four goods search modes share goodsList.
		case SEARCH_GOODS_SINGLE_NUMBER:
		case SEARCH_GOODS_SINGLE_NAME:
		case SEARCH_GOODS_MULTI:
		case SEARCH_GOODS_BARCODE:
			panel.upShow(panel.goodsList);
			break;
		case SEARCH_ACCOUNT:
			panel.upShow(panel.accountList);
			break;
		default:
			break;
		}
	}
}
