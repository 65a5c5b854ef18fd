/*
 * Holds one deployment entry of an app-update reply: an int deploy type, a deploy URL string and
 * an int app version, each set and read through plain accessors with no checks on their values.
 */
package com.zalsavel.ce.mobile.common.version.vo;

import com.zalsavel.ce.mobile.common.network.CelloServiceVo;

public class AppUpdateResponseDetailVo extends CelloServiceVo {

	private int	appDeployType;
	private String	appDeployUrl;
	private int	appVersion;



	public int getAppDeployType() {
		return appDeployType;
	}



	public String getAppDeployUrl() {
		return appDeployUrl;
	}



	public int getAppVersion() {
		return appVersion;
	}



	public void setAppDeployType(int appDeployType) {
		this.appDeployType = appDeployType;
	}



	public void setAppDeployUrl(String appDeployUrl) {
		this.appDeployUrl = appDeployUrl;
	}

	public void setAppVersion(int appVersion) {
		this.appVersion = appVersion;
	}




}
