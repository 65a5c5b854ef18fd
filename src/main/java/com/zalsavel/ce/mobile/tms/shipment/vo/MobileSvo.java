/*
 * Adds a result code, message, detail code and a ComnEtcVo of spare values to CelloServiceVo; only
 * getters are defined here, so no method in this class assigns them.
 */
package com.zalsavel.ce.mobile.tms.shipment.vo;

import com.zalsavel.ce.mobile.common.network.CelloServiceVo;

public class MobileSvo extends CelloServiceVo {

	private String rsltCd;
	private String rsltMsg;
	private String rsltCdDetl;
	private ComnEtcVo comnEtc;

	/**
	 * @return comnEtc
	 */
	public ComnEtcVo getComnEtc() {
		return comnEtc;
	}


	/**
	 * @return rsltCd
	 */
	public String getRsltCd() {
		return rsltCd;
	}

	/**
	 * @return rsltCdDetl
	 */
	public String getRsltCdDetl() {
		return rsltCdDetl;
	}

	/**
	 * @return rsltMsg
	 */
	public String getRsltMsg() {
		return rsltMsg;
	}

}
