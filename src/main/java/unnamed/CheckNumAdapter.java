/*
 * Splits a total quantity across a product's package units and shows one editable row per unit.
 * setData rebuilds the unit and item vectors held by Activity_checkNum. It walks the units from
 * last to first and gives each unit the whole number of packages that fit in what is left. getView
 * then binds each CheckUnitItem to a recycled row whose number field carries its position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.PtypeUnitEntity;
import com.cytera.gjp.ui.taskinput.Activity_checkNum;

import java.util.Vector;

/**
 * 函数功能说明 核查数量翻包的时候是整数。 从最大的包分配数量。
 * 
 */
public class CheckNumAdapter extends BaseAdapter {

	public CheckNumAdapter(Activity_checkNum activity, Vector vPtypeUnitEntity,
			double totalNum) {
		this.activity = activity;
		setData(vPtypeUnitEntity, totalNum);
	}

	public void setData(Vector vPtypeUnitEntity, double totalNum) {
		// Both activity-held vectors are cleared before copying, so a second setData call replaces
		// the rows rather than appending to them.
		Activity_checkNum.getUnitEntities(activity).removeAllElements();
		Activity_checkNum.getCheckItems(activity).removeAllElements();
		Activity_checkNum.getUnitEntities(activity).addAll(vPtypeUnitEntity);

		// 逆规格输出
		Vector vPtypeUnitEntity_Record = new Vector();
		int Index = Activity_checkNum.getUnitEntities(activity).size() - 1;
		double allocateNum = 0;
		// Example with unit rates 1, 6, 24 in that order and totalNum 50. Rate 24 gets
		// (int)(50/24)=2, which makes allocateNum 48. Rate 6 gets (int)(2/6)=0, and rate 1 gets 2.
		// Any remainder below the smallest rate stays unassigned.
		for (int i = Index; i >= 0; i--) {
			PtypeUnitEntity pue = (PtypeUnitEntity) vPtypeUnitEntity
					.elementAt(i);

			CheckUnitItem cue = new CheckUnitItem(activity);
			cue.setName(pue.getUnit1());
			// 计算要翻的包
			cue.setNum((int) ((totalNum - allocateNum) / pue.getURate()));
			// 更新已分配数量
			allocateNum += cue.getNum() * pue.getURate();
			// 规格
			cue.setDescribe(pue.getURate() + "");

			vPtypeUnitEntity_Record.addElement(cue);
		}

		Activity_checkNum.setCheckItems(activity, new Vector());
		// Copying the record back to front restores the units' original order, so the example
		// shows rows 2, 0, 2.
		for (int i = vPtypeUnitEntity_Record.size() - 1; i >= 0; i--) {
			Activity_checkNum.getCheckItems(activity).addElement(vPtypeUnitEntity_Record.elementAt(i));
		}
	}

	public int getCount() {
		return Activity_checkNum.getCheckItems(activity).size();
	}

	public Object getItem(int position) {
		return Activity_checkNum.getCheckItems(activity).elementAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CheckNumViewHolder holder = null;
		View rowView = null;
		if (convertView == null) {
			rowView = activity.getLayoutInflater().inflate(2130903104,
					null);
			holder = new CheckNumViewHolder(this);
			holder.nameText = (TextView) rowView
					.findViewById(2131493472);
			holder.numEdit = (MyEditText) rowView
					.findViewById(2131493473);
			holder.describeText = (TextView) rowView
					.findViewById(2131493474);
			rowView.setTag(holder);
		} else {
			rowView = convertView;
			holder = (CheckNumViewHolder) rowView.getTag();
		}

		CheckUnitItem cue = (CheckUnitItem) Activity_checkNum.getCheckItems(activity).elementAt(position);

		holder.nameText.setText(cue.getName());
		// The position tag lets the activity, acting as touch listener, tell which item's number
		// is being edited.
		holder.numEdit.setTag(Integer.valueOf(position));
		holder.numEdit.setText(cue.getNum() + "");
		holder.numEdit.addTouchListener(activity, activity);
		holder.numEdit.setSearchType(SEARCH_TYPE.NUMBER);
		holder.describeText.setText(cue.getDescribe());

		return rowView;
	}

	final Activity_checkNum activity;
}
