/*
 * Holds the list of terms entries returned by the terms lookup service, carried on top of the
 * shared service response type.
 */
package com.zalsavel.ce.mobile.common.terms.vo;

import com.zalsavel.ce.mobile.common.network.CelloServiceVo;

import java.util.List;

/**
 * 약관 조회 svo
 *
 */
public class TermsAgreementSvo extends CelloServiceVo {
	private List<TermsContentVo> prsInfoMain;

	public List<TermsContentVo> getPrsInfoMain() {
		return prsInfoMain;
	}
	public void setPrsInfoMain(List<TermsContentVo> prsInfoMain) {
		this.prsInfoMain = prsInfoMain;
	}
}
