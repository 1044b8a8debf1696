/*
 * Holds one GPS position record and exposes fourteen of its fields by index through the
 * AbsValueBean methods. getPropertyAbsInfo gives the external name for each index and getProperty
 * returns the value with numbers as strings. setProperty takes strings and parses the numeric ones
 * back, so all three must keep the same index order. getClassArray ties the name GpsPositionDC to
 * this class and the GuidZG simple name to GuidZG. The typed getters and setters work on the same
 * fields; oldlng and oldlat are reachable only through them.
 */
package com.cytera.gjp.common;

import com.cytera.gjp.datainfo.AbsPropertyInfo;
import com.cytera.gjp.datainfo.AbsValueBean;
import com.cytera.gjp.datainfo.GuidZG;

public class GPSEntity extends AbsValueBean {
	private GuidZG coordinateUid=null;
	private String companyId=null;
	private String createdDay=null;
	private Float typeFlag=null;
	private String recordId=null;
	private Float sourceFlag=null;
	/**
	 * Boxed and null until set, so getLat and getLng throw NullPointerException when they unbox a
	 * value that was never set.
	 */
	private Double lng, lat;
	private String lngLatString=null;
	private Integer distance=null;
	private String description=null, createdBy=null;
	private String modifiedOn = null;
	/**
	 * Not among the indexed properties, so getProperty and setProperty never read or write these
	 * two.
	 */
	private Double oldlng = null, oldlat = null;
	private String imei = null;

	@Override
	public Object[][] getClassArray() {
		return new Object[][] { 
				{ GuidZG.class.getSimpleName(), GuidZG.class },
				{"GpsPositionDC",GPSEntity.class }
				};
	}

	public String getCompanyId() {
		return companyId;
	}
	public GuidZG getCoordinateUid() {
		return coordinateUid;
	}

	public String getCreatedBy() {
		return createdBy;
	}
	public String getCreatedDay() {
		return createdDay;
	}

	public String getDescription() {
		return description;
	}

	public Integer getDistance() {
		return distance;
	}
	public String getIMEI() {
		return imei;
	}
	
	
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}

	
	
	public String getLngLatString() {
		return lngLatString;
	}
	public String getModifiedOn() {
		return this.modifiedOn;
	}
	
	public Double getOldlat() {
		return oldlat;
	}
	public Double getOldlng() {
		return oldlng;
	}
	
	@Override
	public Object getProperty(int arg0) {
		// An unset numeric field gives null rather than a string, and any index outside 0 to 13
		// also gives null. Example: distance 15 returns "15", and typeFlag 2 returns "2.0".
		Object retvalue=null;
		switch(arg0){
		case 0:
			retvalue=this.coordinateUid;
			break;
		case 1:
			retvalue=this.companyId;
			break;
		case 2:
			retvalue=this.createdDay;
			break;
		case 3:
			if(this.typeFlag!=null){
				retvalue=this.typeFlag.toString();
			}
			break;
		case 4:
			retvalue=this.recordId;
			break;
		case 5:
			if(this.sourceFlag!=null){
				// String concatenation renders the Float the same way Float.toString does, so
				// sourceFlag 1 becomes "1.0".
				retvalue="" + this.sourceFlag;
			}
			break;
		case 6:
			if(lng!=null){
				retvalue="" + lng.doubleValue();
			}
			break;
		case 7:
			if(lat!=null){
				retvalue="" + lat.doubleValue();
			}
			break;
		case 8:
			retvalue=this.lngLatString;
			break;
		case 9:
			if(this.distance!=null){
				retvalue="" +this.distance.intValue();
			}
			break;
		case 10:
			retvalue=this.description;
			break;
		case 11:
			retvalue=this.createdBy;
			break;
		case 12:
			retvalue=this.modifiedOn;
			break;
		case 13:
			retvalue=this.imei;
			break;
		}
		
		return retvalue;
	}

	@Override
	public void getPropertyAbsInfo(int arg0, AbsPropertyInfo arg1) {
		switch(arg0){
		case 0:
			arg1.name="CoordinateUid";
			break;
		case 1:
			arg1.name="CompanyId";
			break;
		case 2:
			arg1.name="CreatedDay";
			break;
		case 3:
			arg1.name="TypeFlag";
			break;
		case 4:
			arg1.name="RecordId";
			break;
		case 5:
			arg1.name="SourceFlag";
			break;
		case 6:
			arg1.name="Lng";
			break;
		case 7:
			arg1.name="Lat";
			break;
		case 8:
			arg1.name="LngLatString";
			break;
		case 9:
			arg1.name="Distance";
			break;
		case 10:
			arg1.name="Description";
			break;
		case 11:
			arg1.name="CreatedBy";
			break;
		case 12:
			arg1.name="ModifiedOn";
			break;
		case 13:
			arg1.name="IMEI";
			break;
		
		}
		
	}

	@Override
	public int getPropertyCount() {
		// Matches indexes 0 to 13 handled by the three switch methods.
		return 14;
	}

	public String getRecordId() {
		return recordId;
	}

	public Float getSourceFlag() {
		return sourceFlag;
	}

	public Float getTypeFlag() {
		return typeFlag;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setCoordinateUid(GuidZG coordinateUid) {
		this.coordinateUid = coordinateUid;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public void setCreatedDay(String createdDay) {
		this.createdDay = createdDay;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setDistance(Integer distance) {
		this.distance = distance;
	}
	
	public void setIMEI(String imei) {
		this.imei=imei;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}
	
	public void setLng(double lng) {
		this.lng = lng;
	}
	public void setLngLatString(String lngLatString) {
		this.lngLatString = lngLatString;
	}
	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn=modifiedOn;
	}
	
	public void setOldlat(Double oldlat) {
		this.oldlat = oldlat;
	}
	
	public void setOldlng(Double oldlng) {
		this.oldlng = oldlng;
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		switch(arg0){
		case 0:
			// Wraps the string in a new GuidZG; getProperty at index 0 then returns that GuidZG
			// object, not the string.
			this.coordinateUid=new GuidZG((String)arg1);
			break;
		case 1:
			this.companyId=(String)arg1;
			break;
		case 2:
			this.createdDay=(String)arg1;
			break;
		case 3:
			this.typeFlag=new Float((String)arg1);
			break;
		case 4:
			this.recordId=(String)arg1;
			break;
		case 5:
			this.sourceFlag=new Float((String)arg1);
			break;
		case 6:
			this.lng=new Double((String)arg1);
			break;
		case 7:
			this.lat=new Double((String)arg1);
			break;
		case 8:
			this.lngLatString=(String)arg1;
			break;
		case 9:
			this.distance=new Integer((String)arg1);
			break;
		case 10:
			this.description=(String)arg1;
			break;
		case 11:
			this.createdBy=(String)arg1;
			break;
		case 12:
			this.modifiedOn=(String)arg1;
			break;
		case 13:
			this.imei=(String)arg1;
			break;
		}
		
	}



	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	

	public void setSourceFlag(Float sourceFlag) {
		this.sourceFlag = sourceFlag;
	}

	public void setTypeFlag(Float typeFlag) {
		this.typeFlag = typeFlag;
	}

	



}
