/*
 * Moves records between the local database and a text sync exchange in both directions. The
 * getStringNeedUp methods select records not yet marked uploaded and re-read each one by key. Each
 * record becomes a '<code>-0' line with the total and its index, then a line of header fields,
 * then a '<code>-1' line with a detail count, then the detail rows; fields are joined by
 * fieldSeparator and each line ends with rowSeparator. The count methods run Count(*) over the
 * same tables with filters picked by a type code. The InsertTo methods turn incoming string grids
 * into INSERT or REPLACE batches for database.execSql, and cleanTable empties the local tables.
 */
package unnamed;

import android.text.TextUtils;

import com.cytera.gjp.android.conf.MyApplication;

import java.util.ArrayList;

/**
 * Holds no state besides the three separators/flags and the database handle, so one instance can
 * run exports, counts and imports in any order; only useInsert depends on when the instance was
 * built.
 */
public class SyncDataHelper {
    /**
     * Set once in the constructor from the application's common database; every query, ALTER,
     * CREATE and batch in this class goes through it.
     */
    private DatabaseAccess database = null;
    /**
     * Carriage return plus line feed ends every exported line, the '-0' and '-1' marker lines
     * included as well as header and detail rows.
     */
    private String rowSeparator = "\r\n";
    /**
     * Field values are appended through fieldText, which turns this character and line breaks in
     * a value into spaces, so the receiver splits fields and rows in the right place.
     */
    private String fieldSeparator = "ú";
    /**
     * Read by every InsertTo method: true picks INSERT INTO, false picks REPLACE INTO and, for
     * GoodsStocks and xw_P_PtypeBPrice, also adds extra statements before each row's insert.
     */
    private boolean useInsert=false;//若系统管理信息没有系统更新时间么她就用Insert 否者用replace(update)

    /**
     * Needs app.dbManager and app.config ready before construction. useInsert is only ever set
     * here, to true when StringUtil.toTrim of the system update date equals the empty string; an
     * instance made before that date exists keeps using INSERT for its whole life, so a new
     * instance is needed to switch to REPLACE.
     */
    public SyncDataHelper(MyApplication app) {
        database = app.dbManager.getDbcommon();
        String uptime=app.config.getSystemUpdateDate();
        if(StringUtil.toTrim(uptime).equals("")){
            useInsert=true;
        }
    }
    /*获取待上传   类型:92 单据 */
    public String getStringNeedUpDlyndx()
    {
        // Exports pending Dlyndx vouchers with their BakDly lines. VchType 66 or 4 is tagged 94
        // and any other type 92, so one call can mix both codes while every '-0' line still
        // carries the total of all pending headers. Example with three pending vouchers of types
        // 66, 11 and 4: the marker lines start 94-0 with total 3 and index 0, then 92-0 with 3 and
        // 1, then 94-0 with 3 and 2.
        QueryResult qrHeader = null;
        QueryResult qrBody = null;

        String Vchcode;
        String VchType;
        //for row, col
        int iRowIdx, iColIdx;
        StringBuilder sb=new StringBuilder();
        // The detail query below selects AtypeId from BakDly, so this ALTER adds the column on
        // tables that lack it before that select runs.
        String sqlAdd = "alter table BakDly add AtypeId varchar(25) null ";
        //保证 这个字段生成
        qrHeader = database.querySql("select * from BakDly");
        if (qrHeader !=null )
        {
            boolean bAtypeid = false;
            String[] cols;
            cols = qrHeader.getColsName();
            // The match is exact and case-sensitive against AtypeId; the loop stops at the first
            // hit.
            for (iColIdx = 0; iColIdx < cols.length; iColIdx++)
            {
                if (cols[iColIdx] != null && cols[iColIdx].equals("AtypeId"))
                {
                    bAtypeid = true;
                    break;
                }
            }
            // ALTER runs at most once per call, and only when no column name matched.
            if (bAtypeid == false)
            {
                database.execSql(sqlAdd);
            }
        }

        //header
        qrHeader = database.querySql("SELECT Vchcode,VchType FROM Dlyndx WHERE ISUpload!=1 AND ISUpload!=2 " +
                "AND IsHang=0  ");

        // Vouchers with ISUpload 1 or 2, and hung ones, are left out. A null result, null data or
        // zero rows produce no output at all, and the method returns an empty string.
        if (qrHeader != null && qrHeader.getData() != null && qrHeader.getRows() > 0)
        {
            String[][] headData = qrHeader.getData();
            String sTYPE;
            // iRowIdx is both the loop counter and the zero-based index written in each '-0' line,
            // so output order follows the order the key query returns.
            for (iRowIdx = 0; iRowIdx < headData.length; iRowIdx++)
            {
                Vchcode = headData[iRowIdx][0];
                VchType = headData[iRowIdx][1];
                // The code is chosen per voucher, so sTYPE must be reassigned on each pass; both
                // branches set it.
                if(VchType.equals("66") || VchType.equals("4"))
                {
                    sTYPE = "94";
                }
                else
                {
                    sTYPE = "92";
                }

                // Re-reads the full header by Vchcode; the select list, not the table's column
                // order, fixes the field order the receiver sees. Only row 0 of this result is
                // written.
                qrBody = database.querySql("SELECT Vchcode,VchType,Date,Number,etypeid,DeptID,btypeid,GatheringDate,ktypeid,summary,Comment,Discount,Total,ChangeTotal,atypeid,aTotal,FeeBtypeID,FeeTotal,Feeatypeid,FeePayTotal " +
                        "FROM Dlyndx WHERE IsHang=0 AND Vchcode=?",
                        Vchcode);
                // The '-0' line holds the code, headData.length and the index joined by
                // fieldSeparator; for the last of five type-11 vouchers it reads 92-0, 5, 4 with
                // separators in place of the commas.
                sb.append(sTYPE+"-0" + fieldSeparator + headData.length + fieldSeparator + iRowIdx + rowSeparator);
                String[] cols = qrBody.getColsName();
                String[][] bodyData = qrBody.getData();
                // No separator precedes the first field, so n columns give n-1 separators. A null
                // cell and any text equal to null in any case both become an empty field, so the
                // receiver cannot tell them apart.
                for (iColIdx = 0; iColIdx < cols.length; iColIdx++)
                {
                    if (iColIdx > 0)
                    {
                        sb.append(fieldSeparator);
                    }
                    // Non-null values pass through fieldText, which needs a non-null argument;
                    // this check guarantees that.
                    if (bodyData[0][iColIdx] != null )
                    {
                        sb.append(fieldText(bodyData[0][iColIdx].equalsIgnoreCase("null")?"":bodyData[0][iColIdx]));
                    }
                    else
                    {
                        sb.append("");
                    }
                }
                sb.append(rowSeparator);
                // Lines come from BakDly by Vchcode with no IsHang or ISUpload filter, in the
                // order the query returns them.
                qrBody = database.querySql("SELECT Vchcode,PtypeId,Qty,ktypeid,discount,DiscountPrice,price,total," +
                        "UnitRate,UnitId,commment,AtypeId FROM BakDly WHERE Vchcode=?"
                        , Vchcode);
                bodyData = qrBody.getData();
                // The count is bodyData.length, so a voucher with no lines still gets a '-1' line
                // with count 0 and no rows after it.
                sb.append(sTYPE+"-1" + fieldSeparator + bodyData.length + rowSeparator);
                cols = qrBody.getColsName();
                // Each detail row gets the same field handling as the header and ends with its own
                // rowSeparator.
                for (int row = 0; row < bodyData.length; row++)
                {
                    for (int col = 0; col < cols.length; col++)
                    {
                        if (col > 0)
                        {
                            sb.append(fieldSeparator);
                        }
                        if (bodyData[row][col] != null )
                        {
                            sb.append(fieldText(bodyData[row][col].equalsIgnoreCase("null")?"":bodyData[row][col]));
                        }
                        else
                        {
                            sb.append("");
                        }
                    }
                    sb.append(rowSeparator);
                }
            }
        }
        // An empty builder means nothing was pending; the caller gets an empty string, never null.
        return !TextUtils.isEmpty(sb) ? sb.toString() : "";
    }

    /*获取待上传   类型:91订单*/
    public String getStringNeedUpDlyNdxOrder()
    {
        // Exports pending orders from DlyNdxOrder with their BakDlyOrder lines, all under code 91.
        // Only ISUpload 1 is excluded here, so orders with ISUpload 2 are sent, unlike vouchers.
        // The layout per order matches the voucher export: a 91-0 marker with total and index, the
        // header fields, a 91-1 marker with the line count, then the lines.
        QueryResult qrHeader = null;
        QueryResult qrBody = null;
        String Vchcode;
        int iRowIdx, iColIdx;
        StringBuilder sb=new StringBuilder();
        // IsHang=0 is applied both here and in the per-order re-read below.
        qrHeader = database.querySql("SELECT Vchcode FROM DlyNdxOrder WHERE ISUpload!=1 " +
                "AND IsHang=0 ");
        if (qrHeader != null && qrHeader.getData() != null && qrHeader.getRows() > 0)
        {
            String[][] headData = qrHeader.getData();
            for (iRowIdx = 0; iRowIdx < headData.length; iRowIdx++)
            {
                Vchcode = headData[iRowIdx][0];
                qrBody = database.querySql("SELECT Vchcode,Date,Number,VchType,summary,Comment,btypeid,etypeid," +
                        "ktypeid,ToDate,TOTAL,Defdiscount" +
                        " FROM DlyNdxOrder WHERE Vchcode=?  AND IsHang=0  ", Vchcode);
                // headData.length counts every pending order, so the receiver sees the same total
                // in each 91-0 line, e.g. 91-0, 4, 0 through 91-0, 4, 3 for four orders.
                sb.append("91-0" + fieldSeparator + headData.length + fieldSeparator +iRowIdx+rowSeparator);
                String[] cols = qrBody.getColsName();
                String[][] bodyData = qrBody.getData();
                for (iColIdx = 0; iColIdx < cols.length; iColIdx++)
                {
                    if (iColIdx > 0)
                    {
                        sb.append(fieldSeparator);
                    }
                    if (bodyData[0][iColIdx] != null )
                    {
                        sb.append(fieldText(bodyData[0][iColIdx].equalsIgnoreCase("null")?"":bodyData[0][iColIdx]));
                    }
                    else
                    {
                        sb.append("");
                    }
                }
                sb.append(rowSeparator);
                // This select names no AtypeId column, and no column is added to BakDlyOrder
                // beforehand; it lists the same eleven columns as the first eleven of the BakDly
                // select.
                qrBody = database.querySql("SELECT Vchcode,PtypeId,Qty,ktypeid,discount,DiscountPrice,price,total," +
                        "UnitRate,UnitId,commment FROM BakDlyOrder WHERE Vchcode=?"
                        , Vchcode);
                bodyData = qrBody.getData();
                sb.append("91-1" + fieldSeparator + bodyData.length + rowSeparator);
                cols = qrBody.getColsName();
                for (int row = 0; row < bodyData.length; row++)
                {
                    for (int col = 0; col < cols.length; col++)
                    {
                        if (col > 0)
                        {
                            sb.append(fieldSeparator);
                        }
                        if (bodyData[row][col] != null )
                        {
                            sb.append(fieldText(bodyData[row][col].equalsIgnoreCase("null")?"":bodyData[row][col]));
                        }
                        else
                        {
                            sb.append("");
                        }
                    }
                    sb.append(rowSeparator);
                }
            }
        }
        return !TextUtils.isEmpty(sb) ? sb.toString() : "";
    }

    /*获取待上传  盘点 类型：93*/
    public String getStringNeedUpStockCheck()
    {
        //header
        QueryResult qrHeader = null;
        // Exports pending, non-hung stock checks under code 93: four header fields from
        // StockCheck, then a 93-1 line and the Vchcode, PtypeId and Qty of each BakPtypeStock row.
        QueryResult qrBody = null;
        String Vchcode;
        int iRowIdx, iColIdx;
        StringBuilder sb=new StringBuilder();
        // Only ISUpload 1 and hung rows are left out, the same filter getNeedUpStockCheckCount
        // counts with.
        qrHeader = database.querySql("SELECT Vchcode FROM StockCheck WHERE ISUpload!=1 AND IsHang=0 ");
        if (qrHeader!=null && qrHeader.getData()!=null && qrHeader.getRows()>0)
        {
            String[][] headData = qrHeader.getData();
            for (iRowIdx = 0; iRowIdx < headData.length; iRowIdx++)
            {
                Vchcode = headData[iRowIdx][0];
                // The re-read repeats the IsHang=0 filter and writes only row 0 of its result.
                qrBody = database.querySql("SELECT Vchcode,Date,etypeid,ktypeid " +
                                "FROM StockCheck WHERE Vchcode=? AND IsHang=0  ",
                        Vchcode);
                sb.append("93-0" + fieldSeparator + headData.length + fieldSeparator + iRowIdx + rowSeparator);
                String[] cols = qrBody.getColsName();
                String[][] bodyData = qrBody.getData();
                for (iColIdx = 0; iColIdx < cols.length; iColIdx++)
                {
                    if (iColIdx > 0)
                    {
                        sb.append(fieldSeparator);
                    }
                    if (bodyData[0][iColIdx] != null )
                    {
                        sb.append(fieldText(bodyData[0][iColIdx].equalsIgnoreCase("null")?"":bodyData[0][iColIdx]));
                    }
                    else
                    {
                        sb.append("");
                    }
                }
                sb.append(rowSeparator);
                // Stock lines are taken for the Vchcode with no further filter; zero lines give a
                // 93-1 count of 0.
                qrBody = database.querySql("SELECT Vchcode,PtypeId,Qty FROM BakPtypeStock WHERE Vchcode=?"
                        , Vchcode);
                bodyData = qrBody.getData();
                sb.append("93-1" + fieldSeparator + bodyData.length + rowSeparator);
                cols = qrBody.getColsName();
                for (int row = 0; row < bodyData.length; row++)
                {
                    for (int col = 0; col < cols.length; col++)
                    {
                        if (col > 0)
                        {
                            sb.append(fieldSeparator);
                        }
                        if (bodyData[row][col] != null )
                        {
                            sb.append(fieldText(bodyData[row][col].equalsIgnoreCase("null")?"":bodyData[row][col]));
                        }
                        else
                        {
                            sb.append("");
                        }
                    }
                    sb.append(rowSeparator);
                }
            }
        }
        return !TextUtils.isEmpty(sb) ? sb.toString() : "";
    }

   /*获取待上传   类型:96 客户定位签到*/
    public String getStringNeedUpMobileCheckIn()
    {
        // Exports customer check-ins under code 96; each record has a header line and a 96-1
        // marker with count 0, since no detail table is read.
        QueryResult qrHeader = null;
        QueryResult qrBody = null;
        //创建客户定位签到表
        String TABLE_CREATE =
                "CREATE TABLE IF NOT EXISTS MobileCheckIn (" +
                        " CheckInID\t\t\tvarchar(36)  PRIMARY KEY  not null," +
                        " BtypeID             varchar(25)   not null," +
                        " IsClient            int           default 0 ," +
                        " OperaterID\t\t    varchar(25)   not null," +
                        " CheckIn_Lng         numeric(22,10) default 0," +
                        " CheckIn_Lat         numeric(22,10) default 0," +
                        " CheckIn_DateTime   datetime  null ," +
                        " AddressDesc         varchar(100)  null ," +
                        " UpdateBLocation\t\tint default 0 ," +
                        " IsUpload            int default 0 ," +
                        " CheckOut_Lng        numeric(22,10) default 0 ," +
                        " CheckOut_Lat        numeric(22,10) default 0 ," +
                        " CheckOut_DateTime  datetime null," +
                        " State\t\t\t   int \t\tdefault 0"+
                        ")";


        // Runs CREATE TABLE IF NOT EXISTS before the select so the query finds the table on a
        // database where it was never made; an existing table is left unchanged.
        database.execSql(TABLE_CREATE);

        int iRowIdx, iColIdx;
        StringBuilder sb=new StringBuilder();
        // There is no IsHang filter here. Every row except ISUpload=1 is sent; a NULL ISUpload
        // compares as not true, so such rows are skipped too.
        qrHeader = database.querySql("SELECT CheckInID FROM MobileCheckIn WHERE ISUpload!=1 ");
        // With no pending rows the table creation above is the only effect, and the method returns
        // an empty string.
        if (qrHeader != null && qrHeader.getData() != null && qrHeader.getRows() > 0)
        {
            String[][] headData = qrHeader.getData();
            String CheckInID;
            for (iRowIdx = 0; iRowIdx < headData.length; iRowIdx++)
            {
                CheckInID = headData[iRowIdx][0];
                // Sends 11 columns in select-list order: CheckOut_DateTime comes before
                // CheckOut_Lng and CheckOut_Lat although the table declares it after them, and
                // UpdateBLocation, IsUpload and State are not sent.
                qrBody = database.querySql("SELECT CheckInID,BtypeID,IsClient,OperaterID,CheckIn_Lng,CheckIn_Lat," +
                                "CheckIn_DateTime,AddressDesc,CheckOut_DateTime,CheckOut_Lng,CheckOut_Lat " +
                                "FROM MobileCheckIn WHERE CheckInID=? ",
                        CheckInID);
                sb.append("96-0" + fieldSeparator + headData.length + fieldSeparator + iRowIdx + rowSeparator);
                String[] cols = qrBody.getColsName();
                String[][] bodyData = qrBody.getData();
                for (iColIdx = 0; iColIdx < cols.length; iColIdx++)
                {
                    if (iColIdx > 0)
                    {
                        sb.append(fieldSeparator);
                    }
                    if (bodyData[0][iColIdx] != null )
                    {
                        sb.append(fieldText(bodyData[0][iColIdx].equalsIgnoreCase("null")?"":bodyData[0][iColIdx]));
                    }
                    else
                    {
                        sb.append("");
                    }
                }
                sb.append(rowSeparator);
                //无子表
                sb.append("96-1" + fieldSeparator + "0" + rowSeparator);
            }
        }
        return !TextUtils.isEmpty(sb) ? sb.toString() : "";
    }

    /*获取待上传   类型:97 操作员位置数据*/
    public String getStringNeedUpOperaterLocation()
    {
        // Exports operator positions under code 97 with an empty 97-1 part, creating the
        // OperaterLocation table first so the select works on a fresh database.
        QueryResult qrHeader = null;
        QueryResult qrBody = null;
        String TABLE_CREATE =
                "CREATE TABLE IF NOT EXISTS OperaterLocation (" +
                        " CoordinateUid varchar(36) not null," +
                        " OperaterID\t\t varchar(25)  not null," +
                        " CreatedOn \t datetime   not null," +
                        " Lng \t\tdouble default 0 ," +
                        " Lat   \t\tdouble default 0," +
                        " IsUpload int default 0 "+
                        ")";
        // The table has no primary key here, so the per-row re-read by CoordinateUid can match
        // several rows, and only the first is written.
        database.execSql(TABLE_CREATE);

        int iRowIdx, iColIdx;
        StringBuilder sb=new StringBuilder();
        // Pending means ISUpload other than 1; rows keep their default of 0 until something marks
        // them.
        qrHeader = database.querySql("SELECT CoordinateUid FROM OperaterLocation WHERE ISUpload!=1 ");
        if (qrHeader != null && qrHeader.getData() != null && qrHeader.getRows() > 0)
        {
            String[][] headData = qrHeader.getData();
            String coordinateUid;
            for (iRowIdx = 0; iRowIdx < headData.length; iRowIdx++)
            {
                coordinateUid = headData[iRowIdx][0];
                // Field order is CoordinateUid, OperaterID, Lng, Lat, CreatedOn, with CreatedOn
                // last although the table declares it before Lng and Lat.
                qrBody = database.querySql("SELECT CoordinateUid,OperaterID,Lng,Lat,CreatedOn " +
                                "FROM OperaterLocation WHERE CoordinateUid=?  ",
                        coordinateUid);
                sb.append("97-0" + fieldSeparator + headData.length + fieldSeparator + iRowIdx + rowSeparator);
                String[] cols = qrBody.getColsName();
                String[][] bodyData = qrBody.getData();
                for (iColIdx = 0; iColIdx < cols.length; iColIdx++)
                {
                    if (iColIdx > 0)
                    {
                        sb.append(fieldSeparator);
                    }
                    if (bodyData[0][iColIdx] != null )
                    {
                        sb.append(fieldText(bodyData[0][iColIdx].equalsIgnoreCase("null")?"":bodyData[0][iColIdx]));
                    }
                    else
                    {
                        sb.append("");
                    }
                }
                sb.append(rowSeparator);
                //无子表
                sb.append("97-1" + fieldSeparator + "0" + rowSeparator);
            }
        }
        return !TextUtils.isEmpty(sb) ? sb.toString() : "";
    }

    /*获取待上传   类型:98 客户定位*/
    public String getStringNeedUpBtypeLocation()
    {
        // Exports customer locations under code 98 with an empty 98-1 part. Rows written by
        // InsertToBtypeLocation carry IsUpload 1, so locations received from the sync are not sent
        // back, while rows with the default 0 are.
        QueryResult qrHeader = null;
        QueryResult qrBody = null;

        String TABLE_CREATE =
                "CREATE TABLE IF NOT EXISTS BtypeLocation (" +
                        " BtypeID              varchar(25)  PRIMARY KEY         not null," +
                        " Lng          numeric(22,10)              null," +
                        " Lat          numeric(22,10)              null," +
                        " NeedUpdate           int                  null," +
                        " ModifiedOn           datetime             null," +
                        " IsUpload             int                  default 0"
                        + ")";
        // Creates BtypeLocation if missing so the select below runs on a fresh database.
        database.execSql(TABLE_CREATE);

        int iRowIdx, iColIdx;
        StringBuilder sb = new StringBuilder();
        qrHeader = database.querySql("SELECT BtypeID FROM BtypeLocation WHERE IsUpload!=1 ");
        if (qrHeader != null && qrHeader.getData() != null && qrHeader.getRows() > 0)
        {
            String[][] headData = qrHeader.getData();
            String btypeId;
            for (iRowIdx = 0; iRowIdx < headData.length; iRowIdx++)
            {
                btypeId = headData[iRowIdx][0];
                // Sends BtypeID, Lng, Lat and NeedUpdate; ModifiedOn and IsUpload stay local.
                qrBody = database.querySql("SELECT BtypeID,Lng,Lat,NeedUpdate FROM BtypeLocation " +
                                "WHERE BtypeID=?  ",
                        btypeId);
                sb.append("98-0" + fieldSeparator + headData.length + fieldSeparator + iRowIdx + rowSeparator);
                String[] cols = qrBody.getColsName();
                String[][] bodyData = qrBody.getData();
                for (iColIdx = 0; iColIdx < cols.length; iColIdx++)
                {
                    if (iColIdx > 0)
                    {
                        sb.append(fieldSeparator);
                    }
                    if (bodyData[0][iColIdx] != null )
                    {
                        sb.append(fieldText(bodyData[0][iColIdx].equalsIgnoreCase("null")?"":bodyData[0][iColIdx]));
                    }
                    else
                    {
                        sb.append("");
                    }
                }
                sb.append(rowSeparator);
                //无子表
                sb.append("98-1" + fieldSeparator + "0" + rowSeparator);
            }
        }
        return !TextUtils.isEmpty(sb) ? sb.toString() : "";
    }

    /**
     * Counts pending Dlyndx vouchers, leaving out ISUpload 1 and 2 like the export. A listed type
     * code counts non-hung vouchers of that VchType, -1 counts hung ones of any type, and any
     * other value counts all non-hung ones. Example: TablType 66 runs SELECT Count(*) FROM Dlyndx
     * WHERE ISUpload!=1 AND ISUpload!=2 AND IsHang = 0 AND VchType = 66.
     */
    public int getNeedUpDlyndxCount(int TablType)
    {
        int out = 0;
        String szCriter = "";
        // The type code is appended to the SQL as a number only in the listed cases, so any other
        // int falls through to the default filter.
        switch (TablType)
        {
            case 4:
            case 6:
            case 11:
            case 34:
            case 45:
            case 66:
                szCriter = " AND IsHang = 0 AND VchType = " + TablType;
                break;
            case -1:
                szCriter = "  AND IsHang = 1";
                break;
            default:
                szCriter = "  AND IsHang = 0";
                break;
        }
        String sqlFormat = "SELECT Count(*) FROM Dlyndx WHERE ISUpload!=1 AND   ISUpload!=2 " + szCriter;
        QueryResult qr = database.querySql(sqlFormat);
        // out stays 0 when the query returns null or no rows; otherwise the first cell of the
        // first row is parsed as the count.
        if (qr != null && qr.getData().length > 0)
        {
            out = Integer.valueOf(qr.getData()[0][0]);
        }
        return out;
    }

    /**
     * Counts pending orders, excluding only ISUpload 1. Types 7 and 8 filter on VchType; every
     * other value, -1 included, counts non-hung orders, because this method has no hung case.
     */
    public int getNeedUpDlyNdxOrderCount(int TablType)
    {
        int out = 0;
        String szCriter = "";
        switch (TablType)
        {
            case 7:
            case 8:
                szCriter = " AND IsHang = 0 AND VchType = " + TablType;
                break;
            default:
                szCriter = " AND IsHang = 0";
                break;
        }
        String sqlFormat = "SELECT Count(*) FROM DlyNdxOrder WHERE ISUpload!=1 " + szCriter;
        QueryResult qr = database.querySql(sqlFormat);
        if (qr != null && qr.getData().length > 0)
        {
            out = Integer.valueOf(qr.getData()[0][0]);
        }
        return out;
    }

    /**
     * Counts the same stock checks getStringNeedUpStockCheck would export: not uploaded and not
     * hung.
     */
    public int getNeedUpStockCheckCount()
    {
        int out = 0;
        String szCriter = " WHERE ISUpload!=1 AND IsHang = 0";

        String sqlFormat = "SELECT Count(*) FROM StockCheck" + szCriter;
        QueryResult qr = database.querySql(sqlFormat);
        if (qr != null && qr.getData().length > 0)
        {
            out = Integer.valueOf(qr.getData()[0][0]);
        }
        return out;
    }

    /**
     * Counts stored vouchers with no ISUpload filter, so uploaded ones count too. -2 counts every
     * row; a listed type filters only on VchType, hung rows included; -1 counts hung rows; any
     * other value counts non-hung rows. Example: TablType 6 runs SELECT Count(*) FROM Dlyndx WHERE
     * VchType = 6.
     */
    public int getSaveDlyndxCount(int TablType)
    {
        int out = 0;
        String szCriter = "";
        switch (TablType)
        {
            case -2:
                szCriter = "";
                break;
            case 4:
            case 6:
            case 11:
            case 34:
            case 45:
            case 66:
                szCriter = "  WHERE  VchType = " + TablType;
                break;
            case -1:
                szCriter = "  WHERE IsHang = 1";
                break;
            default:
                szCriter = "  WHERE IsHang = 0";
                break;
        }
        String sqlFormat = "SELECT Count(*) FROM Dlyndx" + szCriter;
        QueryResult qr = database.querySql(sqlFormat);
        if (qr != null && qr.getData().length > 0)
        {
            out = Integer.valueOf(qr.getData()[0][0]);
        }
        return out;
    }

    /**
     * Counts stored orders the same way as getSaveDlyndxCount, with 7 and 8 as the only type
     * codes: -2 for all, a type for its VchType, -1 for hung, any other value for non-hung.
     */
    public int getSaveDlyNdxOrderCount(int TablType)
    {
        int out = 0;
        String szCriter = "";
        switch (TablType)
        {
            case -2:
                szCriter = "";
                break;
            case 7:
            case 8:
                szCriter = "  WHERE VchType = " + TablType;
                break;
            case -1:
                szCriter = "  WHERE IsHang = 1";
                break;
            default:
                szCriter = "  WHERE IsHang = 0";
                break;
        }
        String sqlFormat = "SELECT Count(*) FROM DlyNdxOrder " + szCriter;
        QueryResult qr = database.querySql(sqlFormat);
        if (qr != null && qr.getData().length > 0)
        {
            out = Integer.valueOf(qr.getData()[0][0]);
        }
        return out;
    }

    /**
     * Counts every stock check regardless of IsHang or ISUpload.
     */
    public int getSaveStockCheckCount()
    {
        int out = 0;
        String sqlFormat = "SELECT Count(*) FROM StockCheck";
        QueryResult qr = database.querySql(sqlFormat);
        if (qr != null && qr.getData().length > 0)
        {
            out = Integer.valueOf(qr.getData()[0][0]);
        }
        return out;
    }

    /**
     * Adds the hung counts of Dlyndx, DlyNdxOrder and StockCheck in that order. Each later query
     * runs only after the earlier one gave a non-null, non-empty result, and any null or empty
     * result sets the total to 0 instead of keeping the partial sum. Example: 2 hung vouchers, 1
     * hung order and a null StockCheck result give 0, not 3.
     */
    public int getSaveHangCount()
    {
        int out = 0;
        String sqlFormat = "SELECT Count(*) FROM Dlyndx WHERE IsHang=1";
        QueryResult qr = database.querySql(sqlFormat);
        if (qr != null && qr.getData().length > 0)
        {
            // The voucher count is added before the order query runs, so a later failure discards
            // it along with everything else.
            out += Integer.valueOf(qr.getData()[0][0]);

            sqlFormat = "SELECT Count(*) FROM DlyNdxOrder WHERE IsHang=1";
            qr = database.querySql(sqlFormat);
            if (qr != null && qr.getData().length > 0)
            {
                out += Integer.valueOf(qr.getData()[0][0]);

                // Reached only when both earlier counts succeeded.
                sqlFormat = "SELECT Count(*) FROM StockCheck WHERE IsHang == 1";
                qr = database.querySql(sqlFormat);
                if (qr != null && qr.getData().length > 0)
                {
                    out += Integer.valueOf(qr.getData()[0][0]);
                }
                else
                {
                    out = 0;
                }
            }
            else
            {
                out = 0;
            }
        }
        else
        {
            out = 0;
        }
        return out;
    }

    /**
     * Passing 0 hits the default branch of both count methods, so only non-hung rows count;
     * vouchers with ISUpload 2 are excluded while orders with ISUpload 2 are included, the same
     * split the export methods use. Check-ins and location rows are not part of this total.
     */
    public int getNeedUpCount()
    {
        int out = 0;
        //////////////未同步的////////////////
        //单据
        out += getNeedUpDlyndxCount(0);

        //订单
        out += getNeedUpDlyNdxOrderCount(0);
        //盘点
        out += getNeedUpStockCheckCount();
        return out;
    }

    /**
     * -2 selects the no-filter branch of both methods, so the result is the plain row total of
     * Dlyndx, DlyNdxOrder and StockCheck, hung and uploaded rows included.
     */
    public int getAllSaveCount()
    {
        int out = 0;
        //单据
        out += getSaveDlyndxCount(-2);
        //订单
        out += getSaveDlyNdxOrderCount(-2);
        //盘点
        out += getSaveStockCheckCount();
        return out;
    }

    /**
     * Runs the statements as one batch in list order and returns execSql's result. Each detail
     * table comes right before its header table: BakPtypeStock then StockCheck, BakDly then
     * Dlyndx, BakDlyOrder then DlyNdxOrder.
     */
    public boolean cleanTable()
    {
        String[] TABLES = {"delete from BakPtypeStock",
                "delete from StockCheck",
                "delete from BakDly",
                "delete from Dlyndx",
                "delete from BakDlyOrder",
                "delete from DlyNdxOrder",
                "delete from atype",
                "delete from Stock",
                "delete from btype",
                "delete from Department",
                "delete from employee",
                "delete from xw_PtypeBarCode",
                "delete from xw_P_PtypePrice",
                "delete from xw_P_PriceType",
                "delete from xw_PtypeUnit",
                "delete from ptype",
                "delete from GoodsStocks",
                "delete from GoodsStocksInLocal",
                "delete from operateSettings",
                "delete from RecordIndexValue",
                "CREATE TABLE IF NOT EXISTS xw_P_PtypeBPrice (" +
                        "BTypeId   varchar(25)  PRIMARY KEY not null," +
                        "PRTypeId  varchar(50)  not null" +
                        ")",
                "delete from xw_P_PtypeBPrice",
                "delete from MobileCheckIn",//客户定位签到
                "delete from OperaterLocation",//操作员定位
                "delete from BtypeLocation",
                ""};
        // xw_P_PtypeBPrice is created if missing just before it is emptied, so its delete finds
        // the table even when InsertToPtypeBPrice has never run.
        return database.execSql(TABLES);
    }

    /**
     * Builds one positional statement per row with no column list, so each row must hold 17 values
     * in the ptype table's column order. Columns 0 and 1 are trimmed and quoted; 2 to 4 and 11 to
     * 13 go through sqlValue; 5 to 7 and 10 go to StringUtil.QuotedString without the
     * String.valueOf step sqlText adds; 8 and 14 to 16 go through sqlText.
     */
    public boolean InsertToPtype(String [][]values){
        ArrayList<String> arr= new ArrayList<String>();
        String type="INSERT INTO ";
        // The statement verb is chosen once per call from useInsert and reused for every row of
        // the batch.
        if(!useInsert){
            type="REPLACE INTO ";
        }
        if(values!=null){
          // Column 9 becomes 0 only when its upper-cased text equals FALSE, so False and false
          // give 0 while true, 1 or an empty string give 1.
          for(int row=0;row<values.length;row++){
                  arr.add(type+ "ptype values('" + sqlText(StringUtil.toTrim(values[row][0])) + "'," +
                                                    "'" + sqlText(StringUtil.toTrim(values[row][1])) + "'," +
                                                    ""+sqlValue(values[row][2])+"," +
                                                    ""+sqlValue(values[row][3])+","+
                                                    ""+sqlValue(values[row][4])+","+
                                                    "'"+StringUtil.QuotedString(values[row][5])+"'," +
                                                    "'"+StringUtil.QuotedString(values[row][6])+"'," +
                                                    "'"+StringUtil.QuotedString(values[row][7])+"'," +
                                                    "'"+sqlText(values[row][8])+"'," +
                                                    (values[row][9].toUpperCase().equals("FALSE") ? "0" : "1") + "," +
                                                    "'"+StringUtil.QuotedString(values[row][10])+"'," +
                                                    sqlValue(values[row][11])+"," +
                                                    sqlValue(values[row][12])+"," +
                                                    sqlValue(values[row][13])+"," +
                                                    "'"+sqlText(values[row][14])+"'," +
                                                    "'"+sqlText(values[row][15])+"'," +
                                                    "'"+sqlText(values[row][16])+"'" +
                            ")");
            }

             // A null values array returns false without touching the database; otherwise the
             // whole batch goes to execSql in one call, including an empty batch when values has
             // no rows.
             String[] sql = new String[arr.size()];
             if (arr != null )
             {
                 arr.toArray(sql);
                 arr.clear();
              }
              if (sql != null )
               {
                 return database.execSql(sql);
               }
        }
        return false;
    }
    /**
     * Each row supplies four positional values, all quoted; only the first two are trimmed before
     * quoting.
     */
    public boolean InsertToPriceType(String[][] values){
        ArrayList<String> arr= new ArrayList<String>();
        String type="INSERT INTO ";
        if(!useInsert){
            type="REPLACE INTO ";
        }
        if(values!=null){
            for(int row=0;row<values.length;row++){
                // With REPLACE a row whose key already exists is overwritten, so sending the same
                // price type twice keeps one row instead of failing.
                arr.add(type+"xw_P_PriceType values('" + sqlText(StringUtil.toTrim(values[row][0])) + "'," +
                                "'" + sqlText(StringUtil.toTrim(values[row][1])) + "'," +
                                "'"+sqlText(values[row][2])+"'," +
                                "'"+sqlText(values[row][3])+"')"
                );
            }

            String[] sql = new String[arr.size()];
            if (arr != null )
            {
                arr.toArray(sql);
                arr.clear();
            }
            if (sql != null )
            {
                return database.execSql(sql);
            }
        }
        return false;
    }
    /**
     * Before building statements, adds an isClient column to btype when a select * shows none,
     * matched exactly and case-sensitively; if that select returns null the column is not checked.
     * Each row then supplies 16 positional values.
     */
    public boolean InsertToBtype(String [][] values){

        //检查字段是否存在

        //检查isClient是否存在
        QueryResult qrBody = database.querySql("select * from btype" );
        if(qrBody!=null) {
            String[] cols=qrBody.getColsName();
            boolean hasIsClient=false;
            for (int i=0;i< cols.length;i++){
                if( cols[i]!= null  && cols[i].equals("isClient")){
                    hasIsClient=true;
                    break;
                }
            }
            if(!hasIsClient) {//不存在就添加
                // The new column is int, not null, default 9, so existing rows get 9 and the
                // positional inserts below must supply a value for it.
                database.execSql("alter table btype add isClient  int not null default 9");
            }
        }

        // Statements are built only after the column check, so the ALTER always runs before any
        // insert of the batch.
        ArrayList<String> arr= new ArrayList<String>();
        String type="INSERT INTO ";
        if(!useInsert){
            type="REPLACE INTO ";
        }
        if(values!=null) {
            for (int row = 0; row < values.length; row++) {
                // Columns 2 to 4, 9, 10, 12, 13 and 15 go through sqlValue; column 11 becomes 0
                // only for FALSE in any case and 1 otherwise; 6 to 8 use StringUtil.QuotedString
                // directly.
                arr.add(type+"btype values('" + sqlText(StringUtil.toTrim(values[row][0])) + "'," +
                                "'" + sqlText(StringUtil.toTrim(values[row][1])) + "'," +
                                "" + sqlValue(values[row][2]) + "," +
                                "" + sqlValue(values[row][3]) + "," +
                                "" + sqlValue(values[row][4]) + "," +
                                "'" + sqlText(values[row][5]) + "'," +
                                "'" + StringUtil.QuotedString(values[row][6]) + "'," +
                                "'" + StringUtil.QuotedString(values[row][7]) + "'," +
                                "'" + StringUtil.QuotedString(values[row][8]) + "'," +
                                sqlValue(values[row][9]) + "," +
                                sqlValue(values[row][10]) + "," +
                                (values[row][11].toUpperCase().equals("FALSE") ? "0" : "1") + "," +
                                sqlValue(values[row][12]) + "," +
                                sqlValue(values[row][13]) + "," +
                                "'" + sqlText(values[row][14]) + "'," +
                                sqlValue(values[row][15]) +
                                ")"
                );
            }

            String[] sql = new String[arr.size()];
            if (arr != null )
            {
                arr.toArray(sql);
                arr.clear();
            }
            if (sql != null )
            {
                return database.execSql(sql);
            }
        }
        return false;
    }
    /**
     * Each row supplies 11 positional values in the Department table's column order.
     */
    public boolean InsertToDepartment(String [][] values){
        ArrayList<String> arr= new ArrayList<String>();
        String type="INSERT INTO ";
        if(!useInsert){
            type="REPLACE INTO ";
        }
        if(values!=null) {
            for (int row = 0; row < values.length; row++) {
                // Column 7 becomes 0 for FALSE in any case and 1 otherwise; 2 to 4 and 9 go
                // through sqlValue, and 6 uses StringUtil.QuotedString directly.
                arr.add(type+"Department values('" + sqlText(StringUtil.toTrim(values[row][0])) + "'," +
                                "'" + sqlText(StringUtil.toTrim(values[row][1])) + "'," +
                                "" + sqlValue(values[row][2]) + "," +
                                "" + sqlValue(values[row][3]) + "," +
                                "" + sqlValue(values[row][4]) + "," +
                                "'" + sqlText(values[row][5]) + "'," +
                                "'" + StringUtil.QuotedString(values[row][6]) + "'," +
                                "" + (values[row][7].toUpperCase().equals("FALSE") ? "0" : "1") + "," +
                                "'" + sqlText(values[row][8]) + "'," +
                                sqlValue(values[row][9]) + "," +
                                "'" + sqlText(values[row][10]) + "'" +
                                ")"
                );
            }

            String[] sql = new String[arr.size()];
            if (arr != null )
            {
                arr.toArray(sql);
                arr.clear();
            }
            if (sql != null )
            {
                return database.execSql(sql);
            }
        }
        return false;
    }
    /**
     * Each row supplies 14 positional values in the employee table's column order.
     */
    public boolean InsertToEmployee(String [][] values){
        ArrayList<String> arr= new ArrayList<String>();
        String type="INSERT INTO ";
        if(!useInsert){
            type="REPLACE INTO ";
        }
        if(values!=null) {
            for (int row = 0; row < values.length; row++) {
                // Column 9 becomes 0 for FALSE in any case and 1 otherwise; 2 to 4, 11 and 12 go
                // through sqlValue, and 5 uses StringUtil.QuotedString directly.
                arr.add(type+"employee values('" + sqlText(StringUtil.toTrim(values[row][0])) + "'," +
                                "'" + sqlText(StringUtil.toTrim(values[row][1])) + "'," +
                                "" + sqlValue(values[row][2]) + "," +
                                "" + sqlValue(values[row][3]) + "," +
                                "" + sqlValue(values[row][4]) + "," +
                                "'" + StringUtil.QuotedString(values[row][5]) + "'," +
                                "'" + sqlText(values[row][6]) + "'," +
                                "'" + sqlText(values[row][7]) + "'," +
                                "'" + sqlText(values[row][8]) + "'," +
                                "" + (values[row][9].toUpperCase().equals("FALSE") ? "0" : "1") + "," +
                                "'" + sqlText(values[row][10]) + "'," +
                                sqlValue(values[row][11]) + "," +
                                sqlValue(values[row][12]) + "," +
                                "'" + sqlText(values[row][13]) + "'" +
                                ")"
                );
            }

            String[] sql = new String[arr.size()];
            if (arr != null )
            {
                arr.toArray(sql);
                arr.clear();
            }
            if (sql != null )
            {
                return database.execSql(sql);
            }
        }
        return false;
    }
    /**
     * Each row supplies 12 positional values in the Stock table's column order.
     */
    public boolean InsertToStock(String [][] values){
        ArrayList<String> arr= new ArrayList<String>();
        String type="INSERT INTO ";
        if(!useInsert){
            type="REPLACE INTO ";
        }
        if(values!=null) {
            for (int row = 0; row < values.length; row++) {
                // Column 7 becomes 0 for FALSE in any case and 1 otherwise; 2 to 4, 9 and 10 go
                // through sqlValue, and 5 uses StringUtil.QuotedString directly.
                arr.add(type+"Stock values('" + sqlText(StringUtil.toTrim(values[row][0]))+ "'," +
                                "'" + sqlText(StringUtil.toTrim(values[row][1])) + "'," +
                                "" + sqlValue(values[row][2]) + "," +
                                "" + sqlValue(values[row][3]) + "," +
                                "" + sqlValue(values[row][4]) + "," +
                                "'" + StringUtil.QuotedString(values[row][5]) + "'," +
                                "'" + sqlText(values[row][6]) + "'," +
                                "" + (values[row][7].toUpperCase().equals("FALSE") ? "0" : "1") + "," +
                                "'" + sqlText(values[row][8]) + "'," +
                                sqlValue(values[row][9]) + "," +
                                sqlValue(values[row][10]) + "," +
                                "'" + sqlText(values[row][11]) + "'" +
                                ")"
                );
            }

            String[] sql = new String[arr.size()];
            if (arr != null )
            {
                arr.toArray(sql);
                arr.clear();
            }
            if (sql != null )
            {
                return database.execSql(sql);
            }
        }
        return false;
    }
    /**
     * Each row supplies 12 positional values in the atype table's column order.
     */
    public boolean InsertToAtype(String [][] values){
        ArrayList<String> arr= new ArrayList<String>();
        String type="INSERT INTO ";
        if(!useInsert){
            type="REPLACE INTO ";
        }
        if(values!=null) {
            for (int row = 0; row < values.length; row++) {
                // Column 8 becomes 0 for FALSE in any case and 1 otherwise; 2, 3, 7 and 10 go
                // through sqlValue, and the rest are quoted with sqlText.
                arr.add(type+"atype values('" + sqlText(StringUtil.toTrim(values[row][0])) + "'," +
                                "'" + sqlText(StringUtil.toTrim(values[row][1])) + "'," +
                                "" + sqlValue(values[row][2]) + "," +
                                "" + sqlValue(values[row][3]) + "," +
                                "'" + sqlText(values[row][4]) + "'," +
                                "'" + sqlText(values[row][5]) + "'," +
                                "'" + sqlText(values[row][6]) + "'," +
                                "" + sqlValue(values[row][7]) + "," +
                                "" + (values[row][8].toUpperCase().equals("FALSE") ? "0" : "1") + "," +
                                "'" + sqlText(values[row][9]) + "'," +
                                sqlValue(values[row][10]) + "," +
                                "'" + sqlText(values[row][11]) + "'" +
                                ")"
                );
            }

            String[] sql = new String[arr.size()];
            if (arr != null )
            {
                arr.toArray(sql);
                arr.clear();
            }
            if (sql != null )
            {
                return database.execSql(sql);
            }
        }
        return false;
    }
    /**
     * Unlike the other imports this names its columns, so ModifiedOn is left out of the statement
     * and the row needs only four values.
     */
    public boolean InsertToBtypeLocation(String [][] values){
        ArrayList<String> arr= new ArrayList<String>();
        String type="INSERT INTO ";
        if(!useInsert){
            type="REPLACE INTO ";
        }
        if(values!=null){
            for (int row = 0; row < values.length; row++)
            {
                // IsUpload is always written as 1, which keeps these rows out of
                // getStringNeedUpBtypeLocation. Lng, Lat and NeedUpdate go through sqlValue, so a
                // value that is neither numeric nor the text null is stored as quoted text.
                arr.add(type+"BtypeLocation(BtypeID,Lng,Lat,NeedUpdate,IsUpload)" +
                        " values(" +
                        "'"+ sqlText(StringUtil.toTrim(values[row][0]))+"'," +
                        sqlValue(values[row][1])+"," +
                        sqlValue(values[row][2]) +"," +
                        sqlValue(values[row][3]) +","+
                        "1"+ ")"
                );
            }
            String[] sql = new String[arr.size()];
            if (arr != null )
            {
                arr.toArray(sql);
                arr.clear();
            }
            if (sql != null )
            {
                return database.execSql(sql);
            }
        }
        return false;
    }
    /**
     * Imports stock quantities into GoodsStocks, six positional values per row. With INSERT each
     * row gives one statement; with REPLACE each row gives three, in this order: delete the row
     * for the PTypeId and KtypeId pair, adjust GoodsStocksInLocal for that pair, then the REPLACE.
     */
    public boolean InsertToGoodsStock(String [][] values){
        ArrayList<String> arr= new ArrayList<String>();
        String type="INSERT INTO ";
        if(!useInsert){
            type="REPLACE INTO ";
        }
        if(values!=null){
            for (int row = 0; row < values.length; row++)
            {
                // This first string is kept only in INSERT mode; in REPLACE mode it is rebuilt
                // identically after the two extra statements.
                String sql = type+"GoodsStocks values(" +
                        "'" + sqlText(StringUtil.toTrim(values[row][0])) + "'," +
                        "'" + sqlText(StringUtil.toTrim(values[row][1])) + "'," +
                        sqlValue(values[row][2]) + "," +
                        sqlValue(values[row][3]) + "," +
                        sqlValue(values[row][4]) + "," +
                        "'" + sqlText(values[row][5]) + "'" +
                        ")";
                // The order matters: the delete and the local adjustment must come before the new
                // row in the batch, since execSql runs the batch in list order.
                if (!useInsert)
                {
                    //删除
                    sql= "delete from GoodsStocks where PTypeId='"
                            + sqlText(StringUtil.toTrim(values[row][0])) + "' AND KtypeId='" + sqlText(StringUtil.toTrim(values[row][1])) + "'";
                    arr.add(sql);
                    // Subtracts the uploaded part from the local change and zeroes it; with
                    // QtyChangedInLocal 5 and QtyUpload 3 the row becomes 2 and 0.
                    // StringUtil.format fills {0} with the ptype id and {1} with the ktype id.
                    sql = StringUtil.format("UPDATE GoodsStocksInLocal SET QtyUpload=0," +
                                    "QtyChangedInLocal=(QtyChangedInLocal-QtyUpload)" +
                                    " WHERE PtypeId='{0}' AND KtypeId='{1}'",
                            sqlText(StringUtil.toTrim(values[row][0])),
                            sqlText(StringUtil.toTrim(values[row][1])));
                    arr.add(sql);
                    sql = type+"GoodsStocks values(" +
                            "'" + sqlText(StringUtil.toTrim(values[row][0])) + "'," +
                            "'" + sqlText(StringUtil.toTrim(values[row][1])) + "'," +
                            sqlValue(values[row][2]) + "," +
                            sqlValue(values[row][3]) + "," +
                            sqlValue(values[row][4]) + "," +
                            "'" + sqlText(values[row][5]) + "'" +
                            ")";
                }
                arr.add(sql);
            }
            String[] sql = new String[arr.size()];
            if (arr != null )
            {
                arr.toArray(sql);
                arr.clear();
            }
            if (sql != null )
            {
                return database.execSql(sql);
            }
        }
        return false;
    }
    /**
     * Each row supplies eight positional values; columns 2 and 3 go through sqlValue and all
     * others are quoted with sqlText, the first two after trimming.
     */
    public boolean InsertToPtypeUnit(String [][] values){
        ArrayList<String> arr= new ArrayList<String>();
        String type="INSERT INTO ";
        if(!useInsert){
            type="REPLACE INTO ";
        }
        if(values!=null) {
            for (int row = 0; row < values.length; row++) {
                arr.add(type+ "xw_PtypeUnit values('" + sqlText(StringUtil.toTrim(values[row][0])) + "'," +
                                "'" + sqlText(StringUtil.toTrim(values[row][1]))+"'," +
                                sqlValue(values[row][2]) +"," +
                                sqlValue(values[row][3]) +"," +
                                "'"+sqlText(values[row][4]) + "'," +
                                "'"+ sqlText(values[row][5])+ "'," +
                                "'"+sqlText(values[row][6]) + "'," +
                                "'"+sqlText(values[row][7]) + "'" +
                                ")"
                );
            }

            String[] sql = new String[arr.size()];
            if (arr != null )
            {
                arr.toArray(sql);
                arr.clear();
            }
            if (sql != null )
            {
                return database.execSql(sql);
            }
        }
        return false;
    }
    /**
     * Each row supplies seven positional values; only column 3 goes through sqlValue, all others
     * are quoted with sqlText.
     */
    public boolean InsertToPtypePrice(String [][] values){
        ArrayList<String> arr= new ArrayList<String>();
        String type="INSERT INTO ";
        if(!useInsert){
            type="REPLACE INTO ";
        }
        if(values!=null) {
            for (int row = 0; row < values.length; row++) {
                arr.add(type+ "xw_P_PtypePrice values('" + sqlText(StringUtil.toTrim(values[row][0]))+ "'," +
                                "'" + sqlText(StringUtil.toTrim(values[row][1])) + "'," +
                                "'" + sqlText(values[row][2]) +"'," +
                                sqlValue(values[row][3]) +"," +
                                "'"+sqlText(values[row][4]) + "'," +
                                "'"+ sqlText(values[row][5])+ "'," +
                                "'"+ sqlText(values[row][6]) + "'" +
                                ")"
                );
            }

            String[] sql = new String[arr.size()];
            if (arr != null )
            {
                arr.toArray(sql);
                arr.clear();
            }
            if (sql != null )
            {
                return database.execSql(sql);
            }
        }
        return false;
    }
    /**
     * Each row supplies six positional values, all quoted with sqlText; only the first two are
     * trimmed.
     */
    public boolean InsertToPtypeBarCode(String [][] values){
        ArrayList<String> arr= new ArrayList<String>();
        String type="INSERT INTO ";
        if(!useInsert){
            type="REPLACE INTO ";
        }
        if(values!=null) {
            for (int row = 0; row < values.length; row++) {
                arr.add(type + "xw_PtypeBarCode values('" + sqlText(StringUtil.toTrim(values[row][0])) + "'," +
                                "'" + sqlText(StringUtil.toTrim(values[row][1])) + "'," +
                                "'" + sqlText(values[row][2]) + "'," +
                                "'" + sqlText(values[row][3]) + "'," +
                                "'" + sqlText(values[row][4]) + "'," +
                                "'" + sqlText(values[row][5]) + "'" +
                                ")"
                );
            }

            String[] sql = new String[arr.size()];
            if (arr != null) {
                arr.toArray(sql);
                arr.clear();
            }
            if (sql != null) {
                return database.execSql(sql);
            }
        }
        return false;
    }
    /**
     * Stores each client's price type, one row per BTypeId, creating the table first so a fresh
     * database can take the rows.
     */
    public boolean InsertToPtypeBPrice(String [][] values){
        //客户通路价格
        String Sql="";
        // The schema matches the one cleanTable creates, so either method can make the table
        // first.
        Sql = "CREATE TABLE IF NOT EXISTS xw_P_PtypeBPrice (" +
                "BTypeId   varchar(25)  PRIMARY KEY not null," +
                "PRTypeId  varchar(50)  not null)";
        database.execSql(Sql);

        ArrayList<String> arr= new ArrayList<String>();
        String type="INSERT INTO ";
        if(!useInsert){
            type="REPLACE INTO ";
        }
        if(values!=null)
        {
            for (int row = 0; row < values.length; row++)
            {
                String sql = type + "xw_P_PtypeBPrice values('" + sqlText(StringUtil.toTrim(values[row][0])) + "','"
                        + sqlText(StringUtil.toTrim(values[row][1])) + "')";
                // In REPLACE mode each row gives an UPDATE of PRTypeId for its BTypeId, then a
                // REPLACE of the same pair. The template uses {1} for the price type and {0} for
                // the client id, so row (B01, P2) sets PRTypeId P2 where BTypeId is B01.
                if (!useInsert)
                {
                    sql = StringUtil.format("UPDATE xw_P_PtypeBPrice SET PRTypeId='{1}' WHERE BTypeId='{0}'",
                            sqlText(StringUtil.toTrim(values[row][0])), sqlText(StringUtil.toTrim(values[row][1])));
                    arr.add(sql);
                    sql = type + "xw_P_PtypeBPrice values('" + sqlText(StringUtil.toTrim(values[row][0])) + "','"
                            + sqlText(StringUtil.toTrim(values[row][1])) + "')";
                }
                arr.add(sql);
            }

            String[] sql = new String[arr.size()];
            if (arr != null )
            {
                arr.toArray(sql);
                arr.clear();
            }
            if (sql != null )
            {
                return database.execSql(sql);
            }
        }
        return false;
    }

    /* 上传字段值：分隔符和换行换成空格 */
    private String fieldText(String value) {
        // Replaces fieldSeparator, then each lone CR and LF, with a space, so a CRLF pair becomes
        // two spaces: a\r\nb becomes a, two spaces, b. The argument must be non-null; every caller
        // checks that first.
        return value.replace(fieldSeparator, " ").replace("\r", " ").replace("\n", " ");
    }

    /* 文本值：按单引号字符串写入 SQL */
    private static String sqlText(String value) {
        // String.valueOf turns a null argument into the four-letter text null before quoting, so a
        // null reaches SQL as a quoted string, not as SQL NULL.
        return StringUtil.QuotedString(String.valueOf(value));
    }

    /* 数值：数字或 null 原样写入，其余按字符串写入 */
    private static String sqlValue(String value) {
        // The test uses the result of StringUtil.toTrim, while the quoted fallback below uses the
        // untouched value.
        String s = StringUtil.toTrim(value);
        // The text null in any case is returned bare, so it becomes SQL NULL. Numbers with an
        // optional sign, decimal point and exponent are returned bare as well: 12, -3.5, 5., .5
        // and 1.5e3 all match.
        if (s.equalsIgnoreCase("null")
                || s.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) {
            return s;
        }
        // Anything else, such as A01 or an empty string, is passed to sqlText and wrapped in
        // single quotes here.
        return "'" + sqlText(value) + "'";
    }

}
