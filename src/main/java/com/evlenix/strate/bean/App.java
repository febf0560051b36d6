package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * One recommended app, built by JsonTool.parseApp from the keys appimg, appname, appsyn and
 * appdown.
 */
public class App implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appimg;
	private String appname;
	private String appsyn;
	/**
	 * Download address of the app.
	 */
	private String appdown;

	public String getAppimg() {
		return appimg;
	}

	public void setAppimg(String appimg) {
		this.appimg = appimg;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getAppsyn() {
		return appsyn;
	}

	public void setAppsyn(String appsyn) {
		this.appsyn = appsyn;
	}

	public String getAppdown() {
		return appdown;
	}

	public void setAppdown(String appdown) {
		this.appdown = appdown;
	}
}
