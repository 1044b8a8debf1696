package unnamed;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.entity.EmployeeEntity;
import com.cytera.gjp.datainfo.entity.LoginUserEntity;
import com.cytera.gjp.datainfo.entity.ZtDbInfoEntity;
import com.cytera.gjp.ui.login.LoginResult;

import java.util.LinkedList;
import java.util.List;

public class LoginUserDao {
	private DatabaseAccess dbCommon = null;
    private MyApplication app;

	public LoginUserDao(MyApplication application) {
        this.app = application;
		dbCommon = application.dbManager.getDbcommon();
	}

    private EmployeeEntity findEmployee(String etypeId) {
        EmployeeEntity e;
        String sql = "SELECT * FROM employee WHERE etypeid= ? ";
        QueryResult res = dbCommon.querySql(sql, etypeId);
        if (res != null && res.getRows() > 0) {
            String[] title = res.getColsName();
            String[][] tableData = res.getData();
            e = new EmployeeEntity();
            if (title != null && tableData != null && tableData.length > 0) {
                SqlEntityMapper.SQL2VB(title, tableData[0], (e));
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
	 * 插入登录用户记录，缺少mobilelimit列时先补上该列
	 */
	public void insertZt(LoginUserEntity entity)
	{
		String sqlsel = "select * from loginuser where etypeid = ?";
		QueryResult res = dbCommon.querySql(sqlsel, "" + entity.getEtypeid());
		if (res != null && res.getRows() > 0)
		{
			String sqldel = "delete from loginuser where etypeid = ?";
			boolean isSucess = dbCommon.execSql(sqldel, "" + entity.getEtypeid());
			System.out.println("delete is " + isSucess);
		}
		if (res != null) {
            String[] c = res.getColsName();
            if (c != null) {
				boolean isok = false;
                for (String s : c) {
                	if (s.equals("mobilelimit")) {
						isok = true;
						break;
					}
                }
                if (!isok) {
                    String sql = "ALTER TABLE loginuser ADD COLUMN  mobilelimit TEXT NULL";
                    boolean isSucess = dbCommon.execSql(sql);
                    System.out.println(isSucess);
                }
            }
        }
        String sqlInsert = "insert into loginuser (etypeid,password,efullname,mobilelimit) values (?,?,?,?)";
		dbCommon.execSql(sqlInsert, "" + entity.getEtypeid(), entity.getPassword(),entity.getEfullname(),entity.getMobilelimit());
	}
	
	/**
	 * 登陆
	 */
	public LoginResult login(String efullname, String password)
	{
		LoginResult lr;
		String sql = "select * FROM loginuser WHERE efullname=? ";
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
				SqlEntityMapper.SQL2VB(title, tableData[0], (entity));
			}
			
			// 比较用户密码
			if (entity.getPassword().equals(password))
			{
				lr.setSuccess(true);
				EmployeeEntity e = findEmployee(entity.getEtypeid());
				if(e!=null){
					lr.setUserInfo(e);
				}else{
					EmployeeEntity efe = new EmployeeEntity();
					efe.setEtypeid(entity.getEtypeid());
					efe.setEfullname(efullname);
					lr.setUserInfo(efe);//如果员工表里找不到员工信息，登录也继续。
				}
				lr.setMobilelimit(entity.getMobilelimit());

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
		String sql = "select * FROM loginuser WHERE isSelected=1";
		QueryResult res = dbCommon.querySql(sql);
		if (res != null && res.getRows() > 0)
		{
			String[] title = res.getColsName();
			String[][] tableData = res.getData();
			entity = new LoginUserEntity();
			if (title != null && tableData != null && tableData.length > 0) {
				SqlEntityMapper.SQL2VB(title, tableData[0], (entity));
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
					SqlEntityMapper.SQL2VB(title, tableData[i], (entity));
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
