package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity (an engine, not rebuilt): it shows the view that
 * onCreateView returns, and runs GL work at once, as it has no GL thread.
 */
public abstract class Cocos2dxActivity extends Activity {

	public static Cocos2dxActivity _SINS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_SINS = this;
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	/**
	 * Runs on the caller's thread; the engine's activity queues it for the GL thread instead.
	 */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}

	public abstract void initItem();

	public abstract void payItem(String item, String itemname);

	public abstract void showItem();
}
