package unnamed;

import android.content.DialogInterface;

import com.cytera.gjp.ui.taskinput.Activity_checkTable;

import java.util.Vector;

/**
 * Positive button of the delete prompt of CheckTableAdapter: removes the row from the check and
 * shows the remaining rows.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	public DeleteConfirmListener(CheckTableAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		Vector details = Activity_checkTable.getCheckEntity(adapter.activity).getDetails();
		if (position < details.size()) {
			details.removeElementAt(position);
		}
		adapter.setViewData(details);
		dialog.dismiss();
	}

	final CheckTableAdapter adapter;
	final int position;
}
