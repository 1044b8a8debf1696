/*
 * After each layout pass, sets the header view and the list's last child to the larger of their
 * two heights. It acts only when the item count in countView's tag is odd and positive.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

/**
 * 实现响应List的Header的高度随Item的高度改变而改变
 * 
 */
final class ListHeightSyncListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	ListHeightSyncListener(GridItemHolder holder) {
		this.holder = holder;
	}

	public void onGlobalLayout() {
		int itemCount = ((Integer) (holder.countView.getTag())).intValue();
		if (itemCount > 0 && itemCount % 2 == 1) {
			View header = (View) (holder.headerView.getTag());

			// header的高度
			int headerHeight = header.getHeight();
			// 最后一个Item的高度
			View lastView = holder.adapter.gridView.getChildAt(itemCount - 1 - holder.adapter.gridView.getFirstVisiblePosition());
			// getChildAt takes an on-screen index, so the position is shifted by the first visible
			// one: 7 items with position 3 first gives child 3. The child is null when the last
			// item is off screen.
			if (lastView != null) {
				int lastHeight = lastView.getHeight();
				if (headerHeight > lastHeight) { // 将最后一个列表项对应的显示单元高度设置为头部的高度
					lastView
							.setLayoutParams(new AbsListView.LayoutParams(
									AbsListView.LayoutParams.MATCH_PARENT, headerHeight));
				} else if (headerHeight < lastHeight) { // 将头部的高度设置为最后列显示的单元的高度
					header
							.setLayoutParams(new AbsListView.LayoutParams(
									AbsListView.LayoutParams.MATCH_PARENT, lastHeight));
				}
			}
		}
	}

	final GridItemHolder holder;
}
