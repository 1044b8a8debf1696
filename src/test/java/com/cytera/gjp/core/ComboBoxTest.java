/*
 * Builds a ComboBox in code inside the about screen and drives it with synthetic touches. It
 * checks that a touch at the right edge opens the option popup, that picking the second option
 * fills the text and closes the popup, and that losing focus or touching the text part leaves the
 * popup closed.
 */
package com.cytera.gjp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cytera.gjp.R;
import com.cytera.gjp.common.ComboBox;
import com.cytera.gjp.ui.settings.ActivityAbout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The arrow opens the options, a pick fills the field, focus loss closes. */
@RunWith(RobolectricTestRunner.class)
public class ComboBoxTest {

	@Test
	public void arrowOpensPickFillsFocusLossCloses() {
		ActivityAbout host = Robolectric.setupActivity(ActivityAbout.class);
		// The combo gets an empty attribute set and a 300x60 size, so the touch x coordinates
		// below land at known spots inside it.
		ComboBox combo = new ComboBox(host, Robolectric.buildAttributeSet().build());
		((ViewGroup) host.findViewById(android.R.id.content)).addView(combo,
				new ViewGroup.LayoutParams(300, 60));
		shadowOf(Looper.getMainLooper()).idle();
		combo.setOption("甲", "乙");

		// A touch at x 290 on the 300-wide view hits its right edge, which is the arrow side; x 20
		// later is the text side.
		combo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 290, 10, 0));
		// Takes the popup most recently shown by the application, which is the combo's option
		// list.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The popup content's first child holds one row per option, so two options give two rows.
		ViewGroup options = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
		assertEquals(2, options.getChildCount());
		// Clicks the value view in the second row; the combo must then show that option and
		// dismiss the popup.
		options.getChildAt(1).findViewById(R.id.value).performClick();
		assertEquals("乙", combo.getText().toString());
		assertFalse(popup.isShowing());

		combo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 290, 10, 0));
		// The same popup object opens again, so the combo reuses it.
		assertTrue(popup.isShowing());
		// Calls the focus listener directly with hasFocus false instead of moving focus.
		combo.getOnFocusChangeListener().onFocusChange(combo, false);
		assertFalse(popup.isShowing());
		// A touch on the text part leaves the list closed.
		combo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 10, 0));
		assertFalse(popup.isShowing());
		// The text part touch leaves the earlier pick in place.
		assertEquals("乙", combo.getText().toString());
	}
}
