/*
 * Handles a click on a popup entry by copying that entry's text into the combo box and then hiding
 * the popup.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.cytera.gjp.common.ComboBox;

public final class ComboBoxItemClickListener
        implements View.OnClickListener {

    final ComboBox comboBox;

    public ComboBoxItemClickListener(ComboBox comboBox) {
        this.comboBox = comboBox;
    }

    @Override
    public void onClick(View v) {
        // The cast requires every clicked item view to be a TextView.
        TextView item = (TextView) v;
        comboBox.setText(item.getText());
        ComboBox.hidePopup(comboBox);
    }
}
