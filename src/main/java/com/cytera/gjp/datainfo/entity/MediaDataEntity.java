/*
 * Serializable record of a photo from a visit: its own id, the check-in and partner it belongs to,
 * the image file path, a description, the creation date as text, and the upload flag.
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Photo taken on a visit (MediaData row); IsUpload 0 = not uploaded.
 */
public class MediaDataEntity implements Serializable {
	private String mediaID;
	/**
	 * Ties the photo to a visit through the same checkInID string that MobileCheckInEntity holds.
	 * Nothing here checks that such a visit exists.
	 */
	private String checkInID;
	private String btypeID;
	private String filePath;
	private String description;
	private String createDate;
	/**
	 * This is a plain int, so a new record reads 0, the not-uploaded value named in the class
	 * comment, until setIsUpload changes it.
	 */
	private int isUpload;

	public String getMediaID() {
		return mediaID;
	}

	public void setMediaID(String mediaID) {
		this.mediaID = mediaID;
	}

	public String getCheckInID() {
		return checkInID;
	}

	public void setCheckInID(String checkInID) {
		this.checkInID = checkInID;
	}

	public String getBtypeID() {
		return btypeID;
	}

	public void setBtypeID(String btypeID) {
		this.btypeID = btypeID;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getIsUpload() {
		return isUpload;
	}

	public void setIsUpload(int isUpload) {
		this.isUpload = isUpload;
	}
}
