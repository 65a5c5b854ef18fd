package com.zalsavel.ce.mobile.tms.shipment.vo;

/**
 * Common request with a reference number, such as the app's package name for the version query.
 */
public class ComnVo {

	private String refNo;				// 참조번호

	/**
	 * @return refNo
	 */
	public String getRefNo() {
		return refNo;
	}

	/**
	 * @param refNo 세팅할 refNo
	 */
	public void setRefNo(String refNo) {
		this.refNo = refNo;
	}

}
