/*
 * Hides the combo box popup only when the watched view loses focus; gaining focus leaves the popup
 * as it is.
 */
package unnamed;

import android.view.View;

import com.cytera.gjp.common.ComboBox;

public final class ComboBoxFocusLostListener
        implements View.OnFocusChangeListener {
    final ComboBox comboBox;

    public ComboBoxFocusLostListener(ComboBox comboBox) {
        this.comboBox = comboBox;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            ComboBox.hidePopup(comboBox);
        }
    }
}
