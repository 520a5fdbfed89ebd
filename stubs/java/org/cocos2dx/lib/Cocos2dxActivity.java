/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which cannot be had here. It keeps
 * itself as the context, shows the view that onCreateView() gives, and runs GL-thread work on the
 * main looper, which stands in for the engine's GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public abstract class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";
    private static Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(onCreateView());
        Log.i(TAG, "engine started, view " + getClass().getSimpleName());
    }

    public static Context getContext() {
        return context;
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    public void runOnGLThread(Runnable runnable) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(runnable);
    }
}
