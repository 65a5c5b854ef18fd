/*
 * Holds one location: its locId, English name, and a medium and a small category, each given as a
 * code plus a display name, as a plain bean with no checks.
 */
package com.zalsavel.ce.mobile.tms.shipment.vo;

public class NodeVo {

	private String locId;
	private String locEngNm;
	/**
	 * Each category code sits beside its own name field and the setters set them one at a time, so
	 * nothing here keeps a code and its name in step.
	 */
	private String locMedCtgryCd;
	private String locMedCtgryCdNm;
	private String locSmllCtgryCd;
	private String locSmllCtgryCdNm;

	public String getLocEngNm() {
		return locEngNm;
	}

	public String getLocId() {
		return locId;
	}

	public String getLocMedCtgryCd() {
		return locMedCtgryCd;
	}

	public String getLocMedCtgryCdNm() {
		return locMedCtgryCdNm;
	}

	public String getLocSmllCtgryCd() {
		return locSmllCtgryCd;
	}

	public String getLocSmllCtgryCdNm() {
		return locSmllCtgryCdNm;
	}

	public void setLocEngNm(String locEngNm) {
		this.locEngNm = locEngNm;
	}

	public void setLocId(String locId) {
		this.locId = locId;
	}

	public void setLocMedCtgryCd(String locMedCtgryCd) {
		this.locMedCtgryCd = locMedCtgryCd;
	}

	public void setLocMedCtgryCdNm(String locMedCtgryCdNm) {
		this.locMedCtgryCdNm = locMedCtgryCdNm;
	}

	public void setLocSmllCtgryCd(String locSmllCtgryCd) {
		this.locSmllCtgryCd = locSmllCtgryCd;
	}

	public void setLocSmllCtgryCdNm(String locSmllCtgryCdNm) {
		this.locSmllCtgryCdNm = locSmllCtgryCdNm;
	}
}
