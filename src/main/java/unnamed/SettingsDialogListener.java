/*
 * Dialog button handler for the settings screen. Positive saves through saveConfig, neutral
 * dismisses, and any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.cytera.gjp.ui.settings.ActivitySettings;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {

	public SettingsDialogListener(ActivitySettings settings) {
		this.settings = settings;
	}

	public void onClick(DialogInterface dialog, int which) {

		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: // 确定
			settings.saveConfig();
			break;
		case DialogInterface.BUTTON_NEUTRAL: // 取消
			dialog.dismiss();
			break;
		}
	}

	final ActivitySettings settings;
}
