/*
 * Evens out the heights of the two cells in a row of a two-column grid after each global layout.
 * The cell's position comes from the index view's tag and its view from the item view's tag. The
 * shorter of the pair is given the taller one's height.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

final class GlobalLayoutSizeSync
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final GridItemHolder holder;

  GlobalLayoutSizeSync(GridItemHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void onGlobalLayout()
  {
    // Give the two items of a row the same height
    int position = ((Integer)this.holder.indexView.getTag()).intValue();
    // Only odd positions act, so each pair is handled once, from its right cell. For example,
    // position 5 pairs with 4, and if the first visible position is 2, the neighbor is child 4-2 =
    // 2.
    if ((position > 0) && (position % 2 == 1))
    {
      View itemView = (View)this.holder.itemView.getTag();
      int itemHeight = itemView.getHeight();
      View neighborView = this.holder.adapter.gridView.getChildAt(position - 1 - this.holder.adapter.gridView.getFirstVisiblePosition());
      // The neighbor is null when it is outside the visible children; then neither height changes.
      if (neighborView != null)
      {
        int neighborHeight = neighborView.getHeight();
        // Once both heights match, neither branch runs, so repeated layouts settle.
        if (itemHeight > neighborHeight)
          neighborView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
        else if (itemHeight < neighborHeight)
          itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, neighborHeight));
      }
    }
  }
}
