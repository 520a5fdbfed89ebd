/*
 * Signs the player in with Google and passes the account's display name and id to the game.
 * initGooglePlayLogin must run first: it stores the activity and builds the one sign-in client
 * that every later call shares. googleLogin either refreshes a cached account in the background or
 * opens the sign-in screen, whose result the activity must forward to onActivityResult. Both paths
 * end in handleSignInResult, which reads the account on the Cocos2d-x GL thread and reports it
 * through GameJ2C, or shows the error as a toast.
 */
package com.game.hytc.skd;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GooglePlayLogin {
	
	 private static final String TAG = "GooglePlayLogin";
	    private static AppActivity instance;
	    /**
	     * Request code for the sign-in screen; onActivityResult acts only on results carrying this
	     * code.
	     */
	    public final static int GoogleResoultCode = 10000;
	    private static GoogleSignInClient mGoogleSignInClient;
	    
	    private static String GoogleClientID = "YOUR_GOOGLE_CLIENT_ID";
	    private static String GoogleClientSecret = "YOUR_GOOGLE_CLIENT_SECRET";
	    private static String GoogleTokenServer = "https://oauth2.googleapis.com/token";
	    private static final String REDIRECT_URI = "";

	
    public static void initGooglePlayLogin(AppActivity instance)
    {
    	
    	// Keeps the activity for the later calls, then builds the client with the drive.appdata
    	// scope, a server auth code request for GoogleClientID, and the email.
    	GooglePlayLogin.instance = instance;
       
            //初始化谷歌登录client
                mGoogleSignInClient = GoogleSignIn.getClient(instance,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                                .requestServerAuthCode(GoogleClientID)
                                .requestEmail()
                                .build());
					System.out.println("init google login----------");
                }
    
    
    
 // 判定谷歌是否登录
    public static boolean isSignedIn() {
        // getLastSignedInAccount returns null when no account is cached on the device.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(instance);
        if (account != null) {
            return true;
        }
        return false;
    }
    
    //登录操作
    public static void googleLogin() {
    	
    	// The check and the launch are posted to the activity's UI thread, so googleLogin may be
    	// called from any thread.
    	instance.runOnUiThread(new Runnable() {
            public void run() {
		 // A cached account is refreshed with silentSignIn instead of showing the picker again.
		 if (isSignedIn()) {
             silentSignIn();
	        }
	        else{
     	       Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // The outcome returns through the activity's onActivityResult, which must pass it
                // to onActivityResult here.
                instance.startActivityForResult(signInIntent, GoogleResoultCode);
                System.out.println("start google login----------");
                }
            }
        });
   
    }  
    
    //注销
    public static void googleLogout() {
    	System.out.println("start google logout----------");
            instance.runOnUiThread(new Runnable() {
                public void run() {
                    // With no cached account there is nothing to sign out.
                    if (!isSignedIn()) {
                        return;
                    }
                    mGoogleSignInClient.signOut()
                            .addOnCompleteListener(instance, new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    System.out.println("start google logout success----------");
                                }
                            });
                }
            });
        }
    
    private static void silentSignIn() {
        mGoogleSignInClient.silentSignIn()
                .addOnCompleteListener(instance, new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        // A failed silent refresh signs out, so isSignedIn turns false and the
                        // next googleLogin opens the sign-in screen.
                        if (task.isSuccessful()) {
					try {
						handleSignInResult(task);
					} catch (IOException e) {
						e.printStackTrace();
					}
                        } else {
                            googleLogout();
                        }
                    }
                });
    }
    
    public static void onActivityResult(int requestCode, int resultCode, Intent data)  throws IOException{
        // Other request codes are ignored, so the activity can forward every result here.
        if (requestCode == GoogleResoultCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
       
    }
    
    public static void handleSignInResult(final Task<GoogleSignInAccount> completedTask) throws IOException{
 	   System.out.println("handle google login----------");
        
        // Queued onto the GL thread so that GameJ2C is called on the game's render thread.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
         	   
         	   String name = "";
			   String uid = "";
         	  
            		try {
            			
						// getResult throws ApiException when sign-in failed or was cancelled;
						// GameJ2C is then not called.
						GoogleSignInAccount account = completedTask.getResult(ApiException.class);
						name = account.getDisplayName();
						uid = account.getId();
						 System.out.println("id--------"+account.getId()+"----name----"+account.getDisplayName()+"---photo--"+account.getPhotoUrl());

						// "googleplay" tells the game which login source produced the name and id.
						GameJ2C.thirdPartyLoginResultHandler("googleplay", name, uid);
						
						   
					} catch (Exception e ) {
						   System.out.println("错误信息为"+e.toString());
						   // Toasts must be shown from the UI thread, so the message is posted
						   // back to the activity.
						   instance.runOnUiThread(new Runnable() {
				                @Override
				                public void run()
				                {
				                    Toast.makeText(instance,"错误信息为"+ e.toString(), Toast.LENGTH_LONG).show();
				                }
				            });
					}
             }
        });

    }
}
