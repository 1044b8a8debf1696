package unnamed;

import android.view.View;

/**
 * Empties the filter text, which reloads the list.
 */
public final class ClearClickListener implements View.OnClickListener {
	final SearchPanel panel;

	public ClearClickListener(SearchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.searchEdit.setText("");
	}
}
