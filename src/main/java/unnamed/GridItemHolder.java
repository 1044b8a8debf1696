package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one cell of ImageListAdapter's grid. The layout listeners read their data from the
 * tags: indexView = position (Integer), itemView = the cell's root view, countView = number of
 * photos (Integer), headerView = the root view of the "add photo" cell.
 */
class GridItemHolder {
	View indexView;
	View itemView;
	View countView;
	View headerView;
	ImageView imageView;
	TextView descView;
	ImageListAdapter adapter;
}
