/*
 * Dialog button handler for the detail screen. The positive button calls saveData, the neutral
 * button dismisses the dialog, and other buttons are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytera.gjp.ui.taskinput.Activity_sellDetail;

/**
 * 组要用于检测用户在检测详情中的保存事件处理
 * 
 */
public final class SellDetailDialogListener implements
		DialogInterface.OnClickListener {

	public SellDetailDialogListener(Activity_sellDetail detail) {
		this.detail = detail;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: // 确定
			detail.saveData();
			break;
		case DialogInterface.BUTTON_NEUTRAL: // 取消
			dialog.dismiss();
			break;
		}
	}

	final Activity_sellDetail detail;
}
