/*
 * Bridges Facebook login to the Cocos2d-x game. initSDK stores the activity and registers a login
 * callback on a shared CallbackManager. login either reuses a cached token and profile or starts
 * the SDK login flow, and onActivityResult feeds the activity result back so that the callback
 * fires. Every successful path ends in loginResultHandler, which passes the name and user id to
 * native code. initSDK must run first, because the activity and callback manager are set only
 * there.
 */
package com.game.hytc.skd;

import android.content.Intent;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

/**
 * FaceBook相关工具类
 *
 */
public class FacebookUtil {
	
	/**
	 * Created only in initSDK, and onActivityResult dereferences it, so it stays null until
	 * initSDK has run.
	 */
	static CallbackManager callbackManager;
	static int loginCallBackhandler  = 0;
	private static AppActivity instance = null;
	public static void initSDK(AppActivity activity) {
		instance = activity;//保存全局Activity
		callbackManager = CallbackManager.Factory.create();

		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						final AccessToken accessToken = loginResult.getAccessToken();
						final String userid = accessToken.getUserId();
						System.out.println("###########facebookSDK Login onSuccess" + userid);
						// The login result carries only the token and user id, so a Graph "me"
						// request fetches the display name before the game is told.
						GraphRequest request = GraphRequest.newMeRequest(accessToken,
								new GraphRequest.GraphJSONObjectCallback() {
							@Override
							public void onCompleted(
									JSONObject object,
									GraphResponse response) {
								// When the profile request fails the object is null; the login has still
								// succeeded, so the game gets it with the user id and no name.
								if (object != null) {
									final String username = object.optString("name");
									
									FacebookUtil.loginResultHandler(username, userid);
									System.out.println("###########facebookSDK Login getuName onSuccess" + username);
									
									instance.runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											Toast.makeText(instance, "name:" + username + "|uid=" + userid, Toast.LENGTH_LONG).show();
										}
									});
								} else {
									FacebookUtil.loginResultHandler("", userid);
								}
							}
						});
						request.executeAsync();
					}

					@Override
					public void onCancel() {
						// Cancellation is only logged, and the game receives no result call for
						// it.
						System.out.println("facebookSDK Login onCancel"+ loginCallBackhandler);

					}

					@Override
					public void onError(FacebookException exception) {
						System.out.println("facebookSDK Login onError");
						instance.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(instance, "错误信息为" + exception.toString(), Toast.LENGTH_LONG).show();
							}
						});
					}
				});
	}

	public static void login(int isAutoLogin){
		AccessToken atoken = AccessToken.getCurrentAccessToken();
		Profile pfile = Profile.getCurrentProfile();

		System.out.println("###########facebookSDK ++atoken=" + (atoken!=null) + ",pfile=" + (pfile!=null) + ",isAutoLogin=" + isAutoLogin);
		
		// Auto login needs a cached token, a cached profile and isAutoLogin equal to 1. Any other
		// value, such as 0, opens the login dialog even when a session already exists.
		if(atoken != null && pfile != null && isAutoLogin == 1){
			String userid = atoken.getUserId();
			String username = pfile.getName();
			
			FacebookUtil.loginResultHandler(username, userid);
			System.out.println("###########facebookSDK auto login");
		}else{
			// The result arrives through onActivityResult and then the callback registered in
			// initSDK, not as a return value.
			LoginManager.getInstance().logInWithReadPermissions(AppActivity.gameActivity,Arrays.asList("public_profile"));
			System.out.println("###########facebookSDK call Login Method");
		}
	}

	/**
	 * 提供给lua
	 */
	public static void luaCallFBLogOut() {
		LoginManager.getInstance().logOut();
	}

	public static void loginResultHandler(final String name,final String uid) {
		System.out.println("###########facebookSDK sendFBUserIdToLua");
		
		// Queued so that the native handler runs on the Cocos2d-x GL thread rather than on the
		// thread that finished the login.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				GameJ2C.thirdPartyLoginResultHandler("facebook", name, uid);
			}
		});
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

}
