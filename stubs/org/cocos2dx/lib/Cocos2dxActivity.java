/*
 * Stand-in for the cocos2d-x engine's activity: the engine is not here. The main looper stands
 * for the engine's GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	private final Handler _glThread = new Handler(Looper.getMainLooper());

	public void runOnGLThread(Runnable runnable) {
		// Cocos2d-x queues it on its GL view instead.
		_glThread.post(runnable);
	}
}
