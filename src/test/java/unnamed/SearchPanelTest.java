/*
 * Drives the search panel under Robolectric: each test seeds the database, opens a receipt screen
 * or the demo activity, types on the panel's keyboard or sets its search text, then reads the
 * popup's grid adapter and taps its rows. The static helpers all reach the popup through
 * SearchPanel.getInstance. VoucherTest's seed nulls the panel's stored instance before every test,
 * so an earlier test's panel is never what these helpers find. They only make sense after a field
 * in the current test has opened the panel.
 */
package unnamed;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.ui.panelTools.testActivity;
import com.cytera.gjp.ui.taskinput.Activity_receiptDoc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static unnamed.VoucherTest.idle;
import static unnamed.VoucherTest.pick;
import static unnamed.VoucherTest.sql;

/** The search panel's lists, drill-down and multi-select, and the goods search demo. */
@RunWith(RobolectricTestRunner.class)
public class SearchPanelTest {

    /** Voucher data of VoucherTest, a second employee, a department and a goods category 饮料 with 可乐 and 雪碧. */
    @Before
    public void seed() throws Exception {
        // Runs VoucherTest's seed first because it sets the static app that sql needs, inserts E1,
        // B1, S1 and both accounts, and resets the panel instance.
        new VoucherTest().seed();
        sql("INSERT INTO employee (etypeid, leveal, esonnum, eusercode, efullname) VALUES ('E2',1,0,'02',?)", "李四");
        sql("INSERT INTO Department (dtypeid, leveal, dsonnum, dusercode, dfullname) VALUES ('D1',1,0,'9',?)", "销售部");
        // The category row claims two children (psonnum 2), and both goods rows below name G as
        // their ParId. The drill-down tests expect exactly these two rows after a tap on the
        // category.
        sql("INSERT INTO ptype (ptypeid, ParId, leveal, psonnum, pusercode, pfullname, pnamepy) VALUES ('G','00000',1,2,'Y',?,'YL')", "饮料");
        sql("INSERT INTO ptype (ptypeid, ParId, leveal, psonnum, pusercode, pfullname, pnamepy) VALUES ('P1','G',2,0,'Y01',?,'KL')", "可乐");
        sql("INSERT INTO ptype (ptypeid, ParId, leveal, psonnum, pusercode, pfullname, pnamepy) VALUES ('P2','G',2,0,'Y02',?,'XB')", "雪碧");
    }

    /**
     * Searches the popup window's content view rather than an activity, because the panel's search
     * box, grid and buttons live in that popup.
     */
    static View popup(int id) {
        return SearchPanel.getInstance(VoucherTest.app).popupWindow.getContentView().findViewById(id);
    }

    static GridView grid() {
        return (GridView) popup(R.id.entity_grid);
    }

    /**
     * Builds a fresh row view from the adapter instead of reading the grid's children, so it works
     * whether or not the grid has laid out; position is the adapter index.
     */
    static String cell(int position, int id) {
        View cell = grid().getAdapter().getView(position, null, grid());
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /** Several matches open the list; no match lists everything; a tap on a row picks it. */
    @Test
    public void severalOrNoMatchesOpenTheListToPickFrom() {
        Activity_receiptDoc doc = Robolectric.buildActivity(Activity_receiptDoc.class).setup().get();
        // Typing 0 matches the usercodes 01 and 02, so the panel lists both employees instead of
        // picking one; position 1 holds code 02.
        pick(doc.findViewById(R.id.taskinput_fa_receiptdoc_employeeInput), "0");
        assertEquals(2, grid().getAdapter().getCount());
        assertEquals("02", cell(1, R.id.search_item_code));
        // The view argument is null and the id just repeats the position, so the panel's item
        // listener must act on the position alone.
        grid().performItemClick(null, 1, 1);
        assertEquals("李四", VoucherTest.text(doc, R.id.taskinput_fa_receiptdoc_employeeInput));
        // No department code contains 77, so the grid falls back to every department, here only
        // the one seeded, while the typed text stays in the search box.
        pick(doc.findViewById(R.id.taskinput_fa_receiptdoc_departmentInput), "77");
        assertEquals("77", ((EditText) popup(R.id.search_edit)).getText().toString());
        assertEquals(1, grid().getAdapter().getCount());
        // The clear button empties the search box and hides itself once the looper has run; the
        // single row is still there to tap.
        popup(R.id.clear_button).performClick();
        idle();
        assertEquals(View.INVISIBLE, popup(R.id.clear_button).getVisibility());
        grid().performItemClick(null, 0, 0);
        assertEquals("销售部", VoucherTest.text(doc, R.id.taskinput_fa_receiptdoc_departmentInput));
    }

    /** Demo, single field: a category lists its children; the picked goods shows in the field. */
    @Test
    public void goodsCategoryDrillsDownToThePickedGoods() {
        testActivity demo = Robolectric.buildActivity(testActivity.class).setup().get();
        EditText single = (EditText) demo.findViewById(R.id.testEditText2);
        // A click on the demo's single-select field opens the panel, so keys() below returns that
        // panel's listener.
        single.performClick();
        KeyboardView.OnKeyboardActionListener keys = VoucherTest.keys();
        keys.onKey(-2, null);
        keys.onKey(-2, null);
        // After the two -2 keys, 'Y' and 'L' spell the category's pnamepy YL, and -4 commits as in
        // VoucherTest.pick.
        for (int key : new int[] { 'Y', 'L', -4 }) {
            keys.onKey(key, null);
        }
        idle();
        // Only the category has pinyin YL (the goods have KL and XB), hence exactly one row.
        assertEquals(1, grid().getAdapter().getCount());
        assertEquals("饮料", cell(0, R.id.search_item_name));
        // A tap on a category replaces the list with its children instead of picking it; idle lets
        // that reload run before the count is read.
        grid().performItemClick(null, 0, 0);
        idle();
        assertEquals(2, grid().getAdapter().getCount());
        // Position 1 of the two children is the goods coded Y02, whose name must end up in the
        // field.
        grid().performItemClick(null, 1, 1);
        assertEquals("雪碧", single.getText().toString());
    }

    /** Demo, multi field: a category drills down, taps toggle goods, confirm hands the selection to the field. */
    @Test
    public void multiSelectTogglesAndConfirms() {
        testActivity demo = Robolectric.buildActivity(testActivity.class).setup().get();
        EditText multi = (EditText) demo.findViewById(R.id.testEditText1);
        multi.performClick();
        idle();
        ((EditText) popup(R.id.search_edit)).setText("Y");
        idle();
        // The usercodes Y, Y01 and Y02 all contain Y, giving three rows with the category first.
        assertEquals(3, grid().getAdapter().getCount());
        assertEquals("饮料", cell(0, R.id.search_item_name));
        // a category lists its goods and is not selected
        grid().performItemClick(null, 0, 0);
        idle();
        assertEquals(2, grid().getAdapter().getCount());
        // Position 0 is tapped twice and position 1 once, so only position 1 stays selected.
        grid().performItemClick(null, 0, 0);
        grid().performItemClick(null, 1, 1);
        grid().performItemClick(null, 0, 0);
        // The row tapped twice shows no check mark, proving that a second tap unselects.
        assertEquals(View.GONE, grid().getAdapter().getView(0, null, grid()).findViewById(R.id.search_item_check).getVisibility());
        // OK passes the selection to the field, which then holds only the name of the goods left
        // selected.
        popup(R.id.btn_ok).performClick();
        assertEquals("雪碧", multi.getText().toString());
    }
}
