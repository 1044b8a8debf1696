/*
 * Holds application-wide settings and runtime state: current company, user and language, local
 * database and service locations, web service addresses, versions, sync and update flags, UI
 * options, and a map of objects by string key. Nearly every member is a plain getter or setter
 * over its own field. The server version methods also read application.session on each call and
 * reconcile it with the cached value through StringUtil.compareVersion. So the MyApplication given
 * to the constructor must have a session before either method is called. The object map is created
 * by the first setObject and dropped by cleanObject.
 */
package com.cytera.gjp.config;

import com.cytera.gjp.android.conf.MyApplication;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.StringUtil;

public class StaticGlobalInfo implements Serializable{

	/**
	 * Read only by getServerVersion and setServerVersion.
	 */
	private MyApplication application;
	/**
	 * Most strings start empty, but imageCollectionDirectory, lastForceSyncAddress, languageID,
	 * wsAddress and updateAppPath start null, so their getters can return null until set.
	 */
	private String currentCompanyZt="",currentCompanyDbName="",currentUserLoignName="",currentUserId=""
	,assistantPass="",currentLanguageID="",localDBFileLocation="",asaDbCatchSize=""
	,serviceDir="",uIStyle="",imageCollectionDirectory,systemVersion="",serverVersion=""
	,systemUpdateDate="",lastForceSyncAddress,dateInServer="",wsAddressRoot="",languageID,wsAddress
	,loadingAfterLogin="",
	theIMEI="", updateAppPath;
	/**
	 * These and the other booleans start false except showInputPanel, which starts true.
	 */
	private boolean syncUsingEncrypt, assistantAutoLogin;
	private int imageDPISetting=0;
	private int systemClientType=0;
	private boolean isNeedOrderDelivery=false,isNeedOrderAmount=false,onSync=false,showMessage=false
	,onlineOnly=false;
	private String udateOwerID="";
	private  boolean autoToUpdate,syncRequestion,doSyncByUser,syncing;
	private boolean hasSomeModelOffLine;
	private boolean showInputPanel=true;
	private int webExceptionHandler=0;
	/**
	 * Raw map from a string key to any object; null until the first setObject and null again after
	 * cleanObject.
	 */
	private HashMap objectMap;
	private boolean isForceUp=false;
	public StaticGlobalInfo(MyApplication app){
		application=app;
	}
	/**
	 * Afterwards getObject returns null for every key until setObject creates a new map.
	 */
	public void cleanObject(){
		if(objectMap!=null){
			objectMap.clear();
			objectMap=null;
		}
	}
	public String getAsaDbCatchSize(){
		return this.asaDbCatchSize;
	}
	public String getAssistantPass() {
		return assistantPass;
	}
	public String getCurrentCompanyDbName() {
		return currentCompanyDbName;
	}
	public String getCurrentCompanyZt() {
		return currentCompanyZt;
	}
	public String getCurrentLanguageID() {
		return currentLanguageID;
	}
	public String getCurrentUserId() {
		return currentUserId;
	}
	
	public String getCurrentUserLoignName() {
		return currentUserLoignName;
	}
	public String getDateInServer() {
		return dateInServer;
	}
	public String getImageCollectionDirectory() {
		return imageCollectionDirectory;
	}
	public int getImageDPISetting() {
		return imageDPISetting;
	}
	public boolean getIsForceUp(){
		return this.isForceUp;
	}
	public String getLanguageID() {
		return languageID;
	}
	public String getLastForceSyncAddress() {
		return lastForceSyncAddress;
	}
	public String getLoadingAfterLogin() {
		return loadingAfterLogin;
	}
	public String getLocalDBFileLocation() {
		return localDBFileLocation;
	}
	/**
	 * A missing map, a missing key and a stored null all return null, so callers cannot tell them
	 * apart.
	 */
	public Object getObject(String key){
		Object retvalue=null;
		if(objectMap!=null){
			retvalue=objectMap.get(key);
		}
		return retvalue;
	}
	/**
	 * Each call reads the version from application.session, trimmed. An empty cache takes that value;
	 * otherwise the cache is replaced only when StringUtil.compareVersion(instVersion, cached)
	 * returns true.
	 */
	public String getServerVersion(){
		String instVersion = StringUtil.toTrim(application.session.getServerVersion());
		// Null also counts as empty here. Example: with the cache at its initial "" and the
		// session reporting "3.2", the first call returns "3.2" without any comparison.
		if(this.serverVersion==null || this.serverVersion.length()==0){
			this.serverVersion=instVersion;
		}
		else if(StringUtil.compareVersion(instVersion, this.serverVersion)){
			this.serverVersion=instVersion;
		}
		return serverVersion;
	}
	public String getServiceDir() {
		return serviceDir;
	}
	public int getSystemClientType() {
		return systemClientType;
	}
	public String getSystemUpdateDate() {
		return systemUpdateDate;
	}
	public String getSystemVersion() {
		return systemVersion;
	}
	public String getTheIMEI() {
		return theIMEI;
	}
	public String getUpdateAppPath() {
		return this.updateAppPath;
	}
	public int getWebExceptionHandler(){
		return this.webExceptionHandler;
	}
	public String getWsAddress() {
		return wsAddress;
	}
	
	public String getWsAddressRoot() {
		return wsAddressRoot;
	}
	public String getuIStyle() {
		return uIStyle;
	}
	public String getudateOwerID() {
		return udateOwerID;
	}
	public boolean isAssistantAutoLogin(){
		return this.assistantAutoLogin;
	}
	public boolean isAutoToUpdate() {
		return autoToUpdate;
	}
	public boolean isDoSyncByUser() {
		return doSyncByUser;
	}
	public boolean isHasSomeModelOffLine() {
		return hasSomeModelOffLine;
	}
	public boolean isIsNeedOrderAmount() {
		return isNeedOrderAmount;
	}
	public boolean isIsNeedOrderDelivery() {
		return isNeedOrderDelivery;
	}
	public boolean isOnSync() {
		return onSync;
	}
	public boolean isOnlineOnly() {
		return onlineOnly;
	}
	public boolean isShowInputPanel() {
		return showInputPanel;
	}
	

	public boolean isShowMessage() {
		return showMessage;
	}
	public boolean isSyncRequestion() {
		return syncRequestion;
	}
	public boolean isSyncUsingEncrypt() {
		return syncUsingEncrypt;
	}
	public boolean isSyncing() {
		return syncing;
	}
	public void setAsaDbCatchSize(String asaDbCatchSize) {
		this.asaDbCatchSize = asaDbCatchSize;
	}
	public void setAssistantAutoLogin(boolean assistantAutoLogin){
		this.assistantAutoLogin=assistantAutoLogin;
	}
	public void setAssistantPass(String assistantPass) {
		this.assistantPass = assistantPass;
	}
	public void setAutoToUpdate(boolean autoToUpdate) {
		this.autoToUpdate = autoToUpdate;
	}
	public void setCurrentCompanyDbName(String currentCompanyDbName) {
		this.currentCompanyDbName = currentCompanyDbName;
	}
	public void setCurrentCompanyZt(String currentCompanyZt) {
		this.currentCompanyZt = currentCompanyZt;
	}
	public void setCurrentLanguageID(String currentLanguageID) {
		this.currentLanguageID = currentLanguageID;
	}
	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}
	public void setCurrentUserLoignName(String currentUserLoignName) {
		this.currentUserLoignName = currentUserLoignName;
	}
	
	public void setDateInServer(String dateInServer) {
		this.dateInServer = dateInServer;
	}
	public void setDoSyncByUser(boolean doSyncByUser) {
		this.doSyncByUser = doSyncByUser;
	}
	public void setHasSomeModelOffLine(boolean hasSome) {
		this.hasSomeModelOffLine = hasSome;
	}
	

	public void setImageCollectionDirectory(String imageCollectionDirectory) {
		this.imageCollectionDirectory = imageCollectionDirectory;
	}
	public void setImageDPISetting(int imageDPISetting) {
		this.imageDPISetting = imageDPISetting;
	}
	
	public void setIsForceUp(boolean force){
		this.isForceUp=force;
	}
	public void setIsNeedOrderAmount(boolean isNeedOrderAmount) {
		this.isNeedOrderAmount = isNeedOrderAmount;
	}
	public void setIsNeedOrderDelivery(boolean isNeedOrderDelivery) {
		this.isNeedOrderDelivery = isNeedOrderDelivery;
	}
	public void setLanguageID(String languageID) {
		this.languageID = languageID;
	}
	public void setLastForceSyncAddress(String lastForceSyncAddress) {
		this.lastForceSyncAddress = lastForceSyncAddress;
	}
	public void setLoadingAfterLogin(String loadingAfterLogin) {
		this.loadingAfterLogin = loadingAfterLogin;
	}
	public void setLocalDBFileLocation(String localDBFileLocation) {
		this.localDBFileLocation = localDBFileLocation;
	}
	/**
	 * Creates the map on first use; putting an existing key replaces its earlier value.
	 */
	public void setObject(String key,Object obj){
		if(objectMap!=null){
			objectMap.put(key, obj);
		}
		else{
			objectMap=new HashMap();
			objectMap.put(key, obj);
		}
	}
	public void setOnSync(boolean onSync) {
		this.onSync = onSync;
	}
	public void setOnlineOnly(boolean onlineOnly) {
		this.onlineOnly = onlineOnly;
		
	}
	/**
	 * The version from application.session is checked first and wins when compareVersion returns true.
	 * The argument is used only otherwise, and null or empty leaves the cached value unchanged.
	 */
	public void setServerVersion(String serverVersion) {
		String instVersion = StringUtil.toTrim(application.session.getServerVersion());
		if(StringUtil.compareVersion(instVersion, serverVersion)){
			this.serverVersion = instVersion;
		}
		else if(serverVersion!=null && serverVersion.length()>0){
			this.serverVersion = serverVersion;
		}
	}
	public void setServiceDir(String serviceDir) {
		this.serviceDir = serviceDir;
	}
	public void setShowInputPanel(boolean showInputPanel) {
		this.showInputPanel = showInputPanel;
	}
	
	public void setShowMessage(boolean showMessage) {
		this.showMessage = showMessage;
	}
	public void setSyncRequestion(boolean syncRequestion) {
		this.syncRequestion = syncRequestion;
		
	}
	public void setSyncUsingEncrypt(boolean syncUsingEncrypt) {
		this.syncUsingEncrypt = syncUsingEncrypt;
	}
	public void setSyncing(boolean syncing) {
		this.syncing = syncing;
	}
	public void setSystemClientType(int systemClientType) {
		this.systemClientType = systemClientType;
	}
	public void setSystemUpdateDate(String systemUpdateDate) {
		this.systemUpdateDate = systemUpdateDate;
	}
	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}
	public void setTheIMEI(String theIMEI) {
		this.theIMEI = theIMEI;
	}
	
	public void setUpdateAppPath(String path) {
		this.updateAppPath = path;
	}
	public void setWebExceptionHandler(int exceptionHandler){
		this.webExceptionHandler = exceptionHandler;
	}
	/**
	 * wsAddress starts null, while wsAddressRoot starts as an empty string.
	 */
	public void setWsAddress(String wsAddress) {
		this.wsAddress = wsAddress;
	}
	public void setWsAddressRoot(String wsAddressRoot) {
		this.wsAddressRoot = wsAddressRoot;
	}
	public void setuIStyle(String uIStyle) {
		this.uIStyle = uIStyle;
	}
	public void setudateOwerID(String udateOwerID) {
		this.udateOwerID = udateOwerID;
	}
	
}
