package com.zalsavel.ce.mobile.tms.shipment.vo;

import java.sql.Timestamp;
import java.util.List;

/**
 * One shipment row of the list, or a status header row (viewType 1) that the list adapter makes.
 */
public class ShipmentVo {

	private String shmptNo;		// 송장번호
	private String mnfNo;		// 제품번호
	private String shprId;		// 화주사 ID
	private String shmptScd;	// 송장 상태 코드
	private String consolNo;
	private String nodeNm;		// 사업장 명
	private Timestamp eta;		// ETA
	private String vhclNo;		// 차량번호
	private String signId;		// 서명 Doc ID
	private String lndImgId;	// 랜딩 이미지 Doc ID
	private String gpsYn;
	private int shmptCnt;
	private int viewType;
	private boolean initialExpanded;

	/**
	 * The rows of a collapsed header; null while it is expanded. Transient, so Gson leaves it out.
	 */
	public transient List<ShipmentVo> invisibleChildren;

	public String getConsolNo() {
		return consolNo;
	}

	public Timestamp getEta() {
		return eta;
	}

	public String getGpsYn() {
		return gpsYn;
	}

	public String getLndImgId() {
		return lndImgId;
	}

	public String getMnfNo() {
		return mnfNo;
	}

	public String getNodeNm() {
		return nodeNm;
	}

	public String getShmptNo() {
		return shmptNo;
	}

	public int getShmptCnt() {
		return shmptCnt;
	}

	public String getShmptScd() {
		return shmptScd;
	}

	public String getShprId() {
		return shprId;
	}

	public String getSignId() {
		return signId;
	}

	public String getVhclNo() {
		return vhclNo;
	}

	public int getViewType() { return viewType; }

	public boolean isInitialExpanded() {
		return initialExpanded;
	}

	public void setInitialExpanded(boolean initialExpanded) {
		this.initialExpanded = initialExpanded;
	}

	public void setShmptCnt(int shmptCnt) {
		this.shmptCnt = shmptCnt;
	}

	public void setShmptScd(String shmptScd) {
		this.shmptScd = shmptScd;
	}

	public void setViewType(int viewType) { this.viewType = viewType; }
}
