package com.zalsavel.ce.mobile.common.terms.vo;

import java.util.List;

/**
 * 약관 동의 체크 후 저장  svo
 *
 */
public class TermsAgreementSaveSvo {
	/**
	 * 자유기재 동의 내용  List
	 */
	List<TermsContentVo> prsConsentAddInfo;
	/**
	 * 정보 동의 내용  List
	 */
	List<TermsContentVo> saveData;
	public List<TermsContentVo> getPrsConsentAddInfo() {
		return prsConsentAddInfo;
	}
	public List<TermsContentVo> getSaveData() {
		return saveData;
	}
	public void setPrsConsentAddInfo(List<TermsContentVo> prsConsentAddInfo) {
		this.prsConsentAddInfo = prsConsentAddInfo;
	}
	public void setSaveData(List<TermsContentVo> saveData) {
		this.saveData = saveData;
	}
}
