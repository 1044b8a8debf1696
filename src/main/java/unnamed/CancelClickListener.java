/*
 * Forwards a click to dismissPanel of the SearchPanel given at construction.
 */
package unnamed;

import android.view.View;

/**
 * Closes the result list.
 */
public final class CancelClickListener implements View.OnClickListener {
	final SearchPanel panel;

	public CancelClickListener(SearchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.dismissPanel();
	}
}
