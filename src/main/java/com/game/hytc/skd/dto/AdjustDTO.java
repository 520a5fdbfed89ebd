/*
 * Serializable holder for an app token and an event name. The two-argument constructor or the
 * setters fill it; the no-argument constructor leaves both fields null.
 */
package com.game.hytc.skd.dto;

import java.io.Serializable;

public class AdjustDTO implements Serializable {
	private static final long serialVersionUID = -1682231450040695677L;
	private String appToken;
	private String eventName;

	public AdjustDTO(){
	}
	
	public AdjustDTO(String appToken, String eventName) {
		this.appToken = appToken;
		this.eventName = eventName;
	}


	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
}
