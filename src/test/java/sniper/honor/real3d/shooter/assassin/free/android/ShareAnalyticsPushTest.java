/*
 * Tests the share, analytics and push-notification bridges by reading the lines each library logs
 * under its own tag. Sharing opens a screen for a result and reports its outcome. Each analytics
 * call is checked for the values it passes on, and Post is checked for the notification JSON,
 * including when it is to be sent. A final test feeds OneSignal malformed JSON and expects only
 * the failure handler to be called.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareAnalyticsPushTest extends AppTest {

    @Test
    public void shareOpensTheShareScreenAndItsResultReachesTheCallback() {
        activity.FacebookShare("https://page.example/game/");
        ShadowActivity.IntentForResult share = opened();
        // The share screen receives the link as an extra.
        assertEquals("https://page.example/game/", share.intent.getStringExtra("link"));
        result(share.requestCode, Activity.RESULT_OK, new Intent().putExtras(share.intent));
        activity.FacebookShare("https://page.example/game/");
        result(opened().requestCode, Activity.RESULT_CANCELED, null);
        // An OK result reaches onSuccess and a cancelled one reaches onCancel, in that order.
        assertEquals(List.of("onSuccess", "onCancel"), logged("shareDialog"));

        // Back logs FacebookBack and finishes the activity.
        activity.onBackPressed();
        assertTrue(logged("TTTT").contains("FacebookBack"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void analyticsSendTheGivenValues() {
        activity.TracePay("gem_100", 4.99);
        activity.TraceEvent("level", "evt_token", "12");
        activity.addDesignEventWithEventId("kill", 3);
        activity.addDesignEventWithEventId("kill", 1.5f);
        activity.addBusinessEventWithCurrency("USD", 99, "gems", "gem_100", "shop", "receipt-1");
        activity.UmengTracePay("gems", "gem_100");
        UMeng.UmengPay(4.99, 1, 100);

        // Adjust logs the revenue in USD, and the TraceEvent value as a partner parameter keyed by
        // the event's name.
        assertEquals(List.of("trackEvent gem_100 revenue=4.99 USD", "trackEvent evt_token partner={level=12}"),
                logged("Adjust"));
        // Design values are logged as floats, so the int 3 appears as 3.0. The business event also
        // carries a fixed store and signature.
        assertTrue(logged("GameAnalytics").containsAll(List.of("design kill value=3.0", "design kill value=1.5",
                "business USD 99 itemType=gems itemId=gem_100 cartType=shop receipt=receipt-1 store=google_play"
                        + " signature=YOUR_PRODUCT_64_KEY")));
        // UmengPay(4.99, 1, 100) logs "cash=4.99 coin=100.0 source=1", so the second argument is
        // the source and the third is the coin, logged as a double.
        assertTrue(logged("UMeng").containsAll(List.of("onEvent gems gem_100", "pay cash=4.99 coin=100.0 source=1")));
    }

    @Test
    public void postSchedulesANotificationForThisDevice() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A zone with daylight time checks that the send time carries the right offset for its
        // moment.
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Sydney")); // daylight time in December
        long sent = System.currentTimeMillis();
        try {
            activity.Post("It's time", "Come back", "pic.png", 3600);
        } finally {
            TimeZone.setDefault(zone);
        }
        String posted = logged("OneSignal").get(logged("OneSignal").size() - 1);
        // The last OneSignal line holds the posted JSON and, after the arrow, the response.
        Matcher m = Pattern.compile("postNotification (.*) -> (.*)").matcher(posted);
        assertTrue(posted, m.matches());
        JSONObject notification = new JSONObject(m.group(1));
        assertEquals(OneSingleSDK.GetUserId(), notification.getJSONArray("include_player_ids").getString(0));
        assertEquals("It's time", notification.getJSONObject("headings").getString("en"));
        assertEquals("Come back", notification.getJSONObject("contents").getString("en"));
        String sendAfter = notification.getString("send_after");
        // Parses the send time, offset included, back to an instant. For a 3600-second delay, the
        // result must land between 3598 and 3601 seconds after sent, which allows for time spent
        // in Post and for truncation to whole seconds.
        long delay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'GMT'Z").parse(sendAfter).getTime() - sent;
        assertTrue(sendAfter, delay > 3598_000 && delay <= 3601_000);
        // One recipient: the device's own id.
        assertEquals(1, new JSONObject(m.group(2)).getInt("recipients"));
    }

    @Test
    public void oneSignalRejectsJsonItCannotParse() {
        List<JSONObject> failures = new ArrayList<>();
        // The single quote in It's ends the single-quoted key early, so parsing fails and only
        // onFailure is called, with an errors field.
        OneSingleSDK.Post("{'headings': {'It's':'x'}}", new OneSignal.PostNotificationResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                throw new AssertionError("accepted " + response);
            }

            @Override
            public void onFailure(JSONObject response) {
                failures.add(response);
            }
        });
        // failures is checked right after Post, so the handler must have been called before Post
        // returned.
        assertEquals(1, failures.size());
        assertTrue(failures.get(0).has("errors"));
    }
}
