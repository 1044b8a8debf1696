/*
 * When a scroll count is pending, scrolls the detail screen's scroll view down by the list height
 * times the number of detail rows after that count.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.cytera.gjp.ui.taskinput.Activity_sellDetail;

/**
 * 布局完成后按明细行高滚动列表
 * 
 */
public final class SellDetailLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	public SellDetailLayoutListener(Activity_sellDetail detail) {
		this.detail = detail;
	}

	public void onGlobalLayout() {
		int height = ListViewUtil.getListViewHeight(Activity_sellDetail.getListView(detail));
		if (Activity_sellDetail.getScrollCount(detail) > 0) {
			// Example: 10 details and a count of 3 scroll by 7 times the height. Setting the count
			// back to 0 keeps later layout passes from scrolling again.
			Activity_sellDetail.setScrollCount(detail, Activity_sellDetail.getSellBill(detail).getDetails().size()- Activity_sellDetail.getScrollCount(detail));
			Activity_sellDetail.getScrollView(detail).smoothScrollBy(0, height * Activity_sellDetail.getScrollCount(detail));
			Activity_sellDetail.setScrollCount(detail, 0);
		}
	}

	final Activity_sellDetail detail;
}
