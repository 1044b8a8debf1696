/*
 * Static lookups that turn a numeric record type into a short code string and a search type into a
 * display title.
 */
package com.cytera.gjp.common;

public class MyConst {
	/**
	 * Every value except SEARCH_NULL has a title in getSearchTitle. A new value needs a case
	 * there or it gets an empty title.
	 */
	public enum SEARCH_TYPE{
		SEARCH_NULL,SEARCH_EMPLOYEE,SEARCH_DEPARTMENT,SEARCH_COMPANY,SEARCH_STOCK,SEARCH_GOODS_SINGLE_NUMBER,
		SEARCH_GOODS_MULTI,SEARCH_GOODS_SINGLE_NAME,SEARCH_ACCOUNT,NUMBER,SEARCH_GOODS_BARCODE}

	/**
	 * Types 1 to 9 each map to one code, for example 4 gives "XSD"; any other number gives an
	 * empty string.
	 */
	public static String getRecordType(int type){
		String stype="";
		switch(type){
		case 1:
			stype="JHDD";
			break;
		case 2:
			stype="JHD";
			break;
		case 3:
			stype="XSDD";
			break;
		case 4:
			stype="XSD";
			break;
		case 5:
			stype="PDD";
			break;
		case 6:
			stype="XSTH";
			break;
		case 7:
			stype="JHTH";
			break;
		case 8:
			stype="SKD";
			break;
		case 9:
			stype="FKD";
			break;
		
		}
		return stype;
	}
	
	public static String getSearchTitle(SEARCH_TYPE search_type){
		String stype = "";
		switch(search_type){
		case SEARCH_ACCOUNT:
			stype = "账户";
			break;
		case SEARCH_COMPANY:
			stype = "往来单位";
			break;
		case SEARCH_DEPARTMENT:
			stype = "部门";
			break;
		case SEARCH_EMPLOYEE:
			stype = "经手人";
			break;
		case SEARCH_STOCK:
			stype = "仓库";
			break;
		// The four goods search kinds fall through to one shared title.
		case SEARCH_GOODS_BARCODE:
		case SEARCH_GOODS_MULTI:
		case SEARCH_GOODS_SINGLE_NAME:
		case SEARCH_GOODS_SINGLE_NUMBER:
			stype = "商品";
			break;
		case NUMBER:
			stype = "数字";
			break;
		
		}
		return stype;
	}
}
