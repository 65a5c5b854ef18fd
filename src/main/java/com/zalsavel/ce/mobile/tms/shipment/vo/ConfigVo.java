package com.zalsavel.ce.mobile.tms.shipment.vo;

/**
 * One common-code row: type code, code, name and value, placed in a hierarchy by depth and parent
 * code.
 */
public class ConfigVo {

	private String lssId;				// 회원사 ID
	private String compTcd;				// 공통유형코드
	private String cd;					// 공통코드
	private String cdNm;				// 코드명
	/**
	 * depth is a primitive int, so an unset level reads as 0.
	 */
	private int depth;					// 레벨
	/**
	 * prntCd is plain text; nothing here checks that it matches another row's cd or that it is
	 * non-null.
	 */
	private String prntCd;				// 부모코드
	private String trnsGrpId;			// 다국어 아이디
	private String rem;					// 비고
	private String compId;
	/**
	 * cdVal is kept apart from the display name cdNm, and setting one leaves the other as it was.
	 */
	private String cdVal;               // 코드 값

	/**
	 * @return cd
	 */
	public String getCd() {
		return cd;
	}
	/**
	 * @return cdNm
	 */
	public String getCdNm() {
		return cdNm;
	}
	/**
	 * @return cdVal
	 */
	public String getCdVal() {
		return cdVal;
	}
	/**
	 * @return compId
	 */
	public String getCompId() {
		return compId;
	}
	/**
	 * @return compTcd
	 */
	public String getCompTcd() {
		return compTcd;
	}
	/**
	 * @return depth
	 */
	public int getDepth() {
		return depth;
	}
	/**
	 * @return lssId
	 */
	public String getLssId() {
		return lssId;
	}
	/**
	 * @return prntCd
	 */
	public String getPrntCd() {
		return prntCd;
	}
	/**
	 * @return rem
	 */
	public String getRem() {
		return rem;
	}
	/**
	 * @return trnsGrpId
	 */
	public String getTrnsGrpId() {
		return trnsGrpId;
	}
	/**
	 * @param cd 세팅할 cd
	 */
	public void setCd(String cd) {
		this.cd = cd;
	}
	/**
	 * @param cdNm 세팅할 cdNm
	 */
	public void setCdNm(String cdNm) {
		this.cdNm = cdNm;
	}
	/**
	 * @param cdVal 세팅할 cdVal
	 */
	public void setCdVal(String cdVal) {
		this.cdVal = cdVal;
	}
	/**
	 * @param compId 세팅할 compId
	 */
	public void setCompId(String compId) {
		this.compId = compId;
	}
	/**
	 * @param compTcd 세팅할 compTcd
	 */
	public void setCompTcd(String compTcd) {
		this.compTcd = compTcd;
	}
	/**
	 * @param depth 세팅할 depth
	 */
	public void setDepth(int depth) {
		this.depth = depth;
	}
	/**
	 * @param lssId 세팅할 lssId
	 */
	public void setLssId(String lssId) {
		this.lssId = lssId;
	}
	/**
	 * @param prntCd 세팅할 prntCd
	 */
	public void setPrntCd(String prntCd) {
		this.prntCd = prntCd;
	}
	/**
	 * @param rem 세팅할 rem
	 */
	public void setRem(String rem) {
		this.rem = rem;
	}
	/**
	 * @param trnsGrpId 세팅할 trnsGrpId
	 */
	public void setTrnsGrpId(String trnsGrpId) {
		this.trnsGrpId = trnsGrpId;
	}


}
