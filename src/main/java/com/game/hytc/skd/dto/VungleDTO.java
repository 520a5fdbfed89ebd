/*
 * Serializable pair of an app id and a placement id. The two-argument constructor or the setters
 * fill it; the empty constructor leaves both null, and the getters return whatever was last set.
 */
package com.game.hytc.skd.dto;

import java.io.Serializable;

public class VungleDTO implements Serializable {
	
	private static final long serialVersionUID = 8617349358362887506L;
	private String app_id;
	private String placementIdForLevel;
	
	public VungleDTO() {
		
	}
	public VungleDTO(String app_id, String placementIdForLevel) {
		this.app_id = app_id;
		this.placementIdForLevel = placementIdForLevel;
	}
	
	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public String getPlacementIdForLevel() {
		return placementIdForLevel;
	}
	public void setPlacementIdForLevel(String placementIdForLevel) {
		this.placementIdForLevel = placementIdForLevel;
	}
	
}
