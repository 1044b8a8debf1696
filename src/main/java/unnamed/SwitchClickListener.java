package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Back from the result list to the keyboard of the same search.
 */
public final class SwitchClickListener implements View.OnClickListener {
	final SearchPanel panel;

	public SwitchClickListener(SearchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.dismissPanel();
		panel.setKeyBoard(panel.searchType);
		panel.setPanel((EditText) panel.anchorView, true, panel.searchType);
	}
}
