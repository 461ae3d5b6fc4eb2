// Stand-in for the OneSignal push SDK and its server: init registers this device under a generated
// user id; postNotification checks the notification (JSON, with contents in English, "en", among its
// languages) and counts its recipients on this device.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class OneSignal {

    private static final String TAG = "OneSignal";
    private static String userId;

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface PostNotificationResponseHandler {
        void onSuccess(JSONObject response);

        void onFailure(JSONObject response);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void init() {
            // The id lasts only for this process here, while the real SDK keeps the device's id
            // across launches and gets it from its server.
            if (userId == null) {
                userId = UUID.randomUUID().toString();
            }
            Log.i(TAG, "registered user " + userId + " display=" + displayOption
                    + " unsubscribeWhenDisabled=" + unsubscribeWhenDisabled);
        }
    }

    public static void postNotification(String json, PostNotificationResponseHandler handler) {
        try {
            JSONObject notification = new JSONObject(json);
            notification.getJSONObject("contents").getString("en");
            JSONArray players = notification.optJSONArray("include_player_ids");
            int recipients = 0;
            for (int i = 0; players != null && i < players.length(); i++) {
                if (players.getString(i).equals(userId)) {
                    recipients++;
                }
            }
            JSONObject response = new JSONObject(Map.of("id", UUID.randomUUID().toString(), "recipients", recipients));
            Log.i(TAG, "postNotification " + notification + " -> " + response);
            // The handler runs here at once on the caller's thread, whereas the real SDK answers
            // only after its server replies, on another thread.
            handler.onSuccess(response);
        } catch (JSONException e) {
            Log.i(TAG, "postNotification rejected: " + e.getMessage());
            handler.onFailure(new JSONObject(Map.of("errors", new JSONArray().put(e.getMessage()))));
        }
    }

    public static PermissionSubscriptionState getPermissionSubscriptionState() {
        return new PermissionSubscriptionState();
    }

    public static class PermissionSubscriptionState {
        public SubscriptionStatus getSubscriptionStatus() {
            return new SubscriptionStatus();
        }
    }

    public static class SubscriptionStatus {
        public String getUserId() {
            return userId;
        }
    }
}
