/*
 * Turns key codes from the search panel's keyboards into edits of the panel's display text, a
 * search, closing the panel or a keyboard swap. Every action reads or changes the SearchPanel
 * passed in, through its displayEdit, keyboardView and keyboard fields. Codes not handled here,
 * and the press, release and swipe callbacks, do nothing.
 */
package unnamed;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;

/**
 * Keys of the panel's keyboards: digits, letters and '.' are typed into the display, -5 deletes
 * the last character, -10 clears, -4 searches the typed text, -3 closes and -2 switches between
 * the letter and the number keyboard.
 */
public final class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
	final SearchPanel panel;

	public KeyboardActionListener(SearchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable text = panel.displayEdit.getText();
		// 48–57 and 65–90 are ASCII '0'–'9' and 'A'–'Z', and 46 is '.', so casting the code to
		// char gives the typed character; lowercase codes fall through and are ignored.
		if ((primaryCode >= 48 && primaryCode <= 57) || (primaryCode >= 65 && primaryCode <= 90)
				|| primaryCode == 46) {
			insert(String.valueOf((char) primaryCode));
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			// Without this guard an empty display would call delete(-1, 0).
			if (text.length() > 0) {
				text.delete(text.length() - 1, text.length());
			}
		} else if (primaryCode == -10) {
			text.clear();
		} else if (primaryCode == Keyboard.KEYCODE_DONE) {
			panel.serchLocationData(text.toString());
		} else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
			panel.dismissPanel();
		} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
			// Any keyboard other than the letter keyboard switches to the letter keyboard, so the
			// key toggles between the two.
			panel.keyboardView.setKeyboard(panel.keyboardView.getKeyboard() == panel.alphaKeyboard
					? panel.numberKeyboard : panel.alphaKeyboard);
		}
	}

	private void insert(CharSequence chars) {
		Editable text = panel.displayEdit.getText();
		// getSelectionStart() can return -1 when there is no selection, so it is clamped to 0; for
		// example, "AB" with the cursor at 1 and key '7' gives "A7B".
		int at = panel.cursorAtEnd ? text.length() : Math.max(0, panel.displayEdit.getSelectionStart());
		text.insert(at, chars);
	}

	@Override
	public void onText(CharSequence text) {
		// Unlike insert, text from onText is always appended at the end, whatever the cursor
		// position.
		panel.displayEdit.getText().append(text);
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
