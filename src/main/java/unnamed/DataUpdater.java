/*
 * Reads the whole file into memory as lines and walks it section by section. Each header line
 * gives a tag and a row count, and that many following lines are that section's rows. A known
 * tag's position in TAGS selects its required cell count in CELLS, its key in keys and its insert
 * call. Section 0 carries the version, sections 1–5 are only reported, and sections 6 and up are
 * written through SyncDataHelper. task.setCount is called once per known section as the import
 * progresses.
 */
package unnamed;

import com.cytera.gjp.android.conf.MyApplication;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a downloaded base-data file (sections "tagúrows", then the rows, fields split by 'ú') into
 * the local tables through SyncDataHelper, reporting each section to the update task. result is
 * the file's data time (yyyyMMddHHmmss) when every section went in, else null.
 */
public class DataUpdater {
    /** Section tags in the order of the fieldTitle array. */
    private static final String[] TAGS = {CommonConstants.C_SYS_Version, CommonConstants.C_SYS_System,
            CommonConstants.C_SYS_Menu, CommonConstants.C_SYS_TerminalMenu, CommonConstants.C_SYS_TaskPattern,
            CommonConstants.C_SYS_User, "ptype", "xw_P_PriceType", "btype", "Department", "employee", "Stock",
            "atype", "BtypeLocation", "GoodsStocks", "xw_PtypeUnit", "xw_P_PtypePrice", "xw_PtypeBarCode",
            "xw_P_PtypeBPrice"};
    /** Cells each row of a section must have. */
    private static final int[] CELLS = {1, 0, 0, 0, 0, 0, 17, 4, 16, 11, 14, 12, 12, 4, 6, 8, 7, 6, 2};

    private final MyApplication app;
    private final String fileName;
    private final BaseDataUpdateTask task;
    /**
     * Indexed like TAGS; it needs an entry for every index that a file section can reach.
     */
    private final String[] keys;
    public Object result;

    public DataUpdater(MyApplication app, String fileName, BaseDataUpdateTask task, String[] keys) {
        this.app = app;
        this.fileName = fileName;
        this.task = task;
        this.keys = keys;
    }

    /** Runs the import. */
    public void importFile() {
        // Reset first so that any early return leaves result null.
        result = null;
        List<String> lines = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
            reader.close();
        } catch (IOException e) {
            ErrorLogger.e(e.getMessage());
            return;
        }
        SyncDataHelper helper = new SyncDataHelper(app);
        String version = null;
        boolean allOk = true;
        int i = 0;
        while (i < lines.size()) {
            // The -1 limit keeps trailing empty fields, so a row ending in empty cells still
            // counts them toward CELLS; for example, "ptypeú3" gives the tag "ptype" and a count
            // of 3.
            String[] head = lines.get(i++).split("ú", -1);
            if (head.length < 2) {
                continue;
            }
            int idx = indexOf(head[0].trim());
            int n;
            try {
                n = Integer.parseInt(head[1].trim());
            } catch (NumberFormatException e) {
                // A count that does not parse ends the import with result still null.
                return;
            }
            // A short file clamps the rows to what is left: a count of 5 with 3 lines remaining
            // reads 3 rows and marks the section failed.
            String[][] rows = new String[Math.min(n, lines.size() - i)][];
            boolean ok = rows.length == n;
            for (int r = 0; r < rows.length; r++) {
                rows[r] = lines.get(i++).split("ú", -1);
                // Rows of unknown tags are still consumed, so the next header lines up; only known
                // tags check the cell count.
                ok &= idx < 0 || rows[r].length >= CELLS[idx];
            }
            if (idx < 0) {
                continue;
            }
            if (idx == 0) {
                // The version is kept only from a complete, non-empty section, taken from the
                // first cell of its first row.
                version = ok && n > 0 ? rows[0][0].trim() : null;
                task.setCount(new Object[]{version, idx, keys[idx], ok && n > 0, TAGS[idx]});
                continue;
            }
            // Indexes 1–5 have a required cell count of 0 and are reported without being inserted.
            if (ok && idx > 5 && n > 0) {
                ok = insert(helper, idx, rows);
            }
            allOk &= ok;
            // A section with 0 rows reports a null status and leaves allOk unchanged, because ok
            // stays true.
            task.setCount(new Object[]{n, idx, keys[idx], n == 0 ? null : Boolean.valueOf(ok), TAGS[idx]});
        }
        // result is set only when a version section was read and no section failed.
        if (version != null && allOk) {
            result = version;
        }
    }

    private static int indexOf(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean insert(SyncDataHelper h, int idx, String[][] rows) {
        switch (idx) {
            case 6: return h.InsertToPtype(rows);
            case 7: return h.InsertToPriceType(rows);
            case 8: return h.InsertToBtype(rows);
            case 9: return h.InsertToDepartment(rows);
            case 10: return h.InsertToEmployee(rows);
            case 11: return h.InsertToStock(rows);
            case 12: return h.InsertToAtype(rows);
            case 13: return h.InsertToBtypeLocation(rows);
            case 14: return h.InsertToGoodsStock(rows);
            case 15: return h.InsertToPtypeUnit(rows);
            case 16: return h.InsertToPtypePrice(rows);
            case 17: return h.InsertToPtypeBarCode(rows);
            // Reached only with index 18, since insert is called for indexes 6–18 only.
            default: return h.InsertToPtypeBPrice(rows);
        }
    }
}
