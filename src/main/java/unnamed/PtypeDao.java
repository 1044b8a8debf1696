/*
 * Reads products (the ptype table) with their stock, units and prices from the local database
 * through the DatabaseAccess taken from the application's dbManager. Each method builds an SQL
 * string, runs it with querySql and maps each result row onto a new entity with
 * SqlEntityMapper.SQL2VB. The count, keyword lookup and paged list queries add baseWhere, so
 * products whose isStop is 1 are left out. The list queries either join stock for one warehouse id
 * or sum stock over all warehouses, adding the locally changed quantity to the stored one. The
 * unit method runs one price query per unit and then reorders each unit's prices.
 */
package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.PtypeEntity;
import com.cytera.gjp.datainfo.entity.PtypeUnitEntity;
import com.cytera.gjp.datainfo.entity.PtypeUnitPriceEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class PtypeDao {

	/**
	 * Set once in the constructor; every method runs its queries through this handle.
	 */
	private DatabaseAccess dbCommon = null;
	/**
	 * Filled into {0} of the count, single lookup and paged list queries; it names the alias p, so
	 * each of those queries must alias ptype as p.
	 */
	private final String baseWhere = " p.isStop!=1 ";

	/**
	 * Reads dbManager from the application at construction time, so the manager must already exist
	 * when this DAO is built.
	 */
	public PtypeDao(MyApplication application) {
		dbCommon = application.dbManager.getDbcommon();
	}

	/**
	 * Counts active products whose name pinyin, user code or any barcode contains the keyword;
	 * with an empty keyword it counts Leveal=1 products instead, as the keyword-free branch of the
	 * String list overload does. A null keyword throws at replace before any query runs.
	 */
	public int GetPtypeCount(String toFilterString) {
		StringBuilder sb = new StringBuilder();
		// 单引号转义,避免拼接进 SQL 时出错
		String keyword = toFilterString.replace("'", "''");

		// Like the list query, this count searches pnamepy, pusercode and barcodes.
		if (toFilterString.length() > 0) {
			sb.append(StringUtil
					.format("SELECT Count(*) FROM ptype p WHERE {0}  AND  (pnamepy like '%{1}%' OR  pusercode like '%{1}%'" +
									" OR p.PTypeId IN (select xw.PTypeId from xw_PtypeBarCode xw where xw.BarCode like '%{1}%'))",
							baseWhere, keyword));
		} else {
			sb.append(StringUtil.format(
					"SELECT Count(*) FROM ptype p WHERE {0} AND Leveal=1 ",
					baseWhere, keyword));
		}

		QueryResult qr = dbCommon.querySql(sb.toString());
		// No result or no rows gives 0 rather than reading data[0].
		if (qr == null || qr.getRows() <= 0) {
			return 0;
		}

		String[][] data = qr.getData(); // 数据集合 data.length : 返回记录的行数

		// COUNT(*) yields one row and one column as text; for example "42" is parsed to 42.
		return Integer.parseInt(data[0][0]);

	}

	
	//通过后台条码得到单品实体
	public PtypeEntity GetPtypeEntity(String toFilterString) {
		// Returns the first active product matching the keyword on name pinyin, user code or
		// barcode, or the first active product when the keyword is empty. LIMIT 1 has no ORDER BY,
		// so which match comes first is up to the database.
		StringBuilder sb = new StringBuilder();
		// 单引号转义,避免拼接进 SQL 时出错
		String keyword = toFilterString.replace("'", "''");

		if (toFilterString.length() > 0) {
			sb.append(StringUtil
					.format("SELECT * FROM ptype  p WHERE {0}  AND  (pnamepy like '%{1}%' OR  pusercode like '%{1}%'" +
								"OR PTypeId IN (select PTypeId from xw_PtypeBarCode  where BarCode like '%{1}%')) " +
								"LIMIT 1",
							baseWhere, keyword));
		} else {
			sb.append(StringUtil.format(
					"SELECT * FROM ptype p WHERE {0} LIMIT 1",
					baseWhere, keyword));
		}

		QueryResult qr = dbCommon.querySql(sb.toString());
		if (qr == null || qr.getRows() <= 0) {
			// Null means nothing matched; otherwise the entity is filled from the first row.
			return null;
		}

		String[] colName = qr.getColsName(); // 列名

		String[][] data = qr.getData(); // 数据集合 data.length : 返回记录的行数

		PtypeEntity entity = new PtypeEntity();
		if (colName != null && data != null && data.length > 0) {
			SqlEntityMapper.SQL2VB(colName, data[0], entity);
		}

		return entity;

	}

	
	//本地条码得到单品实体
	public PtypeEntity GetPtypeEntityByBarcode(String barcode) {
		
		// Finds a product by exact barcode through the barcode table joined to ptype. No baseWhere
		// is applied here, so stopped products are found too. String.valueOf turns a null barcode
		// into the text null rather than throwing.
		StringBuilder sb = new StringBuilder();
		sb.append("select p.* ");
		sb.append("from xw_PtypeBarcode c JOIN ptype p ON p.[ptypeid]=c.ptypeid");
		sb.append(" WHERE c.[barcode]='"+String.valueOf(barcode).replace("'", "''")+"'");
		
		
		QueryResult qr = dbCommon.querySql(sb.toString());
		if (qr == null || qr.getRows() <= 0) {
			return null;
		}

		String[] colName = qr.getColsName(); // 列名

		String[][] data = qr.getData(); // 数据集合 data.length : 返回记录的行数

		PtypeEntity entity = new PtypeEntity();
		if (colName != null && data != null && data.length > 0) {
			SqlEntityMapper.SQL2VB(colName, data[0], entity);
			// Only the first row is mapped when one barcode belongs to several products.
			return entity;
		}

		// Reached when the result has no column names or no data.
		return null;

	}

	
	//本地条码得到List
	public List GetPtypeEntityByBarcodeList(String barcode, int startIndex,
			int endIndex, String affectedKtypeId, String allStockName) {
		// Lists products whose barcode contains the given text, with a stock figure for each.
		StringBuilder sb = new StringBuilder();
		// 单引号转义,避免拼接进 SQL 时出错
		String escapedBarcode = String.valueOf(barcode).replace("'", "''");
		// String.valueOf keeps a null id from throwing here; the branch below tests
		// affectedKtypeId itself, so a null id still takes the all-warehouse branch.
		String escapedKtypeId = String.valueOf(affectedKtypeId).replace("'", "''");
		String escapedStockName = String.valueOf(allStockName).replace("'", "''");

		// 指定仓库下的货品库存
		sb.append(affectedKtypeId != null && affectedKtypeId.length() > 0 ? "select p.*,ifnull(k.kfullname,'"
						+ escapedStockName
						+ "') as kfullnameDes,(ifnull(g.Qty,0) + ifnull(gsl.QtyChangedInLocal,0)) as pStockcount from "
						+ " xw_PtypeBarcode c   JOIN ptype p ON p.[ptypeid]=c.ptypeid "
						+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid AND g.KtypeId='"
						+ escapedKtypeId
						+ "' "
						+ " LEFT JOIN Stock k ON k.ktypeid = g.KtypeId AND g.KtypeId='"
						+ escapedKtypeId
						+ "' "
						+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId AND g.KtypeId='"
						+ escapedKtypeId
						+ "' "
						+ " WHERE c.[barcode] like '%"+escapedBarcode+"%'" :

				// 为全部仓库下的货品库存之和
				"SELECT ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type,'ALLSTOCK_EMPTY' as kfullnameDes,sum(pStockcount) as pStockcount FROM ( "
								+ "select p.*,(ifnull(g.Qty,0) + ifnull(gsl.QtyChangedInLocal,0)) as pStockcount  FROM "
								+ " xw_PtypeBarcode c  JOIN ptype p ON p.[ptypeid]=c.ptypeid "
								+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid "
								+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId "
								+ " WHERE c.[barcode] like '%"+escapedBarcode+"%' "
								+ " ORDER BY p.ptypeid "
								+ " ) z GROUP BY ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type");

		// In the single-warehouse branch each join repeats the KtypeId test so other warehouses
		// add no rows, and kfullnameDes falls back to allStockName when the product has no stock
		// row there. In the all-warehouse branch the inner query gives one row per product,
		// matching barcode and warehouse, and the outer GROUP BY sums pStockcount. The local
		// change is joined on g's columns, so it only adds where a GoodsStocks row exists.
		QueryResult qr = dbCommon.querySql(sb.toString());
		if (qr == null || qr.getRows() <= 0) {
			// No rows gives an empty list here, not null.
			return new ArrayList();
		}

		String[] colName = qr.getColsName(); // 列名

		String[][] data = qr.getData(); // 数据集合 data.length : 返回记录的行数

		List result = new ArrayList();

		if (colName != null && data != null && data.length > 0) {
			for (int i = 0; i < data.length; i++) {
				// One new entity per row; SQL2VB matches the column names to the entity.
				PtypeEntity entity = new PtypeEntity();
				SqlEntityMapper.SQL2VB(colName, data[i], entity);

				result.add(entity);

			}
		}

		return result;

	}

	
	
	/**
	 * Pages through the active direct children of pEntity, that is rows whose parid equals its
	 * ptypeid, with stock computed as in the barcode list.
	 */
	public List GetPtypeEntityList(PtypeEntity pEntity, int startIndex,
			int endIndex, String affectedKtypeId, String allStockName) {
		StringBuilder sb = new StringBuilder();
		// 单引号转义,避免拼接进 SQL 时出错
		String escapedKtypeId = String.valueOf(affectedKtypeId).replace("'", "''");
		String escapedStockName = String.valueOf(allStockName).replace("'", "''");

		// 指定仓库下的货品库存
		sb.append(affectedKtypeId != null && affectedKtypeId.length() > 0 ? "select p.*,ifnull(k.kfullname,'"
						+ escapedStockName
						+ "') as kfullnameDes,(ifnull(g.Qty,0) + ifnull(gsl.QtyChangedInLocal,0)) as pStockcount from ptype p "
						+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid AND g.KtypeId='"
						+ escapedKtypeId
						+ "' "
						+ " LEFT JOIN Stock k ON k.ktypeid = g.KtypeId AND g.KtypeId='"
						+ escapedKtypeId
						+ "' "
						+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId AND g.KtypeId='"
						+ escapedKtypeId
						+ "' "
						+ " WHERE {0} {1} "
						+ " ORDER BY p.ptypeid LIMIT {2}, {3} " :

				// 为全部仓库下的货品库存之和
				"SELECT ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type,'ALLSTOCK_EMPTY' as kfullnameDes,sum(pStockcount) as pStockcount FROM ("
								+ "select p.*,(ifnull(g.Qty,0) + ifnull(gsl.QtyChangedInLocal,0)) as pStockcount from ptype p "
								+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid "
								+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId "
								+ " WHERE {0} {1}  "
								+ " ) z GROUP BY ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type"
								+ " ORDER BY ptypeid LIMIT {2}, {3} ");

		// LIMIT {2}, {3} is offset then row count, so endIndex is passed on as the number of rows
		// to return, not as a last index. In the all-warehouse branch the limit pages the grouped
		// products, so each product comes once with the stock of all its warehouses.
		sb = new StringBuilder(StringUtil.format(sb.toString(), // 替换上面的 {0},
																	// {1},
																	// {2},
																	// {3}
				// {0} 排除已停用的货品
				baseWhere,
				// {1} 指定上级的货品
				"AND p.parid='" + String.valueOf(pEntity.getPtypeid()).replace("'", "''") + "' ",
				// {2}
				startIndex,
				// {3}
				endIndex));

		// Runs the query after all four placeholders are filled; startIndex is the offset.
		QueryResult qr = dbCommon.querySql(sb.toString());
		if (qr == null || qr.getRows() <= 0) {
			// An empty page gives null rather than an empty list, so callers must check for null.
			return null;
		}

		String[] colName = qr.getColsName(); // 列名

		String[][] data = qr.getData(); // 数据集合 data.length : 返回记录的行数

		List result = new LinkedList();

		for (int i = 0; i < data.length; i++) {
			PtypeEntity entity = new PtypeEntity();
			if (colName != null && data != null && data.length > 0) {
				SqlEntityMapper.SQL2VB(colName, data[i], entity);
			}

			// Stamps each entity with the warehouse id its stock was read for, even when that id
			// is null or empty.
			entity.setKtypeid(affectedKtypeId);

			result.add(entity);

		}

		return result;

	}

	// 按名称拼音、编号或条码查询货品列表
	public List GetPtypeEntityList(String toFilterString, int startIndex,
			int endIndex, String affectedKtypeId, String allStockName) {
		// Same two stock branches as the parent-based overload, but {1} holds a keyword filter
		// instead of a parent id.
		StringBuilder sb = new StringBuilder();
		// 单引号转义,避免拼接进 SQL 时出错
		String escapedKtypeId = String.valueOf(affectedKtypeId).replace("'", "''");
		String escapedStockName = String.valueOf(allStockName).replace("'", "''");

		// 指定子仓库下的货品库存
		sb.append(affectedKtypeId != null && affectedKtypeId.length() > 0 ? "select p.*,ifnull(k.kfullname,'"
						+ escapedStockName
						+ "') as kfullnameDes,(ifnull(g.Qty,0) + ifnull(gsl.QtyChangedInLocal,0)) as pStockcount from ptype p "
						+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid AND g.KtypeId='"
						+ escapedKtypeId
						+ "' "
						+ " LEFT JOIN Stock k ON k.ktypeid = g.KtypeId AND g.KtypeId='"
						+ escapedKtypeId
						+ "' "
						+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId AND g.KtypeId='"
						+ escapedKtypeId
						+ "' "
						+ " WHERE {0} {1} "
						+ " ORDER BY p.ptypeid LIMIT {2}, {3} " :

				// 为全部仓库下的货品库存之和
				"SELECT ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type,'ALLSTOCK_EMPTY' as kfullnameDes,sum(pStockcount) as pStockcount FROM ("
								+ "select p.*,(ifnull(g.Qty,0) + ifnull(gsl.QtyChangedInLocal,0)) as pStockcount from ptype p "
								+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid "
								+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId "
								+ " WHERE {0} {1}  "
								+ " ) z GROUP BY ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type"
								+ " ORDER BY ptypeid LIMIT {2}, {3} ");

		
		// Built apart from the main SQL so the {1} slot takes either the keyword test or the
		// Leveal test.
		String filter;
		// 没有筛选条件时只取 Leveal=1 的货品,否则按名称拼音、编号或条码筛选
		
		if (toFilterString.length() > 0) {
			filter = StringUtil
							.format("AND  (p.pnamepy like '%{0}%' OR  p.pusercode like '%{0}%' OR p.PTypeId IN (select xw.PTypeId from xw_PtypeBarCode xw where xw.BarCode like '%{0}%') )",
									toFilterString.replace("'", "''"));
		} else {
			// With no keyword only Leveal=1 products are listed, matching what GetPtypeCount
			// counts for an empty keyword.
			filter = " AND p.Leveal=1 ";
		}

		// Same rule as above: {3} is a row count. For example, startIndex 20 and endIndex 10
		// return rows 21 to 30. The all-warehouse branch pages the grouped products.
		sb = new StringBuilder(StringUtil.format(sb.toString(), // 替换上面的 {0},
																	// {1},
																	// {2},
																	// {3}
				// {0} 排除已停用的货品
				baseWhere,
				// {1}
				filter,
				// {2}
				startIndex,
				// {3}
				endIndex));

		QueryResult qr = dbCommon.querySql(sb.toString());
		if (qr == null || qr.getRows() <= 0) {
			// An empty page gives null, as in the other paged overload.
			return null;
		}

		String[] colName = qr.getColsName(); // 列名

		String[][] data = qr.getData(); // 数据集合 data.length : 返回记录的行数

		List result = new LinkedList();

		for (int i = 0; i < data.length; i++) {
			PtypeEntity entity = new PtypeEntity();
			if (colName != null && data != null && data.length > 0) {
				SqlEntityMapper.SQL2VB(colName, data[i], entity);
			}

			result.add(entity);

		}

		return result;

	}

	
	
	/**
	 * 货品单位明细
	 * 
	 * @param bTypeId
	 *            往来单位ID
	 * @param pTypeId
	 *            商品ID
	 * @param pWholePrice
	 *            为 1 时价格从高到低排序,否则从低到高
	 */
	@SuppressWarnings("unchecked")
	public Vector GetPtypeUnitAndPricesList(String bTypeId, String pTypeId,
			int pWholePrice) {

		// 基本单位的价格
		String basePriceSql = "SELECT t.price FROM xw_P_PtypePrice t JOIN xw_PtypeUnit u ON u.Ordid=t.UnitID AND t.PTypeId=u.PTypeId AND u.IsBase=1 WHERE t.PTypeId=? ";
		// The base price is the first price row for the unit flagged IsBase. With no such row
		// basePrice stays 0.0, so the fallback prices below become 0. Double.valueOf throws on
		// text that is not a number.
		String[][] baseData = dbCommon.querySql(basePriceSql, pTypeId).getData();
		double basePrice = 0.0;
		if (baseData != null && baseData.length > 0) {
			basePrice = Double.valueOf(baseData[0][0]);
		}

		StringBuilder sb = new StringBuilder();
		// 货品单位
		sb.append("SELECT * FROM xw_PtypeUnit WHERE PTypeId=?");

		// The ? is bound to pTypeId; units come back in the database's order, not sorted.
		QueryResult qr = dbCommon.querySql(sb.toString(), pTypeId);
		if (qr == null || qr.getRows() <= 0) {
			return new Vector();
		}

		String[] colName = qr.getColsName(); // 列名

		String[][] data = qr.getData(); // 数据集合 data.length : 返回记录的行数

		Vector result = new Vector();

		for (int i = 0; i < data.length; i++) {
			PtypeUnitEntity entity = new PtypeUnitEntity();
			if (colName != null && data != null && data.length > 0) {
				SqlEntityMapper.SQL2VB(colName, data[i], entity);
			}

			// The sort applies only to the price rows of the current unit.
			String priceOrderBy = "";
			// 价格排序方式
				if (pWholePrice == 1) {
					priceOrderBy = "ORDER BY t.Price DESC";
				} else {
					priceOrderBy = "ORDER BY t.Price ASC";
				}

			// One price query per unit, matching the unit's Ordid against UnitId and joining the
			// price type table for PRName.
			QueryResult priceQueryResult = dbCommon
					.querySql("SELECT t.*,ppt.PRName FROM xw_P_PtypePrice t JOIN xw_P_PriceType ppt ON ppt.PRTypeId = t.PRTypeId WHERE t.PTypeId=? AND UnitId=? "
							+ priceOrderBy, pTypeId, entity.getOrdid());
			if (priceQueryResult != null && priceQueryResult.getData() != null
					&& priceQueryResult.getRows() > 0) {
				String[][] subData = priceQueryResult.getData(); // 数据集合 data.length
																	// : 返回记录的行数
				String[] subColName = priceQueryResult.getColsName(); // 列名
				// Each price row becomes an entity appended to this unit's prices.
				for (int a = 0; a < subData.length; a++) {

					if (subColName != null && subData != null
							&& subData.length > 0) {
						PtypeUnitPriceEntity priceEntity = new PtypeUnitPriceEntity();
						SqlEntityMapper.SQL2VB(subColName, subData[a],
								priceEntity);
						entity.getPrices().addElement(priceEntity);

					}

				}
			}
			// 没有设置过价格时,默认价格为换算率乘以基本单位的价格
			else {
				// Used only when the unit has no price rows. For example, URate 12 and basePrice
				// 2.5 give a price of 30.0, labelled with the unit's Unit1 name.
				PtypeUnitPriceEntity priceEntity = new PtypeUnitPriceEntity();
				priceEntity.setPrice(entity.getURate() * basePrice);
				priceEntity.setPRName(entity.getUnit1() + "的基本价格");

				entity.getPrices().addElement(priceEntity);

			}

			// 如果价格里有价格类型 0101 的价格,则把它放到最前面
			Vector prices = entity.getPrices();
			// Moves only the first price of type 0101 to index 0; break ends the scan once the
			// Vector has been changed.
			for (int k = 0; k < prices.size(); k++) {
				PtypeUnitPriceEntity currentPriceEntity = (PtypeUnitPriceEntity) prices.elementAt(k);
				String currentPrTypeId = currentPriceEntity.getPRTypeId();
				if (currentPrTypeId != null
						&& currentPrTypeId
								.equals("0101")) {

					prices.removeElement(currentPriceEntity);// 先移除掉
					prices
							.insertElementAt(currentPriceEntity, 0);// 然后添加到首部
					break;
				}
			}

			// 指定往来单位时,把该单位对应的价格类型放到最前面
			if (bTypeId != null && bTypeId.length() > 0) {

				// Reads the price type tied to trading unit bTypeId and uses only the first row;
				// it runs inside the unit loop, once for each unit.
				String strPriceTypeSql = "SELECT PRTypeId FROM  xw_P_PtypeBPrice WHERE BTypeId = '"
						+ bTypeId.replace("'", "''") + "'";
				QueryResult customerPriceTypeResult = dbCommon.querySql(strPriceTypeSql);
				if (customerPriceTypeResult != null && customerPriceTypeResult.getRows() > 0) {
					String strPRTypeId = customerPriceTypeResult.getData()[0][0]; // 该往来单位对应的价格类型ID

					Vector priceVector = entity.getPrices();
					// Moving element k to index 0 shifts the earlier items right, and k then moves
					// on to the next unchecked item. This runs after the 0101 move, so the trading
					// unit's price type ends up ahead of 0101.
					for (int k = 0; k < priceVector.size(); k++) {
						PtypeUnitPriceEntity currentPriceEntity = (PtypeUnitPriceEntity) priceVector
								.elementAt(k);
						if (currentPriceEntity.getPRTypeId() != null
								&& currentPriceEntity.getPRTypeId()
										.equals(strPRTypeId)) {

							priceVector.remove(currentPriceEntity);// 先移除掉
							priceVector.insertElementAt(currentPriceEntity, 0);// 然后添加到首部

						}
					}

				}
			}

			// The unit is added after all of its prices are filled and ordered.
			result.add(entity);

		}

		return result;

	}

	// 获取货品单位列表
	@SuppressWarnings({ "unchecked", "unused" })
	public Vector GetPtypeUnitList(String pTypeId) {
		// Returns a product's units sorted by URate ascending, without prices; an empty Vector
		// when it has none.
		StringBuilder sb = new StringBuilder();
		// 货品单位
		sb.append("SELECT * FROM xw_PtypeUnit WHERE PTypeId=? ORDER BY URate ");

		QueryResult qr = dbCommon.querySql(sb.toString(), pTypeId);
		if (qr == null || qr.getRows() <= 0) {
			return new Vector();
		}

		String[] colName = qr.getColsName(); // 列名

		String[][] data = qr.getData(); // 数据集合 data.length : 返回记录的行数

		Vector result = new Vector();

		// One mapped entity per row, kept in URate order.
		for (int i = 0; i < data.length; i++) {
			PtypeUnitEntity entity = new PtypeUnitEntity();
			if (colName != null && data != null && data.length > 0) {
				SqlEntityMapper.SQL2VB(colName, data[i], entity);
			}

			result.add(entity);

		}

		return result;

	}
}
