/*
 * Stand-in for the Cocos2d-x engine's GL view (org.cocos2dx.lib). There is no renderer here: the
 * events queued for the GL thread run on the main looper, in order.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static final String TAG = "Cocos2dxGLSurfaceView";
    private static Cocos2dxGLSurfaceView instance;
    private final Handler glThread = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    @Override
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        super.setEGLConfigChooser(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize);
        Log.i(TAG, "EGL config " + redSize + "-" + greenSize + "-" + blueSize + "-" + alphaSize + "-" + depthSize + "-" + stencilSize);
    }

    @Override
    public void queueEvent(Runnable r) {
        glThread.post(r);
    }
}
