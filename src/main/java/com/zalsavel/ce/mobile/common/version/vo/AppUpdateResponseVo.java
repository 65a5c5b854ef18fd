/*
 * Holds an app-update reply: the deployed version and the minimum version as ints, plus a list of
 * detail entries, each exposed through a plain get/set pair.
 */
package com.zalsavel.ce.mobile.common.version.vo;

import com.zalsavel.ce.mobile.common.network.CelloServiceVo;

import java.util.List;

public class AppUpdateResponseVo extends CelloServiceVo {

	/**
	 * The list is typed List<Object>, so readers cast each element to the type they expect; the
	 * getter hands back the same list object the setter received.
	 */
	private List<Object> appUpdateResponseDetailVoList;
	private int	deployAppVersion;
	private int	minimumAppVersion;



	public List<Object> getAppUpdateResponseDetailVoList() {
		return appUpdateResponseDetailVoList;
	}



	public int getDeployAppVersion() {
		return deployAppVersion;
	}



	public int getMinimumAppVersion() {
		return minimumAppVersion;
	}



	public void setAppUpdateResponseDetailVoList(List<Object> appUpdateResponseDetailVoList) {
		this.appUpdateResponseDetailVoList = appUpdateResponseDetailVoList;
	}



	public void setDeployAppVersion(int deployAppVersion) {
		this.deployAppVersion = deployAppVersion;
	}



	public void setMinimumAppVersion(int minimumAppVersion) {
		this.minimumAppVersion = minimumAppVersion;
	}

}
