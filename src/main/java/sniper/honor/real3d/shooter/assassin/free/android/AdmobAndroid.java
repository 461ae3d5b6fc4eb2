/*
 * Loads and shows AdMob interstitial and rewarded video ads for a Unity game, adding Vungle and
 * AdColony extras to each request. init must run first: it binds the activity, creates the three
 * ad objects, registers their listeners on the UI thread and starts a retry timer. Each ad kind
 * has a load state. Its load method sets the state to loading, and its listener then moves it to
 * success or failed. The timer reloads any kind left in failed, and closing any ad starts the next
 * load. Rewarded video events go to the Unity object UACommunication.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jirbo.adcolony.AdColonyAdapter;
import com.jirbo.adcolony.AdColonyBundleBuilder;
import com.unity3d.player.UnityPlayer;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.mediation.VungleInterstitialAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class AdmobAndroid
{	
	/**
	 * Retry period in milliseconds: 20*1000 = 20000, so a failed load waits up to 20 seconds
	 * before it is tried again.
	 */
	private static int Schedule_Timer=20*1000;
	/**
	 * Each load state adds one to the one before it: none is 0, loading is 1, success is 2 and
	 * failed is 3.
	 */
	private static int State_Load_None=0x00000000;
	private static int State_Load_Ing=State_Load_None+0x00000001;
	private static int State_Load_Success=State_Load_Ing+0x00000001;
	private static int State_Load_Failed=State_Load_Success+0x00000001;
	/**
	 * Each kind starts at none. init starts no load, and the timer acts only on failed, so a kind
	 * stays idle until one of its load methods is called.
	 */
	private static int State_LoadInterstitial_Static=State_Load_None;
	private static int State_LoadInterstitial_Video=State_Load_None;
	private static int State_LoadRewardVideo=State_Load_None;
	/**
	 * Counts closes of both interstitial kinds together. getCountInterstitialDisplay reads it.
	 */
	private static int Count_InterstitialDisplay=0;
	
	private static String Static_Ad_Unit_ID = "YOUR_ADMOB_STATIC_INTERSTITIAL_AD_UNIT_ID";
	private static String Video_Ad_Unit_ID = "YOUR_ADMOB_VIDEO_INTERSTITIAL_AD_UNIT_ID";
	private static String RewardVideo_Ad_Unit_ID = "YOUR_ADMOB_REWARDED_VIDEO_AD_UNIT_ID";
	
	//vungle
	private static String Vungle_Placement_ID_Video = "YOUR_VUNGLE_VIDEO_PLACEMENT_ID";
	private static String Vungle_Placement_ID_Static = "YOUR_VUNGLE_STATIC_PLACEMENT_ID";
	private static String Vungle_Placement_ID_RewardVideo = "YOUR_VUNGLE_REWARDED_PLACEMENT_ID";
	
	private static InterstitialAd mInterstitialAdStatic;
	private static InterstitialAd mInterstitialAdVideo;
	private static RewardedVideoAd mRewardedVideoAd;	
	/**
	 * Null while no timer runs. startTimer checks it so it never creates a second timer, and
	 * onDestroy clears it so a later startTimer can create a new one.
	 */
	private static Timer timer = null;
	/**
	 * Set by init. Every method that posts to the UI thread or passes a context depends on it, so
	 * none of them may run before init.
	 */
	private static Activity activity;
	
	public static void init(Activity m_activity)
	{		
		AdmobAndroid.activity = m_activity;
		mInterstitialAdStatic = new InterstitialAd(activity);
		mInterstitialAdStatic.setAdUnitId(Static_Ad_Unit_ID);
		mInterstitialAdVideo = new InterstitialAd(activity);
		mInterstitialAdVideo.setAdUnitId(Video_Ad_Unit_ID);
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
		
		activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
        	    mInterstitialAdStatic.setAdListener(new AdListener(){
    	    		@Override
    	    		public void onAdClosed()
    	    		{
    	    			Count_InterstitialDisplay++;
    	    			// Starts loading the next static interstitial right away, so one can be
    	    			// ready for the next show.
    	    			loadADInterstitialStatic();
    	    		}
    	    		
    	    		@Override
    	    		public void onAdFailedToLoad(int errorCode)
    	    		{
    	    			// Only a load in progress moves to failed. A callback that arrives in any
    	    			// other state leaves the state unchanged.
    	    			if(State_LoadInterstitial_Static == State_Load_Ing)
    	    				State_LoadInterstitial_Static = State_Load_Failed;
    	    		}
    	    		
    	    		@Override
    	    		public void  onAdLoaded()
    	    		{
    	    			if(State_LoadInterstitial_Static == State_Load_Ing)
    	    				State_LoadInterstitial_Static = State_Load_Success;
    	    		}
        		});
        	    
        	    mInterstitialAdVideo.setAdListener(new AdListener(){
    	    		@Override
    	    		public void onAdClosed()
    	    		{
    	    			Count_InterstitialDisplay++;
    	    			loadADInterstitialVideo();
    	    		}
    	    		
    	    		@Override
    	    		public void onAdFailedToLoad(int errorCode)
    	    		{
    	    			if(State_LoadInterstitial_Video == State_Load_Ing)
    	    				State_LoadInterstitial_Video = State_Load_Failed;
    	    		}
    	    		
    	    		@Override
    	    		public void  onAdLoaded()
    	    		{
    	    			if(State_LoadInterstitial_Video == State_Load_Ing)
    	    				State_LoadInterstitial_Video = State_Load_Success;
    	    		}
        		});
                         
                mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener(){
                	@Override
                	public void onRewarded(RewardItem reward)
                	{
                		// The reward is passed on to Unity without its type or amount.
                		UIThread_AdmobRewardVideoonRewarded();
                	}
                	
                	@Override
                	public void onRewardedVideoAdClosed()
                	{
                		// Closing starts the next rewarded load, which sets the state to loading,
                		// before Unity is told that the video closed.
                		loadADRewardVideo();					
                		UIThread_AdmobRewardVideoClose();
                	}
                	
                	@Override
                	public void onRewardedVideoAdFailedToLoad(int errorCode)
                	{
                		if(State_LoadRewardVideo == State_Load_Ing)
                			State_LoadRewardVideo = State_Load_Failed;
                	}
                	
                	@Override
                	public void onRewardedVideoAdLoaded()
                	{
                		if(State_LoadRewardVideo == State_Load_Ing)
                			State_LoadRewardVideo = State_Load_Success;
                	}
                	
                	@Override
                	public void onRewardedVideoAdLeftApplication() {}
                	
                	@Override
                	public void onRewardedVideoAdOpened() {}
                	
                	@Override
                	public void onRewardedVideoCompleted() {}
                	
                	@Override
                	public void onRewardedVideoStarted()
                	{
                		UIThread_AdmobRewardVideoPlayStart();
                	}
                });
            }
        });
		
		// The timer runs before any ad has loaded. It does nothing until some kind reaches failed.
		startTimer();
	}
	
	public static void startTimer()
	{
		if(timer==null)
		{
			timer = new Timer();
			
			TimerTask task = new TimerTask(){ 
				@Override
				public void run()
				{
					timerUpdate();				
				}
			};
			// The first check runs after 1 second and then every Schedule_Timer milliseconds. The
			// task runs on the timer's own thread, and the load methods post the actual request to
			// the UI thread.
			timer.schedule(task, 1000, Schedule_Timer);
		}
	}
	
	// Retries any ad load that previously failed
	public static void timerUpdate()
	{
		// Each kind is checked on its own, so a failing kind does not hold back retries of the
		// others.
		if(State_LoadInterstitial_Static == State_Load_Failed)
		{
			loadADInterstitialStatic();
		}
		
		if(State_LoadInterstitial_Video == State_Load_Failed)
		{
			loadADInterstitialVideo();
		}
		
		if(State_LoadRewardVideo == State_Load_Failed)
		{
			loadADRewardVideo();
		}
	}
	
	public static void onResume()
	{
		// Relies on init having created mRewardedVideoAd. The activity should call this from its
		// own resume, and onPause from its own pause.
		mRewardedVideoAd.resume(activity);
	}
	
	public static void onPause()
	{
		mRewardedVideoAd.pause(activity);
	}
	
	public static void onDestroy()
	{
		// Also cancels the retry timer and clears it, so that startTimer can later create a new
		// one.
		mRewardedVideoAd.destroy(activity);
		if(timer!=null)
		{
			timer.cancel();
			timer = null;
		}
	}
	
	public static void loadADInterstitialStatic()
	{
		// The state is set to loading before the request is posted. This lets the listener accept
		// the result, and the timer skips this kind while the load runs.
		State_LoadInterstitial_Static = State_Load_Ing;
		activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // The Vungle extras name the placement for this request. The AdColony builder is
                // set to show its pre-popup and post-popup.
                String placementIds[] = {Vungle_Placement_ID_Static};
        		Bundle extras = new VungleExtrasBuilder(placementIds)
        				.build();		
        		
        		AdColonyBundleBuilder.setShowPrePopup(true);
        		AdColonyBundleBuilder.setShowPostPopup(true);
        				
        		// This request files the Vungle extras under VungleInterstitialAdapter, while the
        		// video and rewarded requests use VungleAdapter.
        		AdRequest request = new AdRequest.Builder()
        				.addNetworkExtrasBundle(VungleInterstitialAdapter.class, extras)
        				.addNetworkExtrasBundle(AdColonyAdapter.class, AdColonyBundleBuilder.build())
        				.build(); 		
        		mInterstitialAdStatic.loadAd(request);
            }
        });
	}
	
	public static void loadADInterstitialVideo()
	{
		State_LoadInterstitial_Video = State_Load_Ing;
		activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                String placementIds[] = {Vungle_Placement_ID_Video};
        		Bundle extras = new VungleExtrasBuilder(placementIds)
        				.build();		
        		
        		AdColonyBundleBuilder.setShowPrePopup(true);
        		AdColonyBundleBuilder.setShowPostPopup(true);
        				
        		AdRequest request = new AdRequest.Builder()
        				.addNetworkExtrasBundle(VungleAdapter.class, extras)
        				.addNetworkExtrasBundle(AdColonyAdapter.class, AdColonyBundleBuilder.build())
        				.build();        			
        		mInterstitialAdVideo.loadAd(request);
            }
        });
	}
	
	/**
	 * staticFirst picks which kind to try first. The other kind is the fallback. If neither is
	 * loaded, nothing is shown and no load is started.
	 */
	public static void showADInterstitial(final boolean staticFirst)
	{	
		activity.runOnUiThread(new Runnable(){
            @Override
            public void run()
            {
            	// Example: with staticFirst false and only the static ad loaded, the else branch
            	// below tries video first, then falls back and shows the static ad.
            	if(staticFirst)
            	{
            		if (mInterstitialAdStatic.isLoaded())
            		{
            			Log.d("TAG","showADInterstitial Static");
	            		// Closing the shown ad calls onAdClosed, which increases the display count
	            		// and loads the next ad of the same kind.
	            		mInterstitialAdStatic.show();
            		}
            		else if(mInterstitialAdVideo.isLoaded())
            		{
            			Log.d("TAG","showADInterstitial Video");
            			mInterstitialAdVideo.show();
            		}
            		else
            		{
            			Log.d("TAG","The interstitial wasn't loaded yet.");
            		}
            	}
            	else
            	{
            		if (mInterstitialAdVideo.isLoaded())
            		{
            			Log.d("TAG","showADInterstitial Video");
            			mInterstitialAdVideo.show();
            		}
            		else if(mInterstitialAdStatic.isLoaded())
            		{
            			Log.d("TAG","showADInterstitial Static");
	            		mInterstitialAdStatic.show();
            		}
            		else
            		{
            			Log.d("TAG","The interstitial wasn't loaded yet.");
            		}
            	}
            }
        });						
	}
	
	public static void loadADRewardVideo()
	{
		// Same ordering as the interstitial loads: the state becomes loading before the request is
		// posted to the UI thread.
		State_LoadRewardVideo = State_Load_Ing;
		activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                String placementIds[] = {Vungle_Placement_ID_RewardVideo};
        		Bundle extras = new VungleExtrasBuilder(placementIds)
        				.build();		
        		
        		AdColonyBundleBuilder.setShowPrePopup(true);
        		AdColonyBundleBuilder.setShowPostPopup(true);
        				
        		AdRequest request = new AdRequest.Builder()
        				.addNetworkExtrasBundle(VungleAdapter.class, extras)
        				.addNetworkExtrasBundle(AdColonyAdapter.class, AdColonyBundleBuilder.build())
        				.build();        			
        		// The rewarded ad receives its unit ID with each load, while the interstitials had
        		// theirs set once in init.
        		mRewardedVideoAd.loadAd(RewardVideo_Ad_Unit_ID, request);
            }
        });
	}
	
	/**
	 * Returns 1 only when the latest rewarded load succeeded, and 0 for none, loading or failed.
	 * The state stays at success while a video is showing, until closing starts a new load.
	 */
	public static int rewardVideoEnable()
	{
		if(State_LoadRewardVideo == State_Load_Success)
			return 1;
		
		return 0;
	}
		
	public static void showADRewardVideo()
	{
		activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
            	// When no video is loaded, nothing is shown and no message reaches Unity.
            	if (mRewardedVideoAd.isLoaded())
            		mRewardedVideoAd.show();
            }
        });
	}
	
	public static int getCountInterstitialDisplay()
	{
		return Count_InterstitialDisplay;
	}
		
	public static void setAudioMuted(boolean muted)
    {
		// Sets the app-wide mute flag of the Mobile Ads SDK. It applies to all ads, not just one
		// kind.
		MobileAds.setAppMuted(muted);
    }
	  
	/**
	 * Each of the three helpers posts one UnitySendMessage to UACommunication with an empty
	 * argument. The Unity method it calls has the same name as the helper.
	 */
	private static void UIThread_AdmobRewardVideoClose()
	{
		activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
            	UnityPlayer.UnitySendMessage("UACommunication", "UIThread_AdmobRewardVideoClose", "");
            }
        });		
	}
	
	private static void UIThread_AdmobRewardVideoonRewarded()
	{
		activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
            	UnityPlayer.UnitySendMessage("UACommunication", "UIThread_AdmobRewardVideoonRewarded", "");
            }
        });
	}
	
	private static void UIThread_AdmobRewardVideoPlayStart()
	{
		activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
            	UnityPlayer.UnitySendMessage("UACommunication", "UIThread_AdmobRewardVideoPlayStart", "");
            }
        });
	}
}
