/*
 * Carries an app-update check request as plain mutable fields with no validation: the app name,
 * the current major version as a String, and the current minor version and OS type as ints.
 * Extending CelloServiceVo lets it go wherever that base type is accepted.
 */
package com.zalsavel.ce.mobile.common.version.vo;

import com.zalsavel.ce.mobile.common.network.CelloServiceVo;

public class AppUpdateRequestVo extends CelloServiceVo {

	private String	appNm;
	private String	currentAppMajorVer;
	private int	currentAppMinorVer;
	private int osTyp;

	public String getAppNm() {
		return appNm;
	}

	public String getCurrentAppMajorVer() {
		return currentAppMajorVer;
	}

	public int getCurrentAppMinorVer() {
		return currentAppMinorVer;
	}

	public int getOsTyp() { return osTyp; }


	public void setAppNm(String appNm) {
		this.appNm = appNm;
	}

	public void setCurrentAppMajorVer(String currentAppMajorVer) {
		this.currentAppMajorVer = currentAppMajorVer;
	}

	public void setCurrentAppMinorVer(int currentAppMinorVer) {
		this.currentAppMinorVer = currentAppMinorVer;
	}

	public void setOsTyp(int osTyp) { this.osTyp = osTyp; }

}
