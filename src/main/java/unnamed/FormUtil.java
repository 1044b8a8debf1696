package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cytera.gjp.android.widget.MyEditText;
import com.cytera.gjp.datainfo.AbsPropertyInfo;
import com.cytera.gjp.datainfo.AbsValueBean;
import com.cytera.gjp.ui.base.BaseActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves entity values into forms: a view's android:tag is the AbsValueBean property name it shows.
 */
public class FormUtil {

	/**
	 * Every view below the activity's content view.
	 */
	public static ArrayList<View> getAllChildViews(Activity activity) {
		ArrayList<View> views = new ArrayList<View>();
		collect(activity.getWindow().getDecorView().findViewById(android.R.id.content), views);
		return views;
	}

	private static void collect(View view, ArrayList<View> views) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				views.add(group.getChildAt(i));
				collect(group.getChildAt(i), views);
			}
		}
	}

	/**
	 * Fills each tagged text view with the entity's property of that name; a missing or null
	 * value leaves the view as it is. isEdit false makes the tagged edit fields read-only.
	 */
	public static void initUi_Data2UI(ArrayList<View> views, Object entity, boolean isEdit) {
		for (View view : views) {
			if (!(view.getTag() instanceof String) || !(view instanceof TextView)) {
				continue;
			}
			Object value = getValue(entity, (String) view.getTag());
			if (value != null) {
				((TextView) view).setText(value instanceof Double
						? BitmapUtil.getStringFormatFromDouble((Double) value) : value.toString());
			}
			if (!isEdit && view instanceof EditText) {
				if (view instanceof MyEditText) {
					((MyEditText) view).setTouchAble(false);
				}
				view.setEnabled(false);
			}
		}
	}

	/**
	 * Inflates one row of rowLayout per item into layout and fills it like initUi_Data2UI. A row
	 * click goes to activity.onListener(row, item), or to listener when it is a
	 * View.OnClickListener; showSelect shows the rows' check boxes.
	 */
	public static void setUiValue_PtypeEntity2UI_SearchOrder(BaseActivity activity, ViewGroup layout,
			List items, int rowLayout, boolean showSelect, Object listener) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (final Object item : items) {
			final View row = inflater.inflate(rowLayout, layout, false);
			ArrayList<View> views = new ArrayList<View>();
			views.add(row);
			collect(row, views);
			initUi_Data2UI(views, item, true);
			for (View view : views) {
				if (view instanceof CheckBox) {
					view.setVisibility(showSelect ? View.VISIBLE : View.GONE);
				}
			}
			if (listener instanceof View.OnClickListener) {
				row.setOnClickListener((View.OnClickListener) listener);
			} else {
				final BaseActivity host = activity;
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						host.onListener(row, item);
					}
				});
			}
			layout.addView(row);
		}
	}

	/**
	 * The property named name (case ignored), through the bean's indexed properties or a getter.
	 */
	static Object getValue(Object entity, String name) {
		if (entity instanceof AbsValueBean) {
			AbsValueBean bean = (AbsValueBean) entity;
			AbsPropertyInfo info = new AbsPropertyInfo();
			for (int i = 0; i < bean.getPropertyCount(); i++) {
				bean.getPropertyAbsInfo(i, info);
				if (name.equalsIgnoreCase(info.name)) {
					return bean.getProperty(i);
				}
			}
		}
		if (entity != null) {
			for (Method method : entity.getClass().getMethods()) {
				if (method.getParameterTypes().length == 0 && (method.getName().equalsIgnoreCase("get" + name)
						|| method.getName().equalsIgnoreCase("is" + name))) {
					try {
						return method.invoke(entity);
					} catch (Exception e) {
						return null;
					}
				}
			}
		}
		return null;
	}
}
