/*
 * Stand-in for the channel SDK's signed-in user, which no registry serves.
 */
package com.yaoyue.release.model;

public class UserInfoModel {

	public String id;

	public String appId;

	public String sessionId;
}
