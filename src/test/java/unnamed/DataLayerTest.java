/*
 * Exercises the data layer without any screen: setUp imports base data through each SyncDataHelper
 * insert method with rows in the server's cell order, and the tests then save vouchers, read them
 * back and watch stock, upload counts, prices and bill numbers. Stock tracking runs through the
 * full cycle of local sale, edit, mark as uploaded and a later download that replaces the server
 * quantity. bill() and goods() build vouchers for customer B1, employee E1 and warehouse K1 on
 * today's date, whose totals come from calculate().
 */
package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.BakDlyEntity;
import com.cytera.gjp.datainfo.entity.DlyndxEntity;
import com.cytera.gjp.datainfo.entity.PtypeEntity;
import com.cytera.gjp.datainfo.entity.PtypeUnitEntity;
import com.cytera.gjp.datainfo.entity.PtypeUnitPriceEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The data layer under the screens: base-data import, vouchers, prices, bill numbers. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Robolectric's application object, which holds the database manager, config and session.
     */
    MyApplication app;
    /**
     * Made during the first download; the REPLACE stage below builds new helpers after the update
     * date changes.
     */
    SyncDataHelper sync;

    /**
     * Varargs helpers that let the seed rows be written inline as arrays of string cells.
     */
    static String[][] rows(String[]... r) {
        return r;
    }

    static String[] r(String... cells) {
        return cells;
    }

    /**
     * Returns the first cell of the first result row, so the queries passed in must return at
     * least one row.
     */
    String cell(String sql, Object... args) {
        return app.dbManager.getDbcommon().querySql(sql, args).getData()[0][0];
    }

    /** A fresh database filled through every InsertTo* in the server's cell order (first download: INSERT). */
    @Before
    public void download() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // An empty update date marks the import as the first download, which the class comment
        // says stores rows with INSERT.
        app.config.setSystemUpdateDate("");
        sync = new SyncDataHelper(app);
        // P2 differs from P1 in the stop flag column ("True") among other cells; the cycle test
        // expects it to be hidden from the product count and flagged as deleted, while its quote
        // stays in the name as given.
        assertTrue(sync.InsertToPtype(rows(r("P1", "00000", "1", "0", "0", "G01", "可乐", "可乐", "500ml", "False", "kl", "0", "2.5", "0", "瓶", "", ""),
                r("P2", "00000", "1", "0", "0", "G02", "O'Neil水", "水", "", "True", "s", "1", "1", "0", "瓶", "", ""))));
        assertTrue(sync.InsertToBtype(rows(r("B1", "00000", "1", "0", "0", "C01", "客户甲", "客户甲", "khj", "0", "0", "False", "0", "0", "", "1"))));
        assertTrue(sync.InsertToDepartment(rows(r("D1", "00000", "1", "0", "0", "01", "销售部", "False", "xsb", "0", ""))));
        assertTrue(sync.InsertToEmployee(rows(r("E1", "00000", "1", "0", "0", "01", "张三", "zs", "D1", "False", "", "0", "0", ""))));
        assertTrue(sync.InsertToStock(rows(r("K1", "00000", "1", "0", "0", "01", "总仓", "False", "zc", "0", "0", ""))));
        assertTrue(sync.InsertToAtype(rows(r("A1", "00000", "1", "0", "101", "现金", "xj", "0", "False", "现金", "0", ""))));
        assertTrue(sync.InsertToBtypeLocation(rows(r("B1", "120.1", "30.2", "0"))));
        // P1 starts with 10 in K1, the base for the stock arithmetic below.
        assertTrue(sync.InsertToGoodsStock(rows(r("P1", "K1", "10", "2.5", "25", ""))));
        // Two units for P1: the base bottle with rate 1 (Ordid 1) and a box of 12 (Ordid 2),
        // matching the unit ids goods() picks.
        assertTrue(sync.InsertToPtypeUnit(rows(r("P1", "1", "1", "1", "瓶", "", "", ""), r("P1", "2", "12", "0", "箱", "", "", ""))));
        // Prices exist only for the bottle unit: 3, 2.8 and 2.6 for types 0101, 0102 and 0103.
        assertTrue(sync.InsertToPtypePrice(rows(r("P1", "0101", "1", "3", "", "", ""), r("P1", "0102", "1", "2.8", "", "", ""),
                r("P1", "0103", "1", "2.6", "", "", ""))));
        assertTrue(sync.InsertToPriceType(rows(r("0101", "零售价", "", ""), r("0102", "批发价", "", ""), r("0103", "会员价", "", ""))));
        assertTrue(sync.InsertToPtypeBarCode(rows(r("P1", "6901234", "1", "", "", ""))));
        // Gives customer B1 its own price type 0103, which the unit price test expects to be
        // listed first for B1.
        assertTrue(sync.InsertToPtypeBPrice(rows(r("B1", "0103"))));
    }

    /**
     * calculate() runs after the lines are added, so the totals a test reads reflect every line
     * given.
     */
    DlyndxEntity bill(int vchType, String number, BakDlyEntity... lines) {
        DlyndxEntity b = new DlyndxEntity(app);
        b.setVchType(vchType);
        b.setNumber(number);
        b.setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        b.setBtypeid("B1");
        b.setEtypeid("E1");
        b.setKtypeid("K1");
        for (BakDlyEntity l : lines) {
            b.getDetails().add(l);
        }
        b.calculate();
        return b;
    }

    static BakDlyEntity goods(double qty, double price, double rate) {
        BakDlyEntity l = new BakDlyEntity();
        l.setPtypeId("P1");
        l.setQty(qty);
        l.setPrice(price);
        l.setUnitRate(rate);
        // Rate 1 maps to unit id 1 and any other rate to unit 2, the box, so only rates 1 and 12
        // match the seeded units.
        l.setUnitId(rate == 1 ? 1 : 2);
        return l;
    }

    /** Stock after a local sale, its upload and the next (REPLACE) download; counts on the way. */
    @Test
    public void goodsVoucherStockCycle() {
        // a stopped product is not offered, the text with a quote is stored as given
        assertEquals(1, new PtypeDao(app).GetPtypeCount(""));
        assertEquals("O'Neil水", cell("SELECT pfullname FROM ptype WHERE ptypeid='P2'"));
        assertEquals("1", cell("SELECT deleted FROM ptype WHERE ptypeid='P2'"));

        DataQuery dao = new DataQuery(app);
        // Type 11 sale of 1 box at 30 and 2 bottles at 3: total 30 + 6 = 36, and 36 × 0.9 = 32.4
        // after discount.
        DlyndxEntity sale = bill(11, "XSD-1", goods(1, 30, 12), goods(2, 3, 1));
        sale.setDiscount(0.9);
        sale.setFinalDiscount();
        assertEquals(36.0, sale.getTotal(), 0.001);
        assertEquals(32.4, sale.getTotalAfterDiscount(), 0.001);
        // The goods count adds quantities as entered, 1 + 2 = 3, not the 14 base units.
        assertEquals(3.0, sale.getGoodsCount(), 0.001);
        assertTrue(dao.insertDlyndx_Goods(sale, false));
        assertEquals(1, sync.getNeedUpDlyndxCount(11));
        assertEquals(1, sync.getNeedUpCount());
        // The box line takes 12 bottles, since rate 12 × qty 1, and the bottle line takes 2, so 10
        // − 12 − 2 = −4.
        assertEquals(-4.0, stock(), 0.001); // 10 - 12 - 2 in K1

        // editing undoes the old lines: now one bottle
        sale.getDetails().remove(0);
        sale.getDetails().get(0).setQty(1);
        // Updating first returns the old 14 and then takes the new 1: −4 + 14 − 1 = 9.
        assertTrue(dao.updateDlyndx_Goods(app, sale, false));
        assertEquals(9.0, stock(), 0.001);

        // The upload text starts with the fixed header line the test expects, followed by a line
        // that begins with this voucher's code and its type 11.
        assertTrue(sync.getStringNeedUpDlyndx().startsWith("92-0ú1ú0\r\n" + sale.getVchcode() + "ú11ú"));
        // Marking it uploaded empties the pending queue while the voucher stays counted among all
        // saved ones.
        assertTrue(dao.UpdateIsUpLoad("" + sale.getVchcode(), 1, null, dao.getDlyndx(app, "" + sale.getVchcode())));
        assertEquals(0, sync.getNeedUpCount());
        assertEquals(1, sync.getAllSaveCount());
        assertEquals("", sync.getStringNeedUpDlyndx());

        // the server now counts the sale: 9 left; the local change is settled
        app.config.setSystemUpdateDate("20261216120000");
        assertTrue(new SyncDataHelper(app).InsertToGoodsStock(rows(r("P1", "K1", "9", "2.5", "22.5", ""))));
        // The server now reports 9; with the local change of −1 still applied this would read 8,
        // so 9 shows the change was settled to zero.
        assertEquals(9.0, stock(), 0.001);
        assertEquals(0.0, Double.parseDouble(cell("SELECT QtyChangedInLocal FROM GoodsStocksInLocal")), 0.001);
        assertTrue(new SyncDataHelper(app).InsertToPtypeBPrice(rows(r("B1", "0102"))));
        // Only 0102 remains, so the new row takes the place of the earlier 0103 for B1.
        assertEquals("0102", cell("SELECT group_concat(PRTypeId) FROM xw_P_PtypeBPrice"));

        // After the clean, both the saved voucher count and the product count are zero.
        assertTrue(sync.cleanTable());
        assertEquals(0, sync.getAllSaveCount());
        assertEquals(0, new PtypeDao(app).GetPtypeCount(""));
    }

    /**
     * Reads stock from the first product listed in K1; it is P1 because P2 is stopped.
     */
    double stock() {
        List list = new PtypeDao(app).GetPtypeEntityList("", 0, 10, "K1", "总仓");
        return ((PtypeEntity) list.get(0)).getPStockcount();
    }

    /** Pages over all warehouses hold whole products with all their stock; the count finds barcodes too. */
    @Test
    public void allWarehousePagesAndBarcodeCount() {
        assertTrue(sync.InsertToPtype(rows(r("P3", "00000", "1", "0", "0", "G03", "雪碧", "雪碧", "", "False", "xb", "0", "2", "0", "瓶", "", ""))));
        // P1 now has 10 in K1 and 5 in K2, and P3 has 7 in K1.
        assertTrue(sync.InsertToGoodsStock(rows(r("P1", "K2", "5", "2.5", "12.5", ""), r("P3", "K1", "7", "2", "14", ""))));
        PtypeDao dao = new PtypeDao(app);
        // With no warehouse given, P1's rows are summed to 10 + 5 = 15, and with a page size of 1
        // the second page is P3, so each product is listed once however many stock rows it has.
        assertEquals(15.0, ((PtypeEntity) dao.GetPtypeEntityList("", 0, 1, "", "").get(0)).getPStockcount(), 0.001);
        assertEquals("P3", ((PtypeEntity) dao.GetPtypeEntityList("", 1, 1, "", "").get(0)).getPtypeid());
        PtypeEntity parent = new PtypeEntity();
        parent.setPtypeid("00000");
        // The overload taking a parent entity pages the same way under root "00000".
        assertEquals(15.0, ((PtypeEntity) dao.GetPtypeEntityList(parent, 0, 1, "", "").get(0)).getPStockcount(), 0.001);
        assertEquals("P3", ((PtypeEntity) dao.GetPtypeEntityList(parent, 1, 1, "", "").get(0)).getPtypeid());
        // The count matches the seeded barcode as well as names and codes.
        assertEquals(1, dao.GetPtypeCount("6901234"));
    }

    /** A receipt saved and read back with its account rows; a second one with its number refused. */
    @Test
    public void receiptSavedAndReadBack() {
        BakDlyEntity cash = new BakDlyEntity();
        cash.setQty(1);
        cash.setPrice(50);
        cash.setAtypeId("A1");
        // The account line's comment is expected to come back on read.
        cash.setCommment("定金");
        BakDlyEntity rest = new BakDlyEntity();
        rest.setQty(1);
        rest.setPrice(20.5);
        rest.setAtypeId("A1");
        DataQuery dao = new DataQuery(app);
        DlyndxEntity receipt = bill(4, "SKD-1", cash, rest);
        receipt.setDeptID("D1");
        receipt.setChangeTotal(70.5);
        assertTrue(dao.insertDlyndx_IOMoney(receipt, false));

        DlyndxEntity back = dao.getDlyndx(app, "" + receipt.getVchcode());
        assertEquals("SKD-1", back.getNumber());
        // Names come back joined from the customer, employee and department rows saved at setup.
        assertEquals("客户甲", back.getBfullname());
        assertEquals("张三", back.getEfullname());
        assertEquals("销售部", back.getDfullname());
        assertEquals(70.5, back.getTotal(), 0.001);
        assertEquals(2, back.getDetails().size());
        // Each detail row carries its account's user code and name.
        assertEquals("101", back.getDetails().get(0).getAusercode());
        assertEquals("现金", back.getDetails().get(0).getAfullName());
        assertEquals("定金", back.getDetails().get(0).getCommment());
        assertEquals(20.5, back.getDetails().get(1).getTotal(), 0.001);
        assertEquals(1, sync.getNeedUpDlyndxCount(4));
        // Money vouchers use a different header from goods vouchers in the upload text.
        assertTrue(sync.getStringNeedUpDlyndx().startsWith("94-0ú1ú0"));
        // no stock effect for money vouchers
        assertEquals("0", cell("SELECT Count(*) FROM GoodsStocksInLocal"));

        DlyndxEntity again = bill(4, "SKD-1", cash);
        // Reusing the bill number SKD-1 makes the check return a message, and the insert is
        // refused.
        assertNotEquals("", dao.CheckDlyndx(again, false));
        assertFalse(dao.insertDlyndx_IOMoney(again, false));
        DlyndxEntity noAccount = bill(4, "SKD-2", new BakDlyEntity());
        // A line with no account is also refused.
        assertFalse(dao.insertDlyndx_IOMoney(noAccount, false));
        assertEquals(1, sync.getSaveDlyndxCount(-2));
    }

    /** Unit prices, price type 0101 first, then the customer's own price type; no price = rate x base price. */
    @Test
    public void unitPriceOrdering() {
        // For customer B1 the bottle lists B1's own type 0103 first, then 0101 and 0102.
        Vector units = new PtypeDao(app).GetPtypeUnitAndPricesList("B1", "P1", 0);
        assertEquals(2, units.size());
        PtypeUnitEntity bottle = (PtypeUnitEntity) units.get(0);
        assertEquals("0103", ((PtypeUnitPriceEntity) bottle.getPrices().get(0)).getPRTypeId());
        assertEquals("0101", ((PtypeUnitPriceEntity) bottle.getPrices().get(1)).getPRTypeId());
        assertEquals("0102", ((PtypeUnitPriceEntity) bottle.getPrices().get(2)).getPRTypeId());
        assertEquals("会员价", ((PtypeUnitPriceEntity) bottle.getPrices().get(0)).getPRName());
        PtypeUnitEntity box = (PtypeUnitEntity) units.get(1);
        assertEquals(1, box.getPrices().size());
        // The box has no stored price, so one is derived from its rate times the 0101 bottle
        // price: 12 × 3 = 36.
        assertEquals(36.0, ((PtypeUnitPriceEntity) box.getPrices().get(0)).getPrice(), 0.001);

        Vector anyone = new PtypeDao(app).GetPtypeUnitAndPricesList("", "P1", 0);
        // With no customer the order starts at 0101, ahead of 0103.
        assertEquals("0101", ((PtypeUnitPriceEntity) ((PtypeUnitEntity) anyone.get(0)).getPrices().get(0)).getPRTypeId());
        assertEquals("0103", ((PtypeUnitPriceEntity) ((PtypeUnitEntity) anyone.get(0)).getPrices().get(1)).getPRTypeId());
        assertEquals("P1", new PtypeDao(app).GetPtypeEntityByBarcode("6901234").getPtypeid());
    }

    /** Bill numbers start again at 0001 on a new day. */
    @Test
    public void billNumbersAdvance() {
        RecordIndexDao dao = new RecordIndexDao(app);
        dao.saveRecordId("SKD");
        // Moving the stored date back makes the next request a new day, so the counter starts
        // again at 0001 with today's date.
        app.dbManager.getDbcommon().execSql("UPDATE RecordIndexValue SET RecordDate='20000101'");
        assertEquals("SKD-" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-0001", dao.getRecordId("SKD"));
    }
}
