/*
 * Dialog button handler bound to one detail row index. The positive button marks that row's goods
 * as ignored and saves, the neutral button closes the dialog, and any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytera.gjp.ui.taskinput.Activity_sellDetail;

public final class SellDetailClickListener implements
		DialogInterface.OnClickListener {

	public SellDetailClickListener(Activity_sellDetail detail, int index) {
		this.detail = detail;
		this.index = index;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: // 确定
			Activity_sellDetail.getGoodsAdapter(detail).setGoodsIgnore(index);
			detail.saveData();
			break;
		case DialogInterface.BUTTON_NEUTRAL: // 取消
			dialog.dismiss();
			break;
		}
	}

	final Activity_sellDetail detail;
	final int index;
}
