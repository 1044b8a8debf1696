/*
 * Copies the panel view's height and width into the SearchPanel after every global layout pass, so
 * other code can read the measured size.
 */
package unnamed;

import android.view.ViewTreeObserver;

/**
 * Keeps the keyboard panel's laid-out size.
 */
public final class PanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SearchPanel panel;

	public PanelLayoutListener(SearchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onGlobalLayout() {
		panel.panelHeight = panel.panelView.getHeight();
		panel.panelWidth = panel.panelView.getWidth();
	}
}
