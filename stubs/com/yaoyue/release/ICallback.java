/*
 * Stand-in for the channel SDK's callback, which no registry serves: the calls that MiYuGame answers.
 */
package com.yaoyue.release;

import com.yaoyue.release.model.UserInfoModel;

public interface ICallback {

	void setGameInfoSuccess(String callBackInfo);

	void paySuccess(String orderId);

	void onError(int type, String message);

	void logoutSuccess();

	void loginSuccess(UserInfoModel user);

	void initSuccess();

	void exitSuccess();

	void createRoleSuccess();
}
