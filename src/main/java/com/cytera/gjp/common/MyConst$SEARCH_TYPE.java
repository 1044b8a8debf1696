package com.cytera.gjp.common;

/**
 * Every value except SEARCH_NULL has a title in MyConst.getSearchTitle. A new value needs a case
 * there or it gets an empty title.
 */
public enum MyConst$SEARCH_TYPE{
		SEARCH_NULL,SEARCH_EMPLOYEE,SEARCH_DEPARTMENT,SEARCH_COMPANY,SEARCH_STOCK,SEARCH_GOODS_SINGLE_NUMBER,
		SEARCH_GOODS_MULTI,SEARCH_GOODS_SINGLE_NAME,SEARCH_ACCOUNT,NUMBER,SEARCH_GOODS_BARCODE}
