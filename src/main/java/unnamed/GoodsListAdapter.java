/*
 * Adapter for voucher detail rows held in a Vector, starting with the bill's details. getView
 * binds each BakDlyEntity to a recycled item_bill_detail row and tags the editable views with the
 * row position. Taps on the fields go to the host's touch listeners, delete and assist-number
 * clicks come to onClick, and number-keyboard input comes back through onListener, which writes
 * qty or price, recalculates the bill and notifies the host. Before saving, autoCheckGoods
 * validates the rows and skips those marked by setGoodsIgnore.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.BakDlyEntity;
import com.cytera.gjp.datainfo.entity.DlyndxEntity;
import com.cytera.gjp.datainfo.entity.StockEntity;
import com.cytera.gjp.ui.base.BaseActivity;
import com.cytera.gjp.ui.taskinput.Activity_checkNum;
import com.cytera.gjp.ui.taskinput.Activity_sellDetail;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.Vector;

/**
 * Rows of a voucher. On Activity_sellDetail (and its variants) a row is a goods line whose code
 * and name search goods; on the receipt and payment screens a row is an account and an amount.
 * Row views carry their position as tag, and their events go to the host's onListener.
 */
public class GoodsListAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * The host is the touch listener of every edit field and receives the delete and
	 * totals-changed callbacks.
	 */
	private final BaseActivity host;
	private final DlyndxEntity bill;
	private final ListView listView;
	private final boolean editable;
	/**
	 * Fixed at construction: goods mode is on only when the host is an Activity_sellDetail, a
	 * subclass included; otherwise the rows are accounts.
	 */
	private final boolean goodsMode;
	private Vector rows;
	/**
	 * An identity-based set, so two distinct rows that are equal by equals are still ignored
	 * separately; only the marked row objects are skipped.
	 */
	private final Set ignored = Collections.newSetFromMap(new IdentityHashMap());

	public GoodsListAdapter(BaseActivity host, DlyndxEntity bill, ListView listView, boolean editable) {
		this.host = host;
		this.bill = bill;
		this.listView = listView;
		this.editable = editable;
		this.goodsMode = host instanceof Activity_sellDetail;
		// Holds the bill's own Vector by reference, so qty and price edits made here change the
		// bill's rows directly.
		this.rows = bill.getDetails();
	}

	public void setViewData(Vector rows) {
		this.rows = rows;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsRowHolder holder;
		// The holder is built once per inflated row and stored as its tag; recycled rows reuse it.
		if (convertView == null) {
			convertView = LayoutInflater.from(host).inflate(R.layout.item_bill_detail, parent, false);
			holder = new GoodsRowHolder();
			holder.indexView = (TextView) convertView.findViewById(R.id.cell_goods_index);
			holder.codeEdit = (MyEditText) convertView.findViewById(R.id.cell_choose_ptype_code);
			holder.nameEdit = (MyEditText) convertView.findViewById(R.id.cell_choose_ptype_name);
			holder.quantityView = (MyEditText) convertView.findViewById(R.id.cell_goods_qty);
			holder.priceEdit = (MyEditText) convertView.findViewById(R.id.cell_goods_price);
			holder.unitView = (TextView) convertView.findViewById(R.id.cell_goods_unit);
			holder.totalView = (TextView) convertView.findViewById(R.id.cell_goods_total);
			holder.styleView = (TextView) convertView.findViewById(R.id.cell_goods_style);
			holder.assistNumView = (TextView) convertView.findViewById(R.id.spdetail_tvNumber_text);
			holder.deleteButton = (Button) convertView.findViewById(R.id.cell_goods_delete);
			convertView.setTag(holder);
		} else {
			holder = (GoodsRowHolder) convertView.getTag();
		}
		BakDlyEntity row = (BakDlyEntity) rows.elementAt(position);
		// The shown index is 1-based: position 0 shows "1".
		holder.indexView.setText("" + (position + 1));
		if (goodsMode) {
			holder.codeEdit.setText(row.getPusercode());
			holder.nameEdit.setText(row.getPfullname());
			holder.codeEdit.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
			holder.nameEdit.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME);
			// The cast holds because goodsMode is true only for an Activity_sellDetail host; the
			// warehouse id and name are attached to both goods search fields.
			StockEntity stock = Activity_sellDetail.getWarehouse((Activity_sellDetail) host);
			holder.codeEdit.setMyTag(stock.getKtypeid(), stock.getKfullname());
			holder.nameEdit.setMyTag(stock.getKtypeid(), stock.getKfullname());
		} else {
			holder.codeEdit.setText(row.getAusercode());
			holder.nameEdit.setText(row.getAfullName());
			holder.codeEdit.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);
			holder.nameEdit.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);
		}
		holder.quantityView.setText(BitmapUtil.getStringFormatFromDouble(row.getQty()));
		holder.priceEdit.setText(BitmapUtil.getStringFormatFromDouble(row.getPrice()));
		holder.quantityView.setSearchType(SEARCH_TYPE.NUMBER);
		holder.priceEdit.setSearchType(SEARCH_TYPE.NUMBER);
		holder.unitView.setText(row.getUnit1());
		holder.totalView.setText(BitmapUtil.getStringFormatFromDouble(row.getTotal()));
		holder.styleView.setText(row.getStyle());
		holder.assistNumView.setText(row.getAssistNum());
		// Position tags are written again on every bind because a recycled row can move to another
		// position; onClick and onListener read the position back from these tags.
		MyEditText[] edits = { holder.codeEdit, holder.nameEdit, holder.quantityView, holder.priceEdit };
		for (MyEditText edit : edits) {
			edit.addTouchListener(host, host);
			edit.setTouchAble(editable);
			edit.setTag(Integer.valueOf(position));
		}
		holder.deleteButton.setTag(Integer.valueOf(position));
		holder.deleteButton.setVisibility(editable ? View.VISIBLE : View.GONE);
		holder.deleteButton.setOnClickListener(this);
		holder.assistNumView.setTag(Integer.valueOf(position));
		// The assist number is clickable only in goods mode, when editable, and after a goods id
		// is set; passing null removes a listener left over from an earlier binding of the
		// recycled row.
		boolean hasGoods = row.getPtypeId() != null && row.getPtypeId().length() > 0;
		holder.assistNumView.setOnClickListener(goodsMode && editable && hasGoods ? this : null);
		return convertView;
	}

	/**
	 * Delete asks the host to drop the row; the assist number opens the unit count screen, which
	 * answers the host with request 1.
	 */
	@Override
	public void onClick(View v) {
		// The host receives the button itself, whose tag holds the row position.
		if (v.getId() == R.id.cell_goods_delete) {
			host.onListener(v);
			return;
		}
		// Any other click arriving here comes from the assist number view, the only other view
		// given this listener.
		int position = ((Integer) v.getTag()).intValue();
		BakDlyEntity row = (BakDlyEntity) rows.elementAt(position);
		Intent intent = new Intent(host, Activity_checkNum.class);
		intent.putExtra("position", position);
		intent.putExtra("ptypeId", row.getPtypeId());
		intent.putExtra("qty", row.getQty());
		// The extras carry the position, goods id and current quantity, so the result can be
		// matched back to its row.
		host.startActivityForResult(intent, 1);
	}

	/**
	 * data[0] is the row's quantity or price field, data[1] the text typed on the number keyboard.
	 * A valid value goes into the row, the bill is recalculated and the host refreshes its totals.
	 */
	public void onListener(Object... data) {
		View view = (View) data[0];
		// The position comes from the tag set in getView; reading it through toString parses the
		// Integer tag back.
		int position = Integer.parseInt(view.getTag().toString());
		double value = ListViewUtil.parseDoubleNumber((String) data[1]);
		// A negative value or a stale position, such as a row removed after the field was bound,
		// is rejected with a toast; notifyDataSetChanged rebinds so the field shows the stored
		// value again.
		if (value < 0 || position >= getCount()) {
			ToastUtil.showToastLong(host, R.string.invalid_int);
			notifyDataSetChanged();
			return;
		}
		BakDlyEntity row = (BakDlyEntity) rows.elementAt(position);
		if (view.getId() == R.id.cell_goods_qty) {
			// Quantity must be strictly positive, but price may be 0: typing "0" in a quantity
			// field is rejected, while "0" in a price field sets the price to 0.
			if (value <= 0) {
				ToastUtil.showToastLong(host, R.string.row_qty_positive);
				notifyDataSetChanged();
				return;
			}
			row.setQty(value);
		} else {
			row.setPrice(value);
		}
		// calculate runs before the redraw, so the row's total reflects the new value; the host
		// then gets the listView to refresh its own totals.
		bill.calculate();
		notifyDataSetChanged();
		host.onListener(listView);
	}

	/**
	 * Index of the first row, not ignored, that cannot be saved (a toast names row and field), or
	 * -1 when every row passes.
	 */
	public int autoCheckGoods() {
		// Rows are checked in order and only the first failure is reported; the returned index is
		// 0-based while the toast shows i + 1.
		for (int i = 0; i < getCount(); i++) {
			BakDlyEntity row = (BakDlyEntity) rows.elementAt(i);
			if (ignored.contains(row)) {
				continue;
			}
			int message = 0;
			if (goodsMode) {
				// In goods mode a blank goods id is reported first, then a non-positive quantity;
				// the price is not checked.
				if (StringUtil.toTrim(row.getPtypeId()).equals("")) {
					message = R.string.row_no_goods;
				} else if (row.getQty() <= 0) {
					message = R.string.row_qty_positive;
				}
			} else {
				// Account mode needs both account id and name; the amount test uses qty * price,
				// so qty 2 with price 0 fails, as does any negative product.
				if (StringUtil.toTrim(row.getAtypeId()).equals("")
						|| StringUtil.toTrim(row.getAfullName()).equals("")) {
					message = R.string.row_no_account;
				} else if (row.getQty() * row.getPrice() <= 0) {
					message = R.string.row_amount_positive;
				}
			}
			if (message != 0) {
				ToastUtil.showToastLong(host, host.getString(R.string.row_check_format, i + 1,
						host.getString(message)));
				return i;
			}
		}
		return -1;
	}

	/** Marks the row at index as ignored: autoCheckGoods skips it and the save drops it. */
	public void setGoodsIgnore(int index) {
		// The index must be valid for the current rows. The row object is stored rather than the
		// index, so the row stays ignored if rows shift after a delete.
		ignored.add(rows.elementAt(index));
	}

	public boolean isGoodsIgnore(Object row) {
		return ignored.contains(row);
	}
}
