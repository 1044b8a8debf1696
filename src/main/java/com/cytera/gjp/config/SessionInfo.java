/*
 * Holds the logged-in operator's identity and account-set fields as strings that start empty and
 * go back to empty on clear(). getActionContextEntity builds a new ActionContextEntity on each
 * call from these fields plus the language, client type and IMEI read from the application's
 * StaticGlobalInfo, so it always reflects the values the setters last stored.
 */
package com.cytera.gjp.config;

import com.cytera.gjp.android.conf.MyApplication;

/**
 * The logged-in operator and account set, filled at login or by the server settings screen.
 */
public class SessionInfo {

	private MyApplication application;
	/**
	 * Every field starts as an empty string rather than null, so the getters return "" before
	 * login and after clear().
	 */
	private String etypeId = "", ticket = "", loginName = "", companyDbName = "", companyZt = "",
			syncServerAddress = "", mobilelimit = "";

	public SessionInfo(MyApplication app) {
		application = app;
	}

	public void clear() {
		etypeId = "";
		ticket = "";
		loginName = "";
		companyDbName = "";
		companyZt = "";
		syncServerAddress = "";
		mobilelimit = "";
	}

	public String getEtypeId() {
		return etypeId;
	}

	public void setEtypeId(String etypeId) {
		this.etypeId = etypeId;
	}

	/**
	 * Returns the same field as getEtypeId: the operator's etype id serves as the current user id.
	 */
	public String getCurrentUserId() {
		return etypeId;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getCompanyDbName() {
		return companyDbName;
	}

	public void setCompanyDbName(String companyDbName) {
		this.companyDbName = companyDbName;
	}

	public void setCompanyZt(String companyZt) {
		this.companyZt = companyZt;
	}

	public void setSyncServerAddress(String syncServerAddress) {
		this.syncServerAddress = syncServerAddress;
	}

	public void setMobilelimit(String mobilelimit) {
		this.mobilelimit = mobilelimit;
	}

	/**
	 * A session is given no server version, so the stored version alone decides the check.
	 */
	public String getServerVersion() {
		return "";
	}

	public ActionContextEntity getActionContextEntity() {
		// config is read when this method runs, not when the session is built. MyApplication
		// creates the session before it assigns config, so this must not be called until config is
		// set.
		StaticGlobalInfo config = application.config;
		ActionContextEntity context = new ActionContextEntity(companyZt, etypeId, loginName,
				config.getCurrentLanguageID(), companyDbName, mobilelimit);
		context.setClientType(config.getSystemClientType());
		context.setClientIMEI(config.getTheIMEI());
		return context;
	}
}
