/*
 * Initialises game constants, then the AdjustUtil SDK, once per process before any activity is
 * created.
 */
package com.game.hytc.skd;

import android.app.Application;

/**
 * 游戏Application
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        
        //初始化游戏常量
        Constants.init(this); 
        
        //adjust
        AdjustUtil.initSDK(this);
    }
}
