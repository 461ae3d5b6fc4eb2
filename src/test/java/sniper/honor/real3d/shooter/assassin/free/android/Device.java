/*
 * Fills two gaps in Robolectric's devices. Tasks records the task id passed to moveTaskToFront so
 * tests can check which task was brought forward. Bitmaps turns a missing image resource into a
 * null bitmap instead of an exception.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import android.app.ActivityManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowBitmapFactory;

/** The phone's parts that Robolectric leaves out; robolectric.properties installs them. */
public class Device {

    /** The task list, which also records the task last brought to the front. */
    @Implements(ActivityManager.class)
    public static class Tasks extends ShadowActivityManager {

        /**
         * -1 means no task has been brought forward yet, and tests compare against it.
         */
        int frontTaskId = -1;

        @Implementation
        protected void moveTaskToFront(int taskId, int flags) {
            // Only the id is kept. The flags are ignored and the task list is not reordered.
            frontTaskId = taskId;
        }
    }

    /** Decodes as Android does: a resource that is no image gives null instead of an exception. */
    @Implements(BitmapFactory.class)
    public static class Bitmaps extends ShadowBitmapFactory {

        @Implementation
        protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
            try {
                // Delegates to Robolectric's decoding and catches only the missing-resource case.
                return ShadowBitmapFactory.decodeResource(res, id, options);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
    }
}
