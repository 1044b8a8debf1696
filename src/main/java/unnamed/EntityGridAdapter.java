/*
 * getView inflates or reuses an item_search_entity cell and fills it through the subclass hooks
 * getName and getCode, plus getExtra and isChecked, which subclasses may override. update and
 * clear swap the backing list and tell the view to redraw. The list is held by reference, so later
 * changes to the caller's list appear after the next notify.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytera.gjp.R;

import java.util.List;

/**
 * Common part of the search panel's result adapters: one item_search_entity cell per entity
 * (name, code, extra line, check mark); a null list shows nothing.
 */
abstract class EntityGridAdapter extends BaseAdapter {
	final Context context;
	private List list;

	EntityGridAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public void update(List list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * A null list makes getCount report 0, so no cells are built and getView is not asked for any
	 * position.
	 */
	public void clear() {
		this.list = null;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is reused without inflating again; every field below is
		// overwritten, so nothing from the previous item stays visible.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_entity, parent, false);
		}
		Object item = list.get(position);
		((TextView) convertView.findViewById(R.id.search_item_name)).setText(getName(item));
		((TextView) convertView.findViewById(R.id.search_item_code)).setText(getCode(item));
		((TextView) convertView.findViewById(R.id.search_item_extra)).setText(getExtra(item));
		// GONE rather than INVISIBLE, so an unchecked cell leaves no space for the mark.
		convertView.findViewById(R.id.search_item_check).setVisibility(isChecked(item) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	abstract String getName(Object item);

	abstract String getCode(Object item);

	/**
	 * Defaults are an empty extra line and no check mark.
	 */
	String getExtra(Object item) {
		return "";
	}

	boolean isChecked(Object item) {
		return false;
	}
}
