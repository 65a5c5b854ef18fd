/*
 * Holds one location report: lssId, lspId and userId for the sender, a phone number, a latitude
 * and longitude pair, and the shmptNo and mnfNo it refers to, as a plain bean with no checks.
 */
package com.zalsavel.ce.mobile.tms.shipment.vo;

public class GpsDto {

	/** 회원사 ID */
	private String lssId;
	/** 화주사 ID */
	private String lspId;
	/** 사용자 ID */
	private String userId;
	/** 전화번호 */
	private String hpNo;
	/** 위도 */
	private double lat;
	/** 경도 */
	private double lon;
	/** 송장 번호*/
	private String shmptNo;
	/** 제품번호 */
	private String mnfNo;

	public String getHpNo() {
		return hpNo;
	}

	/**
	 * lat and lon are primitive doubles, so a DTO whose setters never ran reports 0.0, the same as
	 * a real point at 0 degrees.
	 */
	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public String getLspId() {
		return lspId;
	}

	public String getLssId() {
		return lssId;
	}

	public String getMnfNo() {
		return mnfNo;
	}

	public String getShmptNo() {
		return shmptNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setHpNo(String hpNo) {
		this.hpNo = hpNo;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setLspId(String lspId) {
		this.lspId = lspId;
	}

	public void setLssId(String lssId) {
		this.lssId = lssId;
	}

	public void setMnfNo(String mnfNo) {
		this.mnfNo = mnfNo;
	}

	public void setShmptNo(String shmptNo) {
		this.shmptNo = shmptNo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
