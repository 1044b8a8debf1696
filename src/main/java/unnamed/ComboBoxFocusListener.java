/*
 * Hides the combo box popup on every focus change, whether the view gains or loses focus.
 */
package unnamed;

import android.view.View;

import com.cytera.gjp.common.ComboBox;

public final class ComboBoxFocusListener
        implements View.OnFocusChangeListener {

    final ComboBox comboBox;

    public ComboBoxFocusListener(ComboBox comboBox) {
        this.comboBox = comboBox;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ComboBox.hidePopup(comboBox);
    }

}
