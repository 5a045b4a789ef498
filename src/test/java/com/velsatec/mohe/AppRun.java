/*
 * The start command: runs AppActivity in Robolectric, lets the splash play to its end, then plays
 * the script's part from the calls file (-Dcalls): each line is one static call through the
 * engine's bridge, <class>.<method> and its arguments, tab-separated; the line "back" presses the
 * back key. The log shows as it goes; after each line, any Activity started and any toast.
 */
package com.velsatec.mohe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        // Every android.util.Log call, from the app and from the SDK, is printed to standard
        // output as soon as it is made.
        ShadowLog.stream = System.out;
        String file = System.getProperty("calls", "");
        List<String> lines;
        try {
            // Without -Dcalls the path is empty, and a missing or unreadable path is reported
            // here, so the run ends before any Activity is built.
            lines = Files.readAllLines(Paths.get(file));
        } catch (Exception e) {
            System.out.println("cannot read the calls file '" + file + "': " + e);
            return;
        }
        // setup() takes the Activity through create, start, postCreate, resume and visible, so
        // every lifecycle call up to resume has reached the SDK before the first line.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        // Robolectric's main looper is paused, so delayed work runs only as its clock moves; two
        // seconds lets the splash finish, as JobsTest.start also relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The line is trimmed first, so "back" with spaces around it still counts; any other
            // text is treated as a call.
            if (line.trim().equals("back")) {
                activity.onBackPressed();
            } else {
                // The limit of -1 keeps trailing empty fields, so
                // "com.velsatec.jsc.JsbCaller.call\tkwin_exit\t" passes two arguments, the second
                // an empty string, rather than one.
                call(line.split("\t", -1));
            }
            // Runs whatever the call or the back press posted to the main thread before the
            // results are printed.
            shadowOf(Looper.getMainLooper()).idle();
            // Each getNextStartedActivity removes the Intent it returns, so this loop prints every
            // Activity started since the last line and leaves none over.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + started);
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                // Without this reset the same toast would be printed again after every later line.
                ShadowToast.reset();
            }
        }
        // Ending the lifecycle makes the SDK's onPause, onStop and onDestroy appear in the log at
        // the end of the run.
        controller.pause().stop().destroy();
    }

    /**
     * Invokes the first public method, inherited ones included, whose name and argument count
     * match; with two such overloads, which one runs follows getMethods order, which is not fixed.
     */
    private static void call(String[] parts) throws Exception {
        // A first field with no dot gives -1 here, and substring(0, -1) then throws, ending the
        // run.
        int dot = parts[0].lastIndexOf('.');
        Class<?> owner = Class.forName(parts[0].substring(0, dot));
        for (Method method : owner.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(parts[0].substring(dot + 1)) || types.length != parts.length - 1) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String arg = parts[i + 1];
                // Only int and boolean parameters are converted; any other type gets the raw
                // String, and a non-number for an int throws NumberFormatException; parseBoolean
                // gives false for anything but "true" in any case.
                args[i] = types[i] == int.class ? Integer.parseInt(arg)
                        : types[i] == boolean.class ? Boolean.parseBoolean(arg) : arg;
            }
            // The null receiver means only static methods can run; an instance method makes invoke
            // throw.
            method.invoke(null, args);
            return;
        }
        System.out.println("no such call: " + parts[0] + " with " + (parts.length - 1) + " arguments");
    }
}
