/*
 * Writes to the OperaterLocation table through the application's common database. One method
 * records a location, creating the table first if it does not exist. The other sets the upload
 * flag for a coordinate ID. Both return the result of execSql.
 */
package unnamed;

import android.database.DatabaseUtils;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.OperaterLocationEntity;

public class OperaterLocationDao  {
	
	private DatabaseAccess db=null;
	
	public OperaterLocationDao(MyApplication application) {
		this.db=application.dbManager.getDbcommon();
	}
	
	/**
	 * 更新位置上传状态
	 */
	public boolean UpdateIsUpLoad(String CoordinateUid,int isUpload,String errorCode){
		// {0} becomes the quoted, escaped ID, or the word NULL when the ID is null, and {1}
		// becomes the flag. errorCode is passed as a third argument that the template never uses.
		String sql = StringUtil.format("UPDATE OperaterLocation SET IsUpload={1} WHERE CoordinateUid={0}",
                CoordinateUid == null ? "NULL" : DatabaseUtils.sqlEscapeString(CoordinateUid), "" + isUpload,errorCode);
        return this.db.execSql(sql);
	}

	/**
	 * 插入位置记录
	 */
	public boolean insertOperaterLocation(OperaterLocationEntity location){
		// IF NOT EXISTS makes this statement do nothing once the table exists, so every insert can
		// run it first.
		String sql="CREATE TABLE IF NOT EXISTS OperaterLocation ( "
        	+"CoordinateUid varchar(36) not null, "
        	+"OperaterID\t\t varchar(25)  not null, "
        	+"CreatedOn \t datetime   not null, "
        	+"Lng \t\tdouble default 0 , "
        	+"Lat   \t\tdouble default 0, "
        	+"IsUpload int default 0 "
        	+")";
		this.db.execSql(sql);
		// IsUpload is left out and takes its default of 0. CreatedOn is given as an unquoted
		// DATETIME('now','localtime') expression, so SQLite evaluates it to the local time of the
		// insert.
		sql="INSERT INTO OperaterLocation (CoordinateUid, OperaterID, Lng, Lat, CreatedOn)"+
		" VALUES ('{0}', '{1}', {2}, {3}, {4})";
		sql = StringUtil.format(sql,location.getCoordinateUid(),location.getOperaterID(),location.getLng(),location.getLat(),
				"DATETIME('now','localtime')");
		 // Only the insert's result is returned; the result of the create statement is not
		 // checked.
		 return this.db.execSql(sql);
		
	}
	
}
