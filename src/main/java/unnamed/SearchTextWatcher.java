package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Every change of the filter text reloads the result list from the first page.
 */
public final class SearchTextWatcher implements TextWatcher {
	final SearchPanel panel;

	public SearchTextWatcher(SearchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		panel.pageIndex = 1;
		panel.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		panel.serchSQL(s.toString(), 1);
	}
}
