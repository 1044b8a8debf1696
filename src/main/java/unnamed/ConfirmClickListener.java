package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Hands the multi-selection to the screen that opened the panel.
 */
public final class ConfirmClickListener implements View.OnClickListener {
	final SearchPanel panel;

	public ConfirmClickListener(SearchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.activity.onListener(panel.anchorView, new ArrayList(panel.selectedGoods));
		panel.dismissPanel();
	}
}
