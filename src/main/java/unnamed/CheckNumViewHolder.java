/*
 * CheckNumAdapter sets and reads these fields; the constructor keeps nothing.
 */
package unnamed;

import android.widget.TextView;

import com.cytera.gjp.android.widget.MyEditText;

/**
 * Views of one CheckNumAdapter row.
 */
public class CheckNumViewHolder {
	TextView nameText;
	MyEditText numEdit;
	TextView describeText;

	public CheckNumViewHolder(CheckNumAdapter adapter) {
	}
}
