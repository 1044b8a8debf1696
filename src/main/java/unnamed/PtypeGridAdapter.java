/*
 * Supplies the goods-specific text and check state for EntityGridAdapter's cells in the search
 * panel. It gets a name, a code and an extra line of type, unit, stock count and warehouse. The
 * check state comes from the selected list set by the panel.
 */
package unnamed;

import android.widget.GridView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Search panel goods results: name, code, type and unit, stock and its warehouse; in
 * multi-select mode the selected goods carry a check mark.
 */
class PtypeGridAdapter extends EntityGridAdapter {
	private final boolean isMultiSelect;
	/**
	 * Starts empty, so no goods are checked until setSelected is called.
	 */
	private List selected = new ArrayList();

	PtypeGridAdapter(GridView gridView, MyApplication application, List list, boolean isMultiSelect) {
		super(application, list);
		this.isMultiSelect = isMultiSelect;
	}

	void setSelected(List selected) {
		this.selected = selected;
		// Redraws the grid so the check marks follow the new selection.
		notifyDataSetChanged();
	}

	@Override
	String getName(Object item) {
		return ((PtypeEntity) item).getPfullname();
	}

	@Override
	String getCode(Object item) {
		return ((PtypeEntity) item).getPusercode();
	}

	@Override
	String getExtra(Object item) {
		PtypeEntity goods = (PtypeEntity) item;
		// The "ALLSTOCK_EMPTY" marker is shown as the all-warehouses string instead of a warehouse
		// name.
		String stock = "ALLSTOCK_EMPTY".equals(goods.getKfullnameDes())
				? context.getString(R.string.search_all_stocks) : StringUtil.toTrim(goods.getKfullnameDes());
		return StringUtil.toTrim(goods.getType()) + " " + StringUtil.toTrim(goods.getPunitname()) + "  "
				+ context.getString(R.string.search_stock_format,
						BitmapUtil.getStringFormatFromDouble(goods.getPStockcount()), stock);
	}

	@Override
	boolean isChecked(Object item) {
		if (!isMultiSelect) {
			return false;
		}
		for (Object one : selected) {
			// Goods are matched by ptypeid, not by object identity, so a freshly loaded copy of a
			// selected item still shows as checked.
			if (((PtypeEntity) one).getPtypeid().equals(((PtypeEntity) item).getPtypeid())) {
				return true;
			}
		}
		return false;
	}
}
