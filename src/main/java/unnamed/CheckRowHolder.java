package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.datainfo.entity.BakPtypeStockEntity;
import com.cytera.gjp.ui.taskinput.Activity_checkNum;

/**
 * Views of one CheckTableAdapter row and their clicks: delete asks first, the assist quantity
 * opens Activity_checkNum (request 1) for a row with goods.
 */
public class CheckRowHolder implements View.OnClickListener {
	TextView indexView;
	MyEditText codeEdit;
	MyEditText nameEdit;
	MyEditText qtyEdit;
	Button deleteButton;
	TextView styleView;
	TextView assistNumView;

	public CheckRowHolder(CheckTableAdapter adapter) {
		this.adapter = adapter;
	}

	/** Runs on every bind; the adapter disables the assist view of read-only rows. */
	void addListener() {
		deleteButton.setOnClickListener(this);
		assistNumView.setOnClickListener(this);
		if (assistNumView.isEnabled()) {
			qtyEdit.addTouchListener(adapter.context, adapter.context);
			qtyEdit.setSearchType(SEARCH_TYPE.NUMBER);
		}
	}

	public void onClick(View v) {
		int position = (Integer) v.getTag();
		if (v == deleteButton) {
			adapter.deleteGoods(position);
		} else if (v.isEnabled()) {
			BakPtypeStockEntity row = (BakPtypeStockEntity) adapter.getItem(position);
			if (!StringUtil.toTrim(row.getPtypeId()).equals("")) {
				Intent intent = new Intent(adapter.activity, Activity_checkNum.class);
				intent.putExtra("position", position);
				intent.putExtra("ptypeId", row.getPtypeId());
				intent.putExtra("qty", row.getQty());
				adapter.activity.startActivityForResult(intent, 1);
			}
		}
	}

	final CheckTableAdapter adapter;
}
