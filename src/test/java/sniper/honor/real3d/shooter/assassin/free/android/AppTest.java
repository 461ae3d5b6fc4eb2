/*
 * Shared Robolectric harness for the app tests: each test gets a fresh MainActivity taken through
 * its startup callbacks, with the main looper drained. The helpers read what the app logged (Unity
 * messages arrive as log lines tagged Unity, with the UACommunication prefix removed) and drive
 * screens opened for a result, along with their results.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts MainActivity as Android does before each test and destroys it after. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void start() {
        // setup runs create, start, postCreate and resume and makes the activity visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stop() {
        // Skipped when a test has already destroyed the activity.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    protected static void idle() {
        // Runs every task queued on the main looper, including posted runnables and delivered
        // broadcasts, so their effects are visible to the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What Unity heard, each as method(value). */
    protected static List<String> heard() {
        return ShadowLog.getLogsForTag("Unity").stream()
                .map(log -> log.msg.replace("UACommunication.", "")).collect(Collectors.toList());
    }

    /** What Unity heard last. */
    protected static String last() {
        List<String> heard = heard();
        return heard.get(heard.size() - 1);
    }

    protected static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The screen last opened for a result. */
    protected ShadowActivity.IntentForResult opened() {
        ShadowActivity.IntentForResult last = null;
        // Drains the queue of started-for-result intents and keeps only the last one, or null if
        // there are none. The drained entries are consumed, so a later call sees only newer ones.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            last = next;
        }
        return last;
    }

    protected void result(int requestCode, int resultCode, Intent data) {
        // Delivers the result as Android would, then drains the looper so callbacks posted from it
        // run before any assertion.
        shadowOf(activity).callOnActivityResult(requestCode, resultCode, data);
        idle();
    }
}
