package com.game.hytc.skd.dto;

import java.io.Serializable;

/**
 * Serializable holder for the Chartboost app id and app signature that ChartboostUtil reads once at
 * class load.
 */
public class ChartBoostDTO implements Serializable {

	/**
	 * Fixed, so a serialized copy still reads back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String appId;
	private String appSignature;

	/**
	 * Leaves both fields null until the setters run.
	 */
	public ChartBoostDTO() {
	}

	public ChartBoostDTO(String appId, String appSignature) {
		this.appId = appId;
		this.appSignature = appSignature;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppSignature() {
		return appSignature;
	}

	public void setAppSignature(String appSignature) {
		this.appSignature = appSignature;
	}
}
