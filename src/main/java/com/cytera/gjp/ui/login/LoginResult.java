/*
 * Carries one login outcome from LoginUserDao.login to LoginActivity.login through plain getters
 * and setters. When success is false only errorString is read; otherwise the employee, rights
 * string, database name and account set go into the session and config.
 */
package com.cytera.gjp.ui.login;

import com.cytera.gjp.datainfo.entity.EmployeeEntity;

/**
 * Outcome of a login: success or the error text, and the user's employee, rights and account set.
 */
public class LoginResult {
    private boolean success;
    private String errorString;
    private EmployeeEntity userInfo;
    /**
     * Rights string copied unchanged into both the session and userLimit.
     */
    private String mobilelimit;
    private String companyDbName;
    private String companyZt;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public EmployeeEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(EmployeeEntity userInfo) {
        this.userInfo = userInfo;
    }

    public String getMobilelimit() {
        return mobilelimit;
    }

    public void setMobilelimit(String mobilelimit) {
        this.mobilelimit = mobilelimit;
    }

    public String getCompanyDbName() {
        return companyDbName;
    }

    public void setCompanyDbName(String companyDbName) {
        this.companyDbName = companyDbName;
    }

    public String getCompanyZt() {
        return companyZt;
    }

    public void setCompanyZt(String companyZt) {
        this.companyZt = companyZt;
    }
}
