package com.ay.barbecue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start: plays the Unity game's part. Android (Robolectric) starts MyApplication and
 * MainActivity; then each line of the calls file (-Dcalls, "MethodName arg arg...") is invoked on
 * MainActivity by name and arity, as Unity's AndroidJavaObject.Call does, and what comes back is
 * printed. An arg "null" is null, and "${files}" stands for the app's files folder.
 * Run: mvn -q test -Dtest=UnityHost -Dcalls=examples/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private int messages;
    private int toasts;
    private int broadcasts;
    private Dialog dialog;
    private String views = "";

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("started " + app.getClass().getSimpleName() + " and " + activity.getClass().getSimpleName());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")))) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            Method method = find(words[0], words.length - 1);
            Object[] args = new Object[words.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(method.getParameterTypes()[i], words[i + 1].replace("${files}", app.getFilesDir().getPath()));
            }
            Object result = method.invoke(activity, args);
            shadowOf(Looper.getMainLooper()).idle();
            if (method.getReturnType() != void.class) {
                System.out.println("  returns " + result);
            }
            report(shadowOf(app), player);
        }
    }

    private static Method find(String name, int arity) {
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == arity) {
                return method;
            }
        }
        throw new IllegalArgumentException("MainActivity has no public " + name + " with " + arity + " args");
    }

    private static Object convert(Class<?> type, String word) {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        }
        return word.equals("null") ? null : word;
    }

    private void report(ShadowApplication shadowApp, ViewGroup player) {
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("UnitySendMessage");
        for (; messages < sent.size(); messages++) {
            System.out.println("  to Unity: " + sent.get(messages).msg);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Intent started; (started = shadowApp.getNextStartedActivity()) != null; ) {
            System.out.println("  started activity: " + started.toUri(0));
        }
        List<Intent> sentBroadcasts = shadowApp.getBroadcastIntents();
        for (; broadcasts < sentBroadcasts.size(); broadcasts++) {
            System.out.println("  broadcast: " + sentBroadcasts.get(broadcasts).toUri(0));
        }
        if (ShadowDialog.getLatestDialog() != dialog) {
            dialog = ShadowDialog.getLatestDialog();
            System.out.println("  dialog shown over the game");
        }
        StringBuilder now = new StringBuilder();
        for (int i = 0; i < player.getChildCount(); i++) {
            View view = player.getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            now.append("  ad view ").append(i).append(": ")
                    .append(view.getVisibility() == View.VISIBLE ? "visible" : "invisible")
                    .append(" at ").append(lp.leftMargin).append(',').append(lp.topMargin)
                    .append(" size ").append(lp.width).append('x').append(lp.height).append('\n');
        }
        if (!now.toString().equals(views)) {
            views = now.toString();
            System.out.print(views.isEmpty() ? "  no ad views in the Unity player\n" : views);
        }
    }
}
