/*
 * Drives MainActivity under Robolectric from a script and prints what each line changed. Lines
 * starting with '!' go to host(), which plays device events and activity results. Other lines go
 * to call(), which invokes the first public method whose name matches and whose parameters
 * convert() can fill from the '|' fields. After every line, settle() idles the main looper and
 * reports new screens, toasts and the screen summary. settle() records the screen last opened for
 * a result in requestCode and requestIntent, and host() answers that request.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.vending.billing.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The start: launches MainActivity and plays the parts around it. As the device it offers the Play
 * Store's billing service and lists the app's task as running; as Unity it runs the calls in the
 * file named by -Dcalls, one a line, fields split by '|'. Run it with
 * {@code mvn -q test -Dtest=UnityHost -Dcalls=calls.txt}.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * host() resets this to -1 after delivering a result, so a second !result line before a new
     * request goes out under -1.
     */
    private int requestCode = -1; // the screen last opened for a result
    /**
     * This survives that reset; an OK result copies its extras into the returned data.
     */
    private Intent requestIntent;
    /**
     * settle() prints a toast only when Robolectric's count has grown past this.
     */
    private int toasts;
    private String screen = "";
    private Device.Tasks tasks;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // A bindService with this intent, limited to the Play package, connects to the PlayStore.
        // It is registered before setup(), so binds made while the activity starts are answered
        // too.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "PlayStore"), new PlayStore(app));
        // setup() runs create, start, postCreate, resume and visible, so the activity is resumed
        // before the first line.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // One running task topped by this activity, so the app finds its own task among the
        // running tasks.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.taskId = activity.getTaskId();
        task.topActivity = activity.getComponentName();
        tasks = Shadow.extract(app.getSystemService(ActivityManager.class));
        tasks.setTasks(List.of(task));
        // The data directory reports 1000 blocks in all, 500 free and 400 available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 400);
        settle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                // A '!' line must equal a host() case exactly. Limit -1 keeps trailing empty
                // fields, so 'setName|' passes one empty-string argument.
                Object result = line.startsWith("!") ? host(line) : call(line.split("\\|", -1));
                System.out.println("-> " + result);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace(System.out);
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
            settle();
        }
    }

    /** Unity's part: a public method of MainActivity, or Class.method of the app's classes. */
    private Object call(String[] fields) throws Exception {
        // 'Foo.bar' means method bar of class Foo in MainActivity's package, and a bare name means
        // MainActivity. With more dots, only the first and last parts count.
        String[] name = fields[0].split("\\.");
        Class<?> type = name.length == 1 ? MainActivity.class
                : Class.forName(MainActivity.class.getPackage().getName() + "." + name[0]);
        String[] args = Arrays.copyOfRange(fields, 1, fields.length);
        Method[] methods = type.getMethods();
        // Among overloads that differ only in parameters, this works because 'int' sorts after
        // 'float' and 'double'. It also puts long and 'java.' types such as String ahead of int.
        Arrays.sort(methods, Comparator.comparing(Method::toString).reversed()); // int overloads before float ones
        for (Method method : methods) {
            Object[] values = method.getName().equals(name[name.length - 1]) ? convert(method.getParameterTypes(), args) : null;
            if (values != null) {
                // Instance methods run on the activity when it is of that class, else on a
                // throwaway object built by a public (Context) constructor. Without such a
                // constructor this throws NoSuchMethodException.
                Object target = Modifier.isStatic(method.getModifiers()) ? null
                        : type.isInstance(activity) ? activity : type.getConstructor(Context.class).newInstance(activity);
                return method.invoke(target, values);
            }
        }
        throw new NoSuchMethodException(fields[0] + " with " + args.length + " arguments");
    }

    /** The arguments as the method's types (a Context is the activity), or null if they don't fit. */
    private Object[] convert(Class<?>[] types, String[] args) {
        // Context parameters take no field; each other parameter consumes the next field in order.
        Object[] values = new Object[types.length];
        int next = 0;
        try {
            for (int i = 0; i < types.length; i++) {
                Class<?> t = types[i];
                if (t == Context.class) {
                    values[i] = activity;
                    continue;
                }
                // Too few fields throw ArrayIndexOutOfBoundsException, which is caught below as no
                // fit.
                String arg = args[next++];
                // byte[] gets the field's UTF-8 bytes, and other types give null and reject the
                // method. A boolean never fails to parse: anything but 'true', in any case, is
                // false.
                values[i] = t == String.class ? arg : t == int.class ? Integer.parseInt(arg)
                        : t == long.class ? Long.parseLong(arg) : t == float.class ? Float.parseFloat(arg)
                        : t == double.class ? Double.parseDouble(arg) : t == boolean.class ? Boolean.parseBoolean(arg)
                        : t == byte[].class ? arg.getBytes(StandardCharsets.UTF_8) : null;
                if (values[i] == null) {
                    return null;
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        // Leftover fields reject the method too, so 'f|1|2' never matches f(int).
        return next == args.length ? values : null;
    }

    /** The device's part. */
    private Object host(String line) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        switch (line) {
            case "!screen-off":
                app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
                break;
            case "!user-present":
                app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
                break;
            case "!back":
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                break;
            case "!destroy":
                // Later lines still address this same activity, now destroyed.
                controller.pause().stop().destroy();
                break;
            case "!result ok":
            case "!result cancel":
                // OK sends -1, Activity.RESULT_OK, with the request's extras; cancel sends 0,
                // RESULT_CANCELED, with no data.
                boolean ok = line.equals("!result ok");
                int code = requestCode;
                requestCode = -1;
                shadowOf(activity).callOnActivityResult(code, ok ? -1 : 0,
                        ok ? new Intent().putExtras(requestIntent) : null);
                return "result " + (ok ? "RESULT_OK" : "RESULT_CANCELED") + " for request " + code;
            default:
                throw new IllegalArgumentException("unknown host line " + line);
        }
        return null;
    }

    /** Lets the main looper run, then prints the screens started, toasts and what the user sees. */
    private void settle() {
        // Runs what is queued on the main looper, such as callbacks the stubs post, before any
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started + " " + started.getExtras());
        }
        for (ShadowActivity.IntentForResult started; (started = shadow.getNextStartedActivityForResult()) != null; ) {
            // Only non-negative request codes count; if several were opened, the last one drained
            // is what !result answers.
            if (started.requestCode >= 0) {
                requestCode = started.requestCode;
                requestIntent = started.intent;
                System.out.println("opened for result " + requestCode);
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            // Only the latest text prints, so of two toasts since the last settle only the second
            // shows.
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup container = activity.findViewById(R.id.main_layout_container);
        String now = "views in main_layout_container: " + container.getChildCount()
                + (dialog != null && dialog.isShowing() ? ", a dialog showing" : "")
                + (shadow.isTaskMovedToBack() ? ", task moved to back" : "")
                + (tasks.frontTaskId >= 0 ? ", task " + tasks.frontTaskId + " brought to front" : "") + (activity.isFinishing() ? ", finishing" : "");
        if (!now.equals(screen)) {
            screen = now;
            System.out.println("screen: " + now);
        }
    }
}
