/*
 * Keeps the device-side login table. insertZt replaces a user's row and stores a salted PBKDF2
 * hash in place of the password, and login finds a row by full name and checks the password by
 * rehashing it with the stored salt. The select and update methods read and move the isSelected
 * marker. On success, login also attaches employee details, falling back to a minimal
 * EmployeeEntity, and the selected company database from ZtSelector.
 */
package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.EmployeeEntity;
import com.cytera.gjp.datainfo.entity.LoginUserEntity;
import com.cytera.gjp.datainfo.entity.ZtDbInfoEntity;
import com.cytera.gjp.ui.login.LoginResult;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class LoginUserDao {
	private DatabaseAccess dbCommon = null;
    private MyApplication app;

	public LoginUserDao(MyApplication application) {
        this.app = application;
		dbCommon = application.dbManager.getDbcommon();
	}

    /**
     * Returns null when no employee row matches; otherwise only the first row is mapped.
     */
    private EmployeeEntity findEmployee(String etypeId) {
        EmployeeEntity e;
        String sql = "SELECT * FROM employee WHERE etypeid= ? ";
        QueryResult res = dbCommon.querySql(sql, etypeId);
        if (res != null && res.getRows() > 0) {
            String[] title = res.getColsName();
            String[][] tableData = res.getData();
            e = new EmployeeEntity();
            if (title != null && tableData != null && tableData.length > 0) {
                SqlEntityMapper.SQL2VB(title, tableData[0], e);
            }
        } else {
            e = null;
        }
        return e;
    }

	/**
	 * 清除loginuser全部记录
	 */
	public boolean clearAllUserData() {
		String sql = "delete from loginuser";
		boolean isSucess = dbCommon.execSql(sql);
		System.out.println("delete is " + isSucess);
		return isSucess;
	}

	/**
	 * PBKDF2 hash of a password as "salt:hash"; the salt is the part of stored up to its colon.
	 */
	private static String hashPassword(String password, String stored) {
		// The salt keeps its trailing colon, so the result has the same salt:hash shape as the
		// stored value and login can compare the two strings directly. For stored text a1:ff the
		// salt is a1: and the result is a1: followed by the hex of a 256-bit, 10000-iteration
		// hash; toString(16) drops leading zero digits on both sides alike.
		String salt = stored.substring(0, stored.indexOf(':') + 1);
		try {
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
					String.valueOf(password).toCharArray(), salt.getBytes("UTF-8"), 10000, 256)).getEncoded();
			return salt + new BigInteger(1, hash).toString(16);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 插入登录用户记录（密码只存其哈希），缺少mobilelimit列时先补上该列
	 */
	public void insertZt(LoginUserEntity entity)
	{
		String sqlsel = "select * from loginuser where etypeid = ?";
		// At most one row per etypeid is kept: an existing one is deleted before the insert.
		QueryResult res = dbCommon.querySql(sqlsel, "" + entity.getEtypeid());
		if (res != null && res.getRows() > 0)
		{
			String sqldel = "delete from loginuser where etypeid = ?";
			boolean isSucess = dbCommon.execSql(sqldel, "" + entity.getEtypeid());
			System.out.println("delete is " + isSucess);
		}
		// The select's column names are reused to check for mobilelimit, which the insert below
		// names; the column is added only when the result and its names are present.
		if (res != null) {
            String[] columns = res.getColsName();
            if (columns != null) {
				boolean hasMobilelimit = false;
                for (String s : columns) {
                	if (s.equals("mobilelimit")) {
						hasMobilelimit = true;
						break;
					}
                }
                if (!hasMobilelimit) {
                    String sql = "ALTER TABLE loginuser ADD COLUMN  mobilelimit TEXT NULL";
                    boolean isSucess = dbCommon.execSql(sql);
                    System.out.println(isSucess);
                }
            }
        }
        String sqlInsert = "insert into loginuser (etypeid,password,efullname,mobilelimit) values (?,?,?,?)";
		// Each insert gets a fresh random 64-bit hex salt, so equal passwords hash differently per
		// row.
		dbCommon.execSql(sqlInsert, "" + entity.getEtypeid(),
				hashPassword(entity.getPassword(), new BigInteger(64, new SecureRandom()).toString(16) + ":"),
				entity.getEfullname(),entity.getMobilelimit());
	}
	
	/**
	 * 登陆
	 */
	public LoginResult login(String efullname, String password)
	{
		LoginResult lr;
		String sql = "select * FROM loginuser WHERE efullname=? ";
		// When full names repeat, only the first matching row is checked.
		QueryResult res = dbCommon.querySql(sql, efullname);
		lr = new LoginResult();
		
		if (res == null || !(res.getRows() > 0))
		{
			lr.setSuccess(false);
			lr.setErrorString("用户名不存在");
		} else
		{
			String[][] tableData = res.getData();
			String[] title = res.getColsName();
			LoginUserEntity entity = new LoginUserEntity();
			if (title != null && tableData != null && tableData.length > 0) {
				SqlEntityMapper.SQL2VB(title, tableData[0], entity);
			}
			
			// 比较用户密码的哈希
			if (hashPassword(password, entity.getPassword()).equals(entity.getPassword()))
			{
				lr.setSuccess(true);
				EmployeeEntity e = findEmployee(entity.getEtypeid());
				if(e!=null){
					lr.setUserInfo(e);
				}else{
					EmployeeEntity fallback = new EmployeeEntity();
					fallback.setEtypeid(entity.getEtypeid());
					fallback.setEfullname(efullname);
					lr.setUserInfo(fallback);//如果员工表里找不到员工信息，登录也继续。
				}
				lr.setMobilelimit(entity.getMobilelimit());

                // Company name and database come from the currently selected company, not from the
                // user row.
                ZtDbInfoEntity zt = new ZtSelector(app).selectZtSeleted();
                lr.setCompanyDbName(zt.getDbname());
                lr.setCompanyZt(zt.getFullname());
			} else
			{
				lr.setSuccess(false);
				lr.setErrorString("用户名密码错误");
			}
		}
		return lr;
	}

	/**
	 * 查询
	 */
	public LoginUserEntity selectUserSeleted()
	{
		LoginUserEntity entity;
		// Returns the first row marked selected, or null when none is.
		String sql = "select * FROM loginuser WHERE isSelected=1";
		QueryResult res = dbCommon.querySql(sql);
		if (res != null && res.getRows() > 0)
		{
			String[] title = res.getColsName();
			String[][] tableData = res.getData();
			entity = new LoginUserEntity();
			if (title != null && tableData != null && tableData.length > 0) {
				SqlEntityMapper.SQL2VB(title, tableData[0], entity);
			}
		} else
		{
			entity = null;
		}
		return entity;
	}

	public List selectUsers()
	{
		String sql = "select * FROM loginuser ";
		QueryResult res = dbCommon.querySql(sql);
		List list = new LinkedList();
		if (res != null && res.getRows() > 0)
		{
			String[] title = res.getColsName();
			String[][] tableData = res.getData();
			for (int i = 0; i < tableData.length; i++) {
				LoginUserEntity entity = new LoginUserEntity();
				if (title != null && tableData != null && tableData.length > 0) {
					SqlEntityMapper.SQL2VB(title, tableData[i], entity);
				}
				list.add(entity);
			}
		}
		return list;
	}
	
	/**
	 * 更新所选择的用户
	 */
	public void updateSelectedUser(String etypeid)
	{
		try
		{
			// Every row is cleared before the chosen etypeid is marked, so only that user stays
			// selected; failures are only printed.
			String sql = "update loginuser Set isSelected=0 ";
			dbCommon.execSql(sql);
			String sql1 = "update loginuser Set isSelected=1 WHERE etypeid=?";
			dbCommon.execSql(sql1, etypeid);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
