package unnamed;

import android.view.ViewTreeObserver;

import com.cytera.gjp.ui.taskinput.Activity_payDoc;

/**
 * Runs after every layout pass but acts only when detailCount was set by an add: scrolls to
 * detailCount rows and resets the count.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final Activity_payDoc doc;

	public GlobalLayoutListener(Activity_payDoc doc) {
		this.doc = doc;
	}

	@Override
	public void onGlobalLayout() {
		if (Activity_payDoc.getDetailCount(doc) > 0) {
			int height = ListViewUtil.getListViewHeight(Activity_payDoc.getGoodsList(doc));
			Activity_payDoc.getScrollView(doc).smoothScrollTo(0, Activity_payDoc.getDetailCount(doc) * height);
			Activity_payDoc.setDetailCount(doc, 0);
		}
	}
}
