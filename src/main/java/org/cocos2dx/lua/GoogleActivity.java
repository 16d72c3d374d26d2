/*
 * Extends AppActivity by starting five SDK helper classes after the base third-party setup, then
 * forwarding activity results and lifecycle events to the helpers that need them.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.sdk.AdsHelper;
import org.cocos2dx.sdk.AppsFlyerHelper;
import org.cocos2dx.sdk.FacebookHelper;
import org.cocos2dx.sdk.GooglePlayHelper;
import org.cocos2dx.sdk.TapdbHelper;

public class GoogleActivity extends AppActivity {
	static final  String TAG= "GoogleActivity";

	@Override
	protected void initThirdSdk(Bundle savedInstanceState)
	{
		Log.d(TAG, "initThirdSdk start " );
		// Base setup runs first; the helpers are then initialised in this fixed order.
		super.initThirdSdk(savedInstanceState);
		FacebookHelper.init(this);
		AppsFlyerHelper.init(this);
		GooglePlayHelper.init(this);
		AdsHelper.init(this);
		TapdbHelper.init(this);
		Log.d(TAG, "initThirdSdk end " );
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

		// Results are passed only to the Facebook helper, and only once it exists; the superclass
		// handler is not called.
		if(FacebookHelper.getInstance() != null){
			FacebookHelper.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each helper is null-checked because its instance exists only after its init has run.
		if(AdsHelper.getInstance() != null)
			AdsHelper.getInstance().onResume();
		if(TapdbHelper.getInstance()!= null)
			TapdbHelper.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(AdsHelper.getInstance() != null)
			AdsHelper.getInstance().onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
		if( TapdbHelper.getInstance() != null )
		{
			TapdbHelper.getInstance().onStop();
		}
	}



}
