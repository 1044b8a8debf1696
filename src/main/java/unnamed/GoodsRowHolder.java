package unnamed;

import android.widget.Button;
import android.widget.TextView;

import com.cytera.gjp.android.widget.MyEditText;

/**
 * Views of one voucher row of GoodsListAdapter, kept as the row view's tag.
 */
public class GoodsRowHolder {
	public TextView indexView;
	public MyEditText codeEdit;
	public MyEditText nameEdit;
	public MyEditText quantityView;
	public MyEditText priceEdit;
	public TextView unitView;
	public TextView totalView;
	public TextView styleView;
	public TextView assistNumView;
	public Button deleteButton;
}
