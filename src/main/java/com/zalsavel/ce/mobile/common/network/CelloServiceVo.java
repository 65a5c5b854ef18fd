/*
 * Base response body for server calls. CelloCallWrapper treats errorcode 0 as success, and an
 * errorcode the response never sets stays at the int default of 0.
 */
package com.zalsavel.ce.mobile.common.network;

public class CelloServiceVo {

	int errorcode;
	String errormsg;

	public int getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	@Override
	public String toString() {
		return "CelloServiceVo{" +
				"errorcode=" + errorcode +
				", errormsg='" + errormsg + '\'' +
				'}';
	}
}
