/*
 * Hosts the Unity player and connects ad, analytics, notification, sign-in, saved-game and billing
 * SDKs to the activity lifecycle. Most public methods are called by name from Unity and delegate
 * to helper classes. Asynchronous results go back to the Unity object "UACommunication" through
 * UnitySendMessage, usually as "true|..." or "false|code". At start a splash view sits over the
 * Unity view until InitGooglePay calls HideSplash. A screen listener sends the task to the back
 * when the screen turns off while the game is on top, then brings it to the front again once the
 * user unlocks.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.adjust.sdk.purchase.ADJPVerificationInfo;
import com.adjust.sdk.purchase.ADJPVerificationState;
import com.adjust.sdk.purchase.AdjustPurchase;
import com.adjust.sdk.purchase.OnADJPVerificationFinished;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.ironsource.mediationsdk.IronSource;
import com.onesignal.OneSignal;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Static so that the static helpers getPackageName and GetFreeDiskSpace can log with it too.
     */
    private static String TAG = "GooglePaySDK:";

    private ScreenListener screenListener;
    private FrameLayout mLayoutContainer = null;
    private View mUnityView = null;
    /**
     * Created while the activity is being constructed, so it is bound to that thread's looper;
     * HideSplash posts its view change through it.
     */
    private final Handler handler = new Handler();
    /**
     * Written in onScreenOff and read in onUserPresent, so it carries the screen-off decision
     * across the lock period.
     */
    private boolean isForeground = false; // 是否前台运行
    /**
     * Stays empty if the package lookup in getVersionName fails, and GameAnalyticsAndroid.init
     * then receives the empty string.
     */
    private String version = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyPluginFacebook.init(this);
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {


            }

            @Override
            public void onScreenOff() {
                String foregroundPKGName = getForegroundActivity(); // 前台应用包名
                String applicationPKGName = getPackageName(MainActivity.this);
                Log.d(TAG, "onScreenOff: foregroundPKGName: " + foregroundPKGName + "applicationPKGName: " + applicationPKGName);
                // Compares the package of the top running task with this app's package; only when
                // they match is the state remembered and the task sent to the back.
                if (foregroundPKGName.equals(applicationPKGName)) {
                    Log.d(TAG, "onScreenOff: 前台包名和应用包名一致");
                    isForeground = true;


                    MainActivity.this.moveTaskToBack(true); // 将程序设置为后台程序
                    Log.d(TAG, "onScreenOff: 将应用设置为后台程序");
                } else {
                    Log.d(TAG, "onScreenOff: 前台包名和应用包名不一致");
                    isForeground = false;
                }
            }

            @Override
            public void onUserPresent() {
                if (isForeground) {
                    Log.d(TAG, "锁屏前是在前台: 将应用设置为前台程序");
                    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    // Scans at most 100 tasks and moves the first one whose top activity belongs
                    // to this package to the front, with no flags.
                    List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
                    for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
                        if (taskInfo.topActivity.getPackageName().equals(getPackageName())) {
                            activityManager.moveTaskToFront(taskInfo.id, 0);
                            break;
                        }
                    }
                }
            }
        });


        // The player must exist before setSplashLayoutEnable(true) runs, because that call adds
        // mUnityPlayer to the container.
        mUnityPlayer = new UnityPlayer(this);
        mUnityPlayer.requestFocus();


        setContentView(R.layout.acitivity_main);
        mLayoutContainer = findViewById(R.id.main_layout_container);
        // The container must be found first, because the splash setup adds both views to it.
        setSplashLayoutEnable(true);

        // Has to run before GameAnalyticsAndroid.init two steps later, which is passed the version
        // it fills in.
        getVersionName();


        Log.d(TAG, "START Unity");

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");


        UMeng.Init(this);
        GameAnalyticsAndroid.init(this,version);
        AdmobAndroid.init(this);
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        GooglePlay.Init(this);

    }


    //获取版本号
    public void getVersionName() {

        try {
            // versionName comes from the manifest, looked up by this app's own package name with
            // no flags.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Log.d("getVersionName", "当前版本号是：" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void setSplashLayoutEnable(boolean enable) {
        // Index order sets the drawing order: the Unity view at 0 is at the bottom and the splash
        // at 1 covers it, both filling the parent (-1 is MATCH_PARENT).
        if (enable) {
            View splashView = LayoutInflater.from(this).inflate(R.layout.activity_splash, null);
            mLayoutContainer.addView(this.mUnityPlayer, 0, new FrameLayout.LayoutParams(-1, -1));
            mLayoutContainer.addView(splashView, 1, new FrameLayout.LayoutParams(-1, -1));
        } else {
            // Removes only the child at index 1, the splash, and leaves the Unity view at index 0
            // in place.
            mLayoutContainer.removeViewAt(1);
        }
    }

    public void HideSplash() {
        Log.d("GDSDK", "HideSplash: ");
        // Posting to the handler runs the removal on the handler's thread, so a caller on another
        // thread does not change views directly.
        handler.post(new Runnable() {
            public void run() {
                MainActivity.this.setSplashLayoutEnable(false);
            }
        });


    }


    @Override
    public void onResume() {
        AdmobAndroid.onResume();
        super.onResume();
        IronSource.onResume(this);
        Chartboost.onResume(this);
        UMGameAgent.onResume(this);
        // Tries a silent Play Games sign-in on every resume, including the first one after
        // onCreate.
        GooglePlay.SignInSilently();
    }

    @Override
    public void onPause() {
        AdmobAndroid.onPause();
        super.onPause();
        IronSource.onPause(this);
        Chartboost.onPause(this);
        UMGameAgent.onPause(this);


    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }

    // onStart()在onCreate()方法之后，如果被终止后再重新启动，它还会在onRestart()方法之后调用。
    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
        Log.d("MainActivity", "onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
        Log.d("MainActivity", "onStop: ");


    }

    @Override
    public void onDestroy() {
        AdmobAndroid.onDestroy();
        super.onDestroy();
        Chartboost.onDestroy(this);
        // Releases the billing helper and signs out of Play Games, so the next launch signs in
        // again through onResume.
        GooglePlayBillingUtil.getInstance().onDestroy();
        GooglePlay.signOut();
        Log.d("MainActivity", "onDestroy: ");
        // The null check matters only if onCreate did not get as far as creating the listener.
        if (screenListener != null) {
            screenListener.unregisterListener();
        }
    }

    @Override
    public void onBackPressed() {
        // If an interstitial is on screen, close it. Otherwise, continue as normal.
        if (Chartboost.onBackPressed())
            return;
        else
            super.onBackPressed();
        // Reached only when Chartboost did not consume the back press, after the default handling
        // has run.
        EasyPluginFacebook.Close();
    }


    //加载广告
    //加载插屏
    public void loadADInterstitialStatic() {
        AdmobAndroid.loadADInterstitialStatic();
    }

    //加载插屏视频
    public void loadADInterstitialVideo() {
        AdmobAndroid.loadADInterstitialVideo();
    }

    //加载视频
    public void loadADRewardVideo() {
        AdmobAndroid.loadADRewardVideo();

    }

    //显示静态--------------------------------------------------------------
    public void showADInterstitial() {
        AdmobAndroid.showADInterstitial(false);
    }

    //显示视频广告----------------------------------------------------------------
    public void showADRewardVideo() {
        AdmobAndroid.showADRewardVideo();

    }

    //判断奖励视频是否可用
    public int rewardVideoEnable() {
        // Returns an int rather than a boolean, passed through from AdmobAndroid.
        return AdmobAndroid.rewardVideoEnable();
    }


    public String Test() {
        // Shows a long toast and returns the fixed string "test", which lets Unity check that
        // calls reach Java.
        Toast.makeText(this, "Test", Toast.LENGTH_LONG).show();
        return "test";
    }


    //初始化内购组件()
    public String InitGooglePay(String googlePayKey, String androidID) {
        Log.d(TAG, "InitGooglePay!!!!!!!!!!!!!!!");
        // The splash is removed first, so it goes away once Unity starts billing setup, whether or
        // not the setup works.
        HideSplash();
        GooglePlayBillingUtil.getInstance().init(this, googlePayKey, androidID);
        // CallBackN becomes the static purchase listener; each call to InitGooglePay replaces it.
        GooglePlayBillingUtil.purchaseFinishedListener = new CallBackN();


        return null;
    }


    //拉起内购页面()
    public String BuyInGooglePay(String productId) {
        // If the helper reports billing unavailable, no purchase flow starts and Unity gets
        // "false|9" on PurchaseCallBack straight away.
        if (GooglePlayBillingUtil.getInstance().iabInstall) {


            Log.d(TAG, "BuyInGooglePay: google 服务可用");
            GooglePlayBillingUtil.getInstance().callLaunchPurchaseFlow(productId);


        }

        else {

            Log.d(TAG, "BuyInGooglePay: google 服务不可用");
            UnityPlayer.UnitySendMessage("UACommunication", "PurchaseCallBack", "false|9");


        }
        return null;

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sign-in and saved-game codes are checked first; other results go to the billing helper,
        // and Facebook handles any result the helper does not accept.
        if (requestCode == GooglePlay.RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed, which sends control to the
                // LoginFailCallBack branch.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d(TAG, "登录成功: ");


                UnityPlayer.UnitySendMessage("UACommunication", "LoginSuccessCallBack", "");
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);


                }
                UnityPlayer.UnitySendMessage("UACommunication", "LoginFailCallBack", "");

            }
        } else if (requestCode == GooglePlay.RC_SAVED_GAMES && data != null) {
            // 存档选择结果在这里不做处理
            if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")) {
            } else if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_NEW")) {
            }
        } else if (GooglePlayBillingUtil.getInstance().onActivityResult(requestCode, resultCode, data)) {
            // A missing response code reads as 0, so RESULT_OK with no RESPONSE_CODE extra counts
            // as success.
            int responseCode = getResponseCodeFromIntent(data);


            if(requestCode == GooglePlayBillingUtil.RC_PURCHASE){
                // On success the product id, token and payload are read from the
                // INAPP_PURCHASE_DATA JSON and checked with Adjust. Unity hears only after that
                // check, and the value is "true|" followed by the raw JSON.
                if (resultCode == RESULT_OK && responseCode == 0) {

                    String productId = GetString(data, "productId");
                    String purchaseToken = GetString(data, "purchaseToken");
                    String developerPayload = GetString(data, "developerPayload");

                    VerifiedResult(productId, purchaseToken, developerPayload, "true|" + data.getStringExtra("INAPP_PURCHASE_DATA"), true);


                } else {
                    // Failures report the numeric code; for example, RESPONSE_CODE 7 gives
                    // "false|7" on PurchaseCallBack.
                    UnityPlayer.UnitySendMessage("UACommunication", "PurchaseCallBack", "false|" + responseCode);
                }
            }
            else if(requestCode == GooglePlayBillingUtil.RC_SUBSCRIPTION){
                if (resultCode == RESULT_OK && responseCode == 0) {

                    String productId = GetString(data, "productId");
                    String purchaseToken = GetString(data, "purchaseToken");
                    String developerPayload = GetString(data, "developerPayload");
                    // Same flow as a purchase, but purchase=false sends the verified value to
                    // SubscriptionCallBack instead.
                    VerifiedResult(productId, purchaseToken, developerPayload, "true|" + data.getStringExtra("INAPP_PURCHASE_DATA"), false);




                } else {
                    UnityPlayer.UnitySendMessage("UACommunication", "SubscriptionCallBack", "false|" + responseCode);
                }
            }



        } else {
            EasyPluginFacebook.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Adjust calls back asynchronously. Passed sends the prepared value, Failed sends "false|"
     * plus the state name, and any other state sends no message at all.
     */
    private void VerifiedResult(final String productId, String purchaseToken, String developerPayload, final String value, final boolean purchase) {

        AdjustPurchase.verifyPurchase(productId, purchaseToken, developerPayload, new OnADJPVerificationFinished() {
            @Override
            public void onVerificationFinished(ADJPVerificationInfo verificationInfo) {
                if (verificationInfo.getVerificationState() == ADJPVerificationState.ADJPVerificationStatePassed) {


                    if (purchase)
                        UnityPlayer.UnitySendMessage("UACommunication", "PurchaseCallBack", value);
                    else
                        UnityPlayer.UnitySendMessage("UACommunication", "SubscriptionCallBack", value);

                } else if (verificationInfo.getVerificationState() == ADJPVerificationState.ADJPVerificationStateFailed) {

                    String message = "false|" + verificationInfo.getVerificationState().toString();
                    if (purchase)
                        UnityPlayer.UnitySendMessage("UACommunication", "PurchaseCallBack", message);
                    else
                        UnityPlayer.UnitySendMessage("UACommunication", "SubscriptionCallBack", message);


                }
            }
        });
    }

    /**
     * Parses INAPP_PURCHASE_DATA again on each call and returns the named field. The result is ""
     * when data is null, the JSON does not parse, or the key is absent, since optString returns ""
     * for a missing key.
     */
    private String GetString(Intent data, String name) {
        String result = "";
        if (data != null) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            try {
                JSONObject json = new JSONObject(purchaseData);
                result = json.optString(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            Log.d(TAG, "GetSkuID: data is null!!!");
        return result;
    }

    /**
     * Workaround to bug where sometimes response codes come as Long instead of Integer
     */
    private int getResponseCodeFromIntent(Intent intent) {
        // A null intent, null extras or a missing key all give 0. A Long is narrowed to int, and
        // any other type throws a RuntimeException.
        if (intent == null || intent.getExtras() == null) {
            return 0;
        } else {
            Object responseCode = intent.getExtras().get("RESPONSE_CODE");
            if (responseCode == null) {
                return 0;
            } else if (responseCode instanceof Integer) {
                return (int) responseCode;
            } else if (responseCode instanceof Long) {
                return (int) (long) responseCode;
            } else {
                throw new RuntimeException("Unexpected type for intent response code: "
                        + responseCode.getClass().getName());
            }
        }
    }

    //订阅
    public String Subscription(String productId) {
        // Starts the subscription flow; its result arrives in onActivityResult under
        // RC_SUBSCRIPTION and reaches Unity on SubscriptionCallBack.
        GooglePlayBillingUtil.getInstance().callLaunchSubscriptionPurchaseFlow(productId);
        return null;
    }

    //查询订阅状态
    public boolean QuerySubs(String productId) {
        // Returns at once with the helper's answer, unlike purchases, which answer through
        // callbacks.
        return GooglePlayBillingUtil.getInstance().QuerySubs(productId);

    }


    public boolean OpenEmail() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://page.example/game/")));
        return true;
    }


    public boolean OpenAPPMarket() {
        // Opens the store listing for this package with ACTION_VIEW, so whichever app handles that
        // link shows it.
        Intent intent = new Intent(
                Intent.ACTION_VIEW);
        intent.setData(Uri
                .parse("https://play.google.com/store/apps/details?id=sniper.honor.real3d.shooter.assassin.free.android"));
        startActivity(intent);
        return true;
    }

    public String CloseActivity() {
        // Finishes only this activity; the empty string is returned so the Unity call gets a
        // value.
        finish();
        return "";
    }


    //友盟埋点
    public void UmengTracePay(String productType, String pid) {
        UMeng.UmengOnEvent(productType, pid);
    }

    //分享
    public void FacebookShare(String value) {
        EasyPluginFacebook.shareDialog(value);
    }

    //申请权限
    private void RequestPermissions() {
        final String[] PERMISSIONS_STORAGE = {
                "android.permission.ACCESS_WIFI_STATE",
                "com.android.vending.BILLING",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE"
        };
        if (Build.VERSION.SDK_INT > 23) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
        }
    }

    //------------------------------获取运行APP的包名---------------------//
//获得进程栈中的最顶端的进程，所属的包名
    public String getForegroundActivity() {
        // Reads the single top task and returns the package of its top activity. It returns null
        // if the task list or its first entry is null.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager.getRunningTasks(1) == null) {
            Log.e(TAG, "running task is null, ams is abnormal!!!");
            return null;
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
        if (runningTaskInfo == null) {
            Log.e(TAG, "failed to get RunningTaskInfo");
            return null;
        }
        String PKGName = runningTaskInfo.topActivity.getPackageName();
        Log.d(TAG, "getForegroundActivity: PKGName: " + PKGName);
        return PKGName; // 运行程序包名
    }

//包名信息

    public synchronized static String getPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            Log.d(TAG, "getPackageName: packageInfo.packageName = " + packageInfo.packageName);
            return packageInfo.packageName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    //程序运行在前台还是后台
    public boolean isRunningForeground(Context context) {
        // True only when a process at IMPORTANCE_FOREGROUND has the same process name as this app.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        // 枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Performs the same lookup as getVersionName but returns the result, with "" on failure,
     * instead of storing it in version.
     */
    public String getVerName() {
        String verName = "";
        try {
            verName = MainActivity.this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i("VerSionName", "verName: " + verName);
        return verName;
    }




    /**
     * time is a delay in seconds, converted to milliseconds for send_after. For example, 3600
     * schedules the notification one hour ahead, written in device-local time followed by its GMT
     * offset. The headings and contents maps are keyed by the language code en, pic is the big
     * picture, and the target is this device's OneSignal user id.
     */
    public void Post(String title, String context, String pic, long time){
        Log.d(TAG, "Post: onesingle post ::: delay:" + time);

        // Z prints the offset as a sign and four digits, so the time ends like "GMT+0100", which
        // carries the local offset for send_after.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'GMT'Z");

        // JSONObject.quote escapes and double-quotes the title, text and picture, while the player
        // id is placed raw inside single quotes.
        String notification = "{'headings': {'en':"+JSONObject.quote(title)+"},'contents': {'en':"+JSONObject.quote(context)+"}," +
                " 'big_picture':"+JSONObject.quote(pic)+", 'include_player_ids': ['"+OneSingleSDK.GetUserId()+"']," +
                "'send_after':'"+formatter.format(new Date( System.currentTimeMillis() + (time * 1000)))+"'}";

        Log.d(TAG, notification);

        // Both response handlers are empty, so the outcome of a post never reaches Unity.
        OneSingleSDK.Post(notification, new OneSignal.PostNotificationResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onFailure(JSONObject response) {
            }
        });

    }

    public static long GetFreeDiskSpace(){
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Reports the bytes free to this app on the internal data partition.
            return stat.getAvailableBytes();
        }
        catch (Throwable e){
            Log.e(TAG, "GetFreeDiskSpace: "+e.getLocalizedMessage() );
            // Any failure, even an Error, returns 1024 rather than throwing back into Unity.
            return 1024;
        }
    }

    public void TracePay(String eventToken, double revenue){
        AdjustSDK.TracePay(eventToken,revenue);
    }

    public void TraceEvent(String key,String eventToken,String value){
        AdjustSDK.TraceEvent(key,eventToken,value);
    }


    //Event Report
    public void addDesignEventWithEventId(String id,int v){
        // Two overloads let Unity send an int or a float event value under the same method name.
        GameAnalyticsAndroid.addDesignEventWithEventId(id, v);
    }

    public void addDesignEventWithEventId(String id,float v){
        GameAnalyticsAndroid.addDesignEventWithEventId(id, v);
    }
    public void addBusinessEventWithCurrency(String currency, int amount, String itemType, String itemId, String cartType, String receipt){
        GameAnalyticsAndroid.addBusinessEventWithCurrency(currency, amount, itemType, itemId, cartType, receipt);
    }

    public void Login(){
        // Starts the interactive sign-in intent; its result comes back in onActivityResult as
        // RC_SIGN_IN.
        GooglePlay.StartSignInIntent();
    }

    public void HandLogin(){
        GooglePlay.StartLogin();
    }
    public boolean IsLogined(){
        return GooglePlay.IsSignedIn();
    }


    public void SaveGameDataToServer(byte[] data){
        // Saves the bytes together with a bitmap taken from GooglePlay.getBitmap and a fixed
        // description text.
        GooglePlay.SaveData(data, GooglePlay.getBitmap(),"this is desc");
    }

    public void GetGameDataFromServer(){

        // Returns nothing here; the loaded data is delivered by GooglePlay.loadSnapshot itself.
        GooglePlay.loadSnapshot();
    }



}
