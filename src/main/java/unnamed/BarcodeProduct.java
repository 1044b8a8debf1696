/*
 * Holds one barcode product record as plain fields with getters and setters. Every String field
 * starts as an empty string, so its getter returns "" rather than null until it is set. Only
 * setBarmsg turns null or empty input back into "". Every other setter stores exactly what it is
 * given, null included. The image bytes start as null and the id starts as 0.
 */
package unnamed;

import android.text.TextUtils;

public class BarcodeProduct {
    private int id;
    private String barname = "";
    private String bartype = "";
    private String createtime = "";
    private String barmsg = "";
    private String state = "";
    private String fwMsg = "";
    private String wlMsg = "";
    private String beyondAreas = "";
    private String firmname = "";
    private String itemname = "";
    private String brandname = "";
    private String specification = "";
    private String companyId = "";
    /**
     * Raw image bytes, null until setBarimg is called.
     */
    private byte[] barimg;
    private String isbar = "";

    public byte[] getBarimg() {
        return barimg;
    }

    public String getBarmsg() {
        return barmsg;
    }

    public String getBarname() {
        return barname;
    }

    public String getBartype() {
        return bartype;
    }

    public String getBeyondAreas() {
        return beyondAreas;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getFirmname() {
        return firmname;
    }

    public String getFwMsg() {
        return fwMsg;
    }

    public int getId() {
        return id;
    }

    public String getIsbar() {
        return isbar;
    }

    public String getItemname() {
        return itemname;
    }

    public String getSpecification() {
        return specification;
    }

    public String getState() {
        return state;
    }

    public String getWlMsg() {
        return wlMsg;
    }

    /**
     * The array is stored by reference, so later changes the caller makes to it are seen through
     * getBarimg.
     */
    public void setBarimg(byte[] barimg) {
        this.barimg = barimg;
    }

    public void setBarmsg(String barmsg) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so getBarmsg never
        // returns null.
        if (TextUtils.isEmpty(barmsg)) {
            this.barmsg = "";
        } else {
            this.barmsg = barmsg;
        }

    }

    /**
     * Unlike setBarmsg, this setter and the ones below accept null, so their getters can return
     * null after being passed null.
     */
    public void setBarname(String barname) {
        this.barname = barname;
    }

    public void setBartype(String bartype) {
        this.bartype = bartype;
    }

    public void setBeyondAreas(String beyondAreas) {
        this.beyondAreas = beyondAreas;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFirmname(String firmname) {
        this.firmname = firmname;
    }

    public void setFwMsg(String fwMsg) {
        this.fwMsg = fwMsg;
    }

    /**
     * Primitive int: the id stays 0 until set and can never be null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIsbar(String isbar) {
        this.isbar = isbar;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setWlMsg(String wlMsg) {
        this.wlMsg = wlMsg;
    }
}
