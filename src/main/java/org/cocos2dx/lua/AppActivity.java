/*
 * Starts the Cocos2d-x game activity. After the engine's own onCreate it prepares DeviceInfo, lays
 * the launch image over the engine view, and then calls the initThirdSdk hook.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//DeviceInfo 先于各 SDK 初始化(AppsFlyerHelper 读取 getMachineCode)
		DeviceInfo.init(this);
		//启动图盖在引擎视图之上
		addContentView(new SplashView(this).createLaunchImage(),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initThirdSdk(savedInstanceState);
	}

	/**
	 * Empty here, so a subclass overrides it to start its SDKs once DeviceInfo and the splash are
	 * in place.
	 */
	protected void initThirdSdk(Bundle savedInstanceState) {
	}
}
