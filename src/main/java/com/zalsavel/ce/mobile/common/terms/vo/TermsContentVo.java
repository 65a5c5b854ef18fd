/*
 * Holds a single terms or consent entry as plain properties, with no validation, defaults or
 * derived values. Each getter returns exactly what the matching setter last stored, so any field
 * the server or caller never filled stays null. Every field except the consent timestamp is kept
 * as text, so codes and numbers are compared as strings by whoever reads them.
 */
package com.zalsavel.ce.mobile.common.terms.vo;

import java.sql.Timestamp;

/**
 * 약관 내용 VO
 *
 */
public class TermsContentVo {
	/**
	 * A java.sql.Timestamp, which keeps time to the nanosecond rather than only the millisecond
	 * that java.util.Date holds.
	 */
	private Timestamp consentDtm;
	private String consentVerNo;
	private String consentYn;
	private String langCd;
	/**
	 * Full text of the entry; the next field holds the shorter summary text.
	 */
	private String prsInfoConsentContent;
	private String prsInfoConsentSummuryContent;
	/**
	 * Kept as a String, so ordering these values compares text: "10" sorts before "9".
	 */
	private String prsInfoSeqNo;
	private String prsInfoTcd;
	private String svcTcd;
	private String verNo;

	public Timestamp getConsentDtm() {
		return consentDtm;
	}

	public String getConsentVerNo() {
		return consentVerNo;
	}

	public String getConsentYn() {
		return consentYn;
	}

	public String getLangCd() {
		return langCd;
	}

	public String getPrsInfoConsentContent() {
		return prsInfoConsentContent;
	}

	public String getPrsInfoConsentSummuryContent() {
		return prsInfoConsentSummuryContent;
	}

	public String getPrsInfoSeqNo() {
		return prsInfoSeqNo;
	}

	public String getPrsInfoTcd() {
		return prsInfoTcd;
	}

	public String getSvcTcd() {
		return svcTcd;
	}

	public String getVerNo() {
		return verNo;
	}

	public void setConsentDtm(Timestamp consentDtm) {
		this.consentDtm = consentDtm;
	}

	public void setConsentVerNo(String consentVerNo) {
		this.consentVerNo = consentVerNo;
	}

	public void setConsentYn(String consentYn) {
		this.consentYn = consentYn;
	}

	public void setLangCd(String langCd) {
		this.langCd = langCd;
	}

	public void setPrsInfoConsentContent(String prsInfoConsentContent) {
		this.prsInfoConsentContent = prsInfoConsentContent;
	}

	public void setPrsInfoConsentSummuryContent(String prsInfoConsentSummuryContent) {
		this.prsInfoConsentSummuryContent = prsInfoConsentSummuryContent;
	}

	public void setPrsInfoSeqNo(String prsInfoSeqNo) {
		this.prsInfoSeqNo = prsInfoSeqNo;
	}

	public void setPrsInfoTcd(String prsInfoTcd) {
		this.prsInfoTcd = prsInfoTcd;
	}

	public void setSvcTcd(String svcTcd) {
		this.svcTcd = svcTcd;
	}

	public void setVerNo(String verNo) {
		this.verNo = verNo;
	}
}
