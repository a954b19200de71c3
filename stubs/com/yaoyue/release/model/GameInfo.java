/*
 * Stand-in for the channel SDK's role data, which no registry serves: the setters that MiYuGame calls.
 */
package com.yaoyue.release.model;

public class GameInfo {

	private String roleId;
	public String roleLevel;
	private String roleName;
	private String zoneId;
	private String serverId;
	private String zoneName;
	public String vipLevel;

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}
}
