/*
 * Backs a list of stock-count rows. getView binds each BakPtypeStockEntity in items to a row with
 * code, name, quantity, style and assist-number fields. onListener writes quantity edits back to
 * the entity and rebuilds its assist number from the goods' unit list. autoCheckGoods validates
 * rows before the caller goes on, and deleteGoods asks for confirmation first. Every row widget
 * carries its position as a tag, which is how onListener finds the entity behind an edited field.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.BakPtypeStockEntity;
import com.cytera.gjp.datainfo.entity.PtypeUnitEntity;
import com.cytera.gjp.ui.base.BaseActivity;
import com.cytera.gjp.ui.taskinput.Activity_checkTable;

import java.util.Vector;

public class CheckTableAdapter extends BaseAdapter{
	
	/**
	 * Rows in display order; positions from getView, onListener and autoCheckGoods index into it.
	 * Elements are copied in rather than keeping the caller's Vector, but the entities are shared,
	 * so quantity edits reach the caller's objects too.
	 */
	Vector items = new Vector();
	final Activity_checkTable activity;
	BaseActivity context;
	private boolean editable = true;
	public CheckTableAdapter(
			Activity_checkTable activity, 
			BaseActivity context, 
			Vector goodsList,
			boolean editable) {
		this.context = context;
		this.activity = activity;
		items.clear();
		items.addAll(goodsList);
		this.editable = editable;
	}

	/**
	 * 自动简单check所有商品
	 * @return 最早有问题的index
	 */
	public int autoCheckGoods() {
		// Checks run as code, then name, then quantity, and stop at the first failing row with one
		// toast. For example, a row with code and name filled but quantity 0 fails the third test
		// and its index is returned.
		for (int i = 0; i < items.size(); i++) {
			BakPtypeStockEntity entiy = (BakPtypeStockEntity) items.elementAt(i);
			String pusercode = entiy.getPusercode();
			String pfullname = entiy.getpfullname();
			double qty = entiy.getQty();

			if (pusercode == null || pusercode.equals("")) {
				ToastUtil.showToasShort(this.context, String.format(this.context.getResources().getString(2131165432),this.context.getResources().getString(2131165628)));
				return i;
			} else if(pfullname == null || pfullname.equals("")) {
				ToastUtil.showToasShort(this.context, String.format(this.context.getResources().getString(2131165432),this.context.getResources().getString(2131165629)));
				return i;
			} else if(qty <= 0.0) {
				ToastUtil.showToasShort(this.context, String.format(this.context.getResources().getString(2131165441), this.context.getResources().getString(2131165630)));
				return i;
			}
		}
		return  -1;//检查没问题
	}

	public void deleteGoods(int deletePos) {
		// Only builds and shows the dialog; whatever follows a confirmation is done by
		// DeleteConfirmListener, which receives this adapter and deletePos.
		Dialog confirmDialog = ToastUtil.creatDialog(this.context,
				2131165409, 2131165701);
		ToastUtil.addDialogButton(
				confirmDialog,
				DialogInterface.BUTTON_POSITIVE,
				2131165572,
				new DeleteConfirmListener(this, deletePos));
		ToastUtil.addDialogButton(
				confirmDialog,
				DialogInterface.BUTTON_NEGATIVE,
				2131165573,
				new CancelDialogListener(this));
		confirmDialog.show();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.elementAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		CheckRowHolder holder;
		// Views are inflated and wired only when none can be recycled; the holder rides on the
		// view's tag so later binds skip the lookups.
		if (convertView == null) {
			holder = new CheckRowHolder(this);
			vi = activity.getLayoutInflater().inflate(2130903098, null);
			holder.indexView = (TextView)vi.findViewById(R.id.ro_checktable_indexView);	
			holder.codeEdit = (MyEditText)vi.findViewById(R.id.ro_checktable_etPNum);
			holder.nameEdit = (MyEditText)vi.findViewById(R.id.ro_checktable_etPName);
			holder.qtyEdit = (MyEditText)vi.findViewById(R.id.ro_checktable_etQty);
			holder.deleteButton = (Button)vi.findViewById(R.id.ro_checktable_btndel);
			holder.styleView = (TextView)vi.findViewById(R.id.ro_checktable_style);
			holder.assistNumView = (TextView)vi.findViewById(R.id.spdetail_tvNumber_text);
			holder.codeEdit.setTouchAble(editable);
			holder.nameEdit.setTouchAble(editable);
			holder.qtyEdit.setTouchAble(editable);
			// Read-only rows hide the delete button and get no search touch listeners on the code
			// and name fields.
			if (editable) {
				holder.codeEdit.addTouchListener(this.context, this.context);
				holder.nameEdit.addTouchListener(this.context, this.context);
			}else {
				holder.deleteButton.setVisibility(View.GONE);
				holder.assistNumView.setEnabled(editable);
			}

			vi.setTag(holder);
		} else {
			holder = (CheckRowHolder) vi.getTag();
		}
		//设置搜索条件：品码、品名
		holder.codeEdit.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
		// Search scope is reset on every bind because a recycled view may carry an earlier row's
		// setup; both fields use the activity's current check entity.
		holder.codeEdit.setMyTag(Activity_checkTable.getCheckEntity(this.activity).getKtypeid(), Activity_checkTable.getCheckEntity(this.activity).getKfullname());
		holder.nameEdit.setMyTag(Activity_checkTable.getCheckEntity(this.activity).getKtypeid(), Activity_checkTable.getCheckEntity(this.activity).getKfullname());
		holder.nameEdit.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME);
		// onListener reads this tag back to pick the entity, so each bind must overwrite it or an
		// edit would land on the row the view showed before.
		holder.codeEdit.setTag(Integer.valueOf(position));
		holder.nameEdit.setTag(Integer.valueOf(position));
		holder.deleteButton.setTag(Integer.valueOf(position));
		holder.qtyEdit.setTag(Integer.valueOf(position));
		holder.assistNumView.setTag(Integer.valueOf(position));
		holder.indexView.setTag(Integer.valueOf(position));
		
		BakPtypeStockEntity entry = (BakPtypeStockEntity) items.elementAt(position);

		holder.codeEdit.setText(entry.getPusercode());
		holder.nameEdit.setText(entry.getpfullname());
		holder.qtyEdit.setText(entry.getQty() + "");
		holder.indexView.setText((position+1)+"");
		holder.styleView.setText(entry.getStyle());
		holder.assistNumView.setText(entry.getAssistNum());
		holder.addListener();
		return vi;
	}

	public void onListener(Object... params) {
		// params[0] is the changed view and params[1] its new text; ids other than the quantity
		// field fall through to default.
		View view = (View) params[0];
		switch (view.getId()) {
		case R.id.ro_checktable_etQty://盘点数量变化
			MyEditText e = (MyEditText) view;
			int position = (Integer) view.getTag();
			
			String text = params[1].toString();
			BakPtypeStockEntity entiy = (BakPtypeStockEntity) items.elementAt(position);
			// Blank input just shows the stored quantity again and skips the recalculation.
			if (StringUtil.toTrim(text).equals("")) {
				e.setText(entiy.getQty() + "");
			}else{
				e.setText(text);
				double value = ListViewUtil.parseDoubleNumber(text);
				// A negative value is rejected with a toast, but the unit breakdown below is still
				// rebuilt, from the unchanged stored quantity.
				if(value < 0){
					e.setText(entiy.getQty() + "");
					ToastUtil.showToastLong(this.context, 2131165443);
				}else{
					e.setText(value + "");
					entiy.setQty(value);
				}
				PtypeDao dao =new PtypeDao(this.activity.application);
				Vector v = dao.GetPtypeUnitList(entiy.getPtypeId());
				double qty = entiy.getQty();
				String assistNum = "";
				double absQty = 0;
				// 按单位从大到小换算辅助数量
				for (int i = v.size()-1; i>=0; i--) {
					PtypeUnitEntity entity =(PtypeUnitEntity)v.elementAt(i);
					String unit = entity.getUnit1();
					int q = (int) ((qty-absQty)/entity.getURate());
					absQty = absQty + (q * entity.getURate());
					if (q>0) {
						assistNum += (q+unit);
					}
				}
				entiy.setAssistNum(assistNum);
				notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	public void setViewData(Vector doctable) {
		items.clear();
		items.addAll(doctable);
		notifyDataSetChanged();
	}
}
