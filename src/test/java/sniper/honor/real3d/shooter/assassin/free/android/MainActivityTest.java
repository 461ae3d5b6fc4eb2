/*
 * Tests MainActivity's own layout, splash, device queries, handling of screen-state broadcasts,
 * and links. onTop sets a running-task list with a chosen top activity through the Device.Tasks
 * shadow, so foreground checks and task moves can be driven and observed.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MainActivityTest extends AppTest {

    private ViewGroup container() {
        return activity.findViewById(R.id.main_layout_container);
    }

    @Test
    public void startShowsUnityUnderTheSplashAndGivesTheVersionToGameAnalytics() {
        // At start, the container holds Unity at index 0 and the splash text above it at index 1.
        assertEquals(2, container().getChildCount());
        assertTrue(container().getChildAt(0) instanceof UnityPlayer);
        assertEquals("Game", ((TextView) container().getChildAt(1)).getText().toString());
        assertTrue(logged("GameAnalytics").contains("configureBuild 1.0"));
    }

    @Test
    public void hideSplashLeavesUnityAndTheSplashDialogIgnoresBack() {
        activity.HideSplash();
        idle();
        // HideSplash removes only the splash view.
        assertEquals(1, container().getChildCount());
        assertTrue(container().getChildAt(0) instanceof UnityPlayer);

        new SplashDialog(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog stays showing after back, because it ignores the back key.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertEquals("Game", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void deviceFacts() {
        // Registers stats for the data directory: 100 total blocks, 50 free and 40 available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 40);
        onTop(activity.getComponentName());
        assertEquals("1.0", activity.getVerName());
        // Free space counts available blocks, not free ones: 40 blocks times the shadow's block
        // size.
        assertEquals(40L * ShadowStatFs.BLOCK_SIZE, MainActivity.GetFreeDiskSpace());
        // Reads the package from the top activity of the task list that onTop set.
        assertEquals(activity.getPackageName(), activity.getForegroundActivity());
        assertEquals(activity.getPackageName(), MainActivity.getPackageName(activity));
        assertTrue(activity.isRunningForeground(activity));
    }

    @Test
    public void screenOffSendsTheTaskBackAndUnlockBringsItForward() {
        Device.Tasks tasks = onTop(activity.getComponentName());
        // With this app on top, screen off moves the task back, and unlocking brings the task with
        // the activity's id to the front.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertEquals(activity.getTaskId(), tasks.frontTaskId);
    }

    @Test
    public void screenOffUnderAnotherAppLeavesTheTasksAlone() {
        // With another app on top, neither move happens, so frontTaskId stays at -1.
        Device.Tasks tasks = onTop(new ComponentName("other.app", "other.app.Main"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        assertEquals(-1, tasks.frontTaskId);
    }

    @Test
    public void linksCloseAndTest() {
        assertTrue(activity.OpenEmail());
        // OpenEmail opens a page by its web address, not a mail composer, as the data string
        // shows.
        assertEquals("https://page.example/game/", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.OpenAPPMarket());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market intent is a VIEW of the store's details page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), market.getDataString());
        // Test returns "test" and shows a toast with the text "Test".
        assertEquals("test", activity.Test());
        assertEquals("Test", ShadowToast.getTextOfLatestToast());
        activity.CloseActivity();
        // CloseActivity only finishes the activity. AppTest's stop then destroys it.
        assertTrue(activity.isFinishing());
    }

    private Device.Tasks onTop(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.taskId = activity.getTaskId();
        task.topActivity = top;
        // Shadow.extract returns the Device.Tasks shadow because robolectric.properties installs
        // it for ActivityManager.
        Device.Tasks tasks = Shadow.extract(app.getSystemService(ActivityManager.class));
        // A single task with the activity's own id, so task moves by that id refer to this app.
        tasks.setTasks(List.of(task));
        return tasks;
    }
}
