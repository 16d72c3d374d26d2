/*
 * Collects device queries and actions (identifiers, network state, locale, vibration, clipboard,
 * URL opening, process exit) as static methods that share one static Activity. Constructing a
 * DeviceInfo, directly or through init, stores that Activity and starts a background thread that
 * requests garbage collection every 200 seconds. On API 28 and later it also switches the window
 * to fullscreen and lets it extend into the display cutout. The cutout check runs after layout and
 * fills statusBarHeight, which getTopBarHeight later returns. Methods that use the Activity must
 * not run before an instance exists.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.cq.games.R;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class DeviceInfo {

	/**
	 * Set by each constructor call, so init and getInstance see the most recently built object.
	 */
	private static DeviceInfo sInstance;
	/**
	 * Static although the constructor writes it through this, so every new instance replaces the
	 * Activity the static methods use.
	 */
	private static Activity mActivity;
	/**
	 * Per-instance guard: it stops one object from starting the GC thread twice, but each new
	 * instance starts its own thread.
	 */
	private boolean bStartAutoGc = false;

	public DeviceInfo(Activity mActivity)
	{
		sInstance = this;
		this.mActivity = mActivity;
		startAutoGC();
		ISAndroidPFullScreen();

	}

	/**
	 * The constructor already sets sInstance, and the assignment here stores the same object
	 * again.
	 */
	public static DeviceInfo init(Activity mActivity)
	{
		sInstance = new DeviceInfo(mActivity);
		return sInstance;
	}

	public void startAutoGC() {
		//开启全局GC
		if(!bStartAutoGc)
		{
			new Thread()
			{
				public void run()
				{
					boolean running=true;
					while(running)
					{
						try
						{
							// 200000 ms is 200 seconds between each gc request.
							sleep(200000);
							System.gc();
							System.out.println("App using GC--");

						}catch(InterruptedException e)
						{
							// An interrupt is the only way the loop ends; otherwise the thread
							// runs for the life of the process.
							running=false;
							e.printStackTrace();
						}
					}
				}
			}.start();
			bStartAutoGc = true;
		}
	}
	//获取对象

	public static DeviceInfo getInstance()
	{
		// Null until the first instance is constructed.
		return sInstance;
	}


	/**
	 * 获取设备的UUID
	 */
	public static String getMachineCode() {
		String uuid = new DeviceUuidFactory(mActivity).getDeviceUuid().toString();
		Log.e("UDID","udid: "+uuid);
		return uuid;
	}

	/**
	 * 获取IMEI
	 */
	public static String getIMEI() {
		String imei = "";
		PackageManager pm = mActivity.getPackageManager();
		// The device id is read only when READ_PHONE_STATE is granted; without it the result stays
		// the empty string.
		boolean permission = (PackageManager.PERMISSION_GRANTED ==
				pm.checkPermission("android.permission.READ_PHONE_STATE", mActivity.getPackageName()));
		if (permission) {//判断是否有读取手机状态的权限
            try {
                imei = ((TelephonyManager)mActivity.getSystemService(Cocos2dxActivity.TELEPHONY_SERVICE))
                        .getDeviceId();
            } catch (SecurityException e) {
                // Android 10 and later refuse the device id to ordinary apps; the IMEI stays empty.
            }
        }
		Log.e("IMEI","imei: "+imei);
        return imei;
    }
    //***************************************
    // *     新的网络连接检测方式             *
    // ***************************************
    // * 返回状态说明                         *
    // * @return 0: 无网络                    *
    // *         1: 已连接(非WIFI)            *
    // *         2: WIFI已连接                *
    // ***************************************

    public static int IsNetworkAvailable()
    {
		// Returns 0 when the service, the network list or the active network is missing, or when
		// the active network is unavailable. Otherwise the scan and the Wi-Fi check below choose
		// between 0, 1 and 2.
		Context context = mActivity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null)
		{
			Log.d("111","无网络状态0！！！");
			return 0;
		}
		else
		{
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info == null)
			{
				Log.d("111","无网络状态1！！！");
				return 0;
			}
			else
			{
				//判断当前网络是否已经连接
				NetworkInfo netWorkInfo = connectivity.getActiveNetworkInfo();
				if(netWorkInfo == null)
				{
					Log.d("111","无网络状态2！！！");
					return 0;
				}
				if(!netWorkInfo.isAvailable())
				{
					Log.d("111","无网络状态3！！！");
					return 0;
				}
				else {
					boolean netsign = false;
					// Sets the flag if any network is CONNECTED; the loop does not stop early, so
					// later entries only repeat the result.
					for (int i = 0; i < info.length; i++)
					{
						if (info[i].getState() == NetworkInfo.State.CONNECTED)
						{
							Log.d("111","有网络状态1！！！");
							netsign = true;
						}
					}
					//判断WIFI
					if(netsign)
					{
						// Wi-Fi that is connected or still connecting counts: an active mobile
						// link plus connecting Wi-Fi gives 2, a mobile link alone gives 1.
						NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						if(wifi != null && wifi.isConnectedOrConnecting())
						{
							Log.d("111","有网络状态2！！！");
							return 2;
						}
						return 1;
					}
					return 0;
				}
			}
		}
	}

    /**
     * 获取手机型号
     */
    public static String getPhoneName() {
        String phoneName = "";
        // Product and model joined by a comma, in that order.
        phoneName = android.os.Build.PRODUCT+","+android.os.Build.MODEL;
        return phoneName;
    }

    /**
     * 获取手机版本号
     */
    public static String getPhoneVersion() {
        String sdkVersion = "";
        // Release name and SDK level joined by a comma.
        sdkVersion = android.os.Build.VERSION.RELEASE + "," + android.os.Build.VERSION.SDK;
        return sdkVersion;
    }
    
	/**
	 * 获取包内存储路径
	 */
	public static String getSkPath() {
		// Builds the app's folder under shared external storage from the package name
		// Cocos2dxHelper reports; the directory is not created here.
		String skPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + Cocos2dxHelper.getCocos2dxPackageName();
        return skPath;
    }
	
	/**
	 * APP退出所执行的方法
	 */
	public static void ExitGame() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

	/**
	 * 手机震动500毫秒
	 */
	public static void Vibrate() {
		Vibrator vibrator = (Vibrator)mActivity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(500);
	}

	/**
	 * 获取手机当前语言
	 */
	public static String getCurrentLanguage() {
		Locale locale;
		// API 24 (N) and later read the first entry of the locale list; older versions use the
		// single deprecated locale field.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			locale = mActivity.getResources().getConfiguration().getLocales().get(0);
		}
		else
		{
			locale = mActivity.getResources().getConfiguration().locale;
		}
		// English in the United States gives en_US; a locale with no country gives en_ with a
		// trailing underscore.
		String defaultlanguage = locale.getLanguage() + "_" + locale.getCountry();
		return defaultlanguage;
	}

	public static void printLog(String message){
    	Log.e("yyp ", message);
	}

	public static String getBuglyId() {
		return mActivity.getString(R.string.bugly_id);
	}
	//下载新版本
	public static void downloadNewVersion(String url)
	{
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Hands the URL to whatever app handles ACTION_VIEW for it; startActivity throws
		// ActivityNotFoundException if none does.
		mActivity.startActivity(intent);
	}

	public static String getPackageName()
	{
		try
		{
			// Any failure, for example no context yet, yields the empty string.
			return Cocos2dxActivity.getContext().getPackageName();
		}
		catch (Exception e)
		{
		}
		return "";
	}
	public static void copyTOClipboard(String data){
		// Failures are logged with the exception message and not passed to the caller.
		try{
			ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Label", data);
			clipboard.setPrimaryClip(clip);
		}catch (Exception e){
			Log.e("DeviceInfo","copyTOClipboard "+e.getMessage());
		}
	}

	/**
	 * In pixels. Stays 0 until getTopStatusBarHeight finds the system dimension, which in this
	 * class happens only after a display cutout is detected.
	 */
	public static int statusBarHeight; //状态栏高度

	//获取顶部导航的高度,含有状态栏的高度,单位像素
	public static int getTopBarHeight()
	{
		return statusBarHeight;
	}

	//获取顶部状态栏的高度
	public static void getTopStatusBarHeight(Context context)
	{
		//status_bar_height
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource does not exist, which leaves the previous
		// height untouched.
		if (resourceId > 0)
		{
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
			Log.d("DeviceInfo", "status bar height " + statusBarHeight);
		}
	}

	//获取安卓P设置全屏
	void ISAndroidPFullScreen()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			Log.d("DeviceInfo", "is android P");
			Window window = mActivity.getWindow();
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// SHORT_EDGES lets content draw into the cutout area along the short screen edges.
			layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			// The cutout check is only posted here and runs later, so setAttributes on the next
			// line has already run by the time it reads the insets.
			getNotchParams();
			window.setAttributes(layoutParams);
		} else
		{
			Log.d("DeviceInfo", "not android P");
		}
	}

	public void getNotchParams() {
		View decorView = mActivity.getWindow().getDecorView();
		// Posting to the decor view defers the read until the view is attached, when root window
		// insets can be available.
		decorView.post(new Runnable() {
					   @Override
					   public void run() {
						   WindowInsets windowInsets = decorView.getRootWindowInsets();
						   // Insets are null while the view is not attached to a window.
						   if (windowInsets == null) {
							Log.e("DeviceInfo" ,"rootWindowInsets为空了");
							return;
						   }
						   DisplayCutout displayCutout = windowInsets.getDisplayCutout();
						   if (displayCutout == null) {
								Log.e("DeviceInfo" ,"displayCutout = null is not notch screen" );
							   return;
						   } else
						   {
							   // The status bar height is measured only on screens that report a
							   // cutout.
							   getTopStatusBarHeight(mActivity);
						   }




					   }
				   }
		);
	}


}
