/*
 * Robolectric tests of MainActivity's ad calls: the order in which interstitials are shown, the
 * rewarded video's messages to Unity, and retries after loads that failed offline. Each step calls
 * idle so posted work finishes, then checks log lines or Unity messages.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;

import java.util.List;

public class AdsTest extends AppTest {

    @Test
    public void interstitialsShowVideoFirstOrStaticFirstAndCountEachClose() {
        activity.loadADInterstitialStatic();
        activity.loadADInterstitialVideo();
        idle();
        // The display count is static and may carry over from earlier tests, so only the
        // difference is checked.
        int shown = AdmobAndroid.getCountInterstitialDisplay();

        activity.showADInterstitial();
        idle();
        AdmobAndroid.showADInterstitial(true);
        idle();
        activity.showADInterstitial(); // the video was reloaded after its close
        idle();

        // Three shows give three log lines and add exactly three to the display count.
        assertEquals(List.of("showADInterstitial Video", "showADInterstitial Static", "showADInterstitial Video"),
                logged("TAG"));
        assertEquals(shown + 3, AdmobAndroid.getCountInterstitialDisplay());
    }

    @Test
    public void rewardedVideoTellsUnityStartRewardAndCloseThenReloads() {
        activity.loadADRewardVideo();
        idle();
        assertEquals(1, activity.rewardVideoEnable());

        activity.showADRewardVideo();
        idle();

        // Only the last three Unity messages are compared, because startup and loading send others
        // before them.
        assertEquals(List.of("UIThread_AdmobRewardVideoPlayStart()", "UIThread_AdmobRewardVideoonRewarded()",
                "UIThread_AdmobRewardVideoClose()"), heard().subList(heard().size() - 3, heard().size()));
        // Enabled again because closing the video starts a reload.
        assertEquals(1, activity.rewardVideoEnable());
    }

    @Test
    public void loadsThatFailOfflineAreRetriedByTheTimer() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device appear offline, so both loads fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.loadADRewardVideo();
        activity.loadADInterstitialStatic();
        idle();
        assertEquals(0, activity.rewardVideoEnable());
        activity.showADInterstitial();
        idle();
        // logged returns this tag's lines in order, so index 0 is the first line written under
        // TAG.
        assertEquals("The interstitial wasn't loaded yet.", logged("TAG").get(0));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Calls the timer step directly instead of waiting for it. Now that the saved network is
        // restored, it retries both failed loads.
        AdmobAndroid.timerUpdate();
        idle();
        assertEquals(1, activity.rewardVideoEnable());
        activity.showADInterstitial();
        idle();
        assertEquals("showADInterstitial Static", logged("TAG").get(1));
    }
}
