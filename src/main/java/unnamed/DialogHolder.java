package unnamed;

import java.util.List;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cytera.gjp.R;
import com.cytera.gjp.ui.base.BaseActivity;

/**
 * Builds the item dialogs of a list screen: OK hands the dialog's content view to the screen's
 * onListener (then the empty view when no item is left), the other button closes.
 */
public class DialogHolder {
	final BaseActivity listener;
	final List items;
	final View emptyView;

	public DialogHolder(BaseActivity listener, List items, View emptyView) {
		this.listener = listener;
		this.items = items;
		this.emptyView = emptyView;
	}

	public Dialog create(Context context, int title, View content) {
		return new AlertDialog.Builder(context).setTitle(title).setView(content)
				.setPositiveButton(R.string.common_ok, new ViewDialogClickListener(this, content))
				.setNeutralButton(R.string.common_cancel, new DismissClickListener(this)).create();
	}
}
