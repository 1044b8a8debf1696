/*
 * A serializable bean carrying the caller's session context: company, user, language, database,
 * client type and device id. It exposes nine fields by index through AbsValueBean:
 * getPropertyAbsInfo names each index, getProperty reads it and setProperty writes it. All three
 * throw RuntimeException for an index outside 0 to 8. Some external names differ from the field
 * names, for example companyZt is published as CompanyId.
 */
package com.cytera.gjp.config;

import com.cytera.gjp.datainfo.AbsPropertyInfo;
import com.cytera.gjp.datainfo.AbsValueBean;

import java.io.Serializable;

public  class  ActionContextEntity extends AbsValueBean implements Serializable{
	/**
	 * companyZt is written by both setCompanyZt and setCompanyId.
	 */
	private String companyZt,userId,languageCode;
	private String unitId,dbName,clientIMEI,userName;
	private int clientType;
	private String mobilelimt;

	

	
	public ActionContextEntity(){
		
	}
	/**
	 * Leaves dbName, mobilelimt, unitId and clientIMEI null and clientType 0.
	 */
	public ActionContextEntity(String company,String user,String uname,String language){
		companyZt=company;
		userId=user;
		languageCode=language;
		userName=uname;
	}
	
	public ActionContextEntity(String company,String user,String uname,String language,String dbName,String mobilelimt){
		companyZt=company;
		userId=user;
		languageCode=language;
		this.dbName=dbName;
		userName=uname;
		this.mobilelimt = mobilelimt;
	}



	

	public String getClientIMEI() {
		return clientIMEI;
	}
	public int getClientType() {
		return clientType;
	}
	public String getCompanyZt() {
		return companyZt;
	}
	
	public String getDbName() {
		return dbName;
	}

	
	public String getLanguageCode() {
		return languageCode;
	}

	public String getMobilelimt() {
		return mobilelimt;
	}

	@Override
	public Object getProperty(int arg0) {
		Object retvalue=null;
		switch(arg0){
		case 0:
			// Returns an autoboxed Integer, while setProperty at index 0 expects a String:
			// setProperty(0, "2") followed by getProperty(0) gives Integer 2, not "2".
			retvalue=clientType;
			break;
		case 1:
			retvalue=companyZt;
			break;
		case 2:
			retvalue=languageCode;
			break;
		case 3:
			retvalue=this.unitId;
			break;
		case 4:
			retvalue=userId;
			break;
		case 5:
			retvalue=dbName;
			break;
		case 6:
			retvalue=this.clientIMEI;
			break;
		case 7:
			retvalue = this.userName;
			break;
		case 8:
			retvalue = this.mobilelimt;
			break;
		default:
			throw new RuntimeException("Index Out of Bounds : " + arg0);
		}
		
		return retvalue;
	}

	@Override
	public void getPropertyAbsInfo(int arg0, AbsPropertyInfo arg1) {
		switch(arg0){
		case 0:
			arg1.name="ClientType";
			break;
		case 1:
			arg1.name="CompanyId";
			break;
		case 2:
			arg1.name="LanguageCode";
			break;
		case 3:
			arg1.name="UnitId";
			break;
		case 4:
			arg1.name="UserId";
			break;
		case 5:
			arg1.name="DBName";
			break;
		case 6:
			arg1.name="ClientIMEI";
			break;
		case 7:
			arg1.name="UserName";
			break;
		case 8:
			// The published name is spelled differently from the field mobilelimt.
			arg1.name="mobilelimit";
			break;
		default:
			throw new RuntimeException("Index Out of Bounds : " + arg0);
		}
		
	}

	@Override
	public int getPropertyCount() {
		// Counts indexes 0 to 8, the range the three switch methods accept.
		return 9;
	}

	

	public String getUnitId() {
		return unitId;
	}

	

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return this.userName;
	}



	

	public void setClientIMEI(String clientIMEI) {
		this.clientIMEI = clientIMEI;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	
	/**
	 * Writes the same field as setCompanyZt.
	 */
	public void setCompanyId(String companyId) {
		this.companyZt = companyId;
	}
	

	public void setCompanyZt(String companyZt) {
		this.companyZt = companyZt;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public void setMobilelimt(String mobilelimt) {
		this.mobilelimt = mobilelimt;
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		switch(arg0){
		case 0:
			// A null or non-numeric string makes parseInt throw NumberFormatException.
			this.clientType=Integer.parseInt((String) arg1);
			break;
		case 1:
			this.companyZt=(String)arg1;
			break;
		case 2:
			this.languageCode=(String)arg1;
			break;
		case 3:
			this.unitId=(String) arg1;
			break;
		case 4:
			userId=(String) arg1;
			break;
		case 5:
			dbName=(String)arg1;
			break;
		case 6:
			this.clientIMEI=(String)arg1;
			break;
		case 7:
			this.userName = (String) arg1;
			break;
		case 8:
			this.mobilelimt=(String)arg1;
			break;
		default:
			throw new RuntimeException("Index Out of Bounds : " + arg0);
		}
		
	}


	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
	
	

}
