package com.pelronia.driver;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

import appserver.AppServer;

import com.pelronia.driver.login.activity.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test setup: the server stand-in on a loopback port, the location fix, the granted
 * permissions, and a driver that works the app's screens as a person does.
 */
public class AppDriver {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";
    public static final String FIX = "31.2304,121.4737,310101,上海市黄浦区人民大道";

    private static AppServer server;
    private static int port;

    /**
     * RxJava tasks (the requests and their replies) scheduled and not yet run, with the time they
     * were scheduled; one that never runs (disposed) stops counting after {@link #PENDING_MS}.
     */
    private static final Map<Runnable, Long> PENDING = new ConcurrentHashMap<>();
    private static final long PENDING_MS = 5000;

    static {
        RxJavaPlugins.setScheduleHandler(new Function<Runnable, Runnable>() {
            @Override
            public Runnable apply(final Runnable task) {
                Runnable wrapped = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            task.run();
                        } finally {
                            PENDING.remove(this);
                        }
                    }
                };
                PENDING.put(wrapped, System.currentTimeMillis());
                return wrapped;
            }
        });
    }

    private static boolean requestsPending() {
        long now = System.currentTimeMillis();
        for (long scheduled : PENDING.values()) {
            if (now - scheduled < PENDING_MS) {
                return true;
            }
        }
        return false;
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Intents the app started for other apps (a call, a map's navigation chooser). */
    public final List<Intent> outside = new ArrayList<>();

    /** Starts the server stand-in afresh (new state from the seed) and points the app at it. */
    public static AppServer startServer() {
        if (server != null) {
            server.stop();
        }
        server = AppServer.start(port);
        port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        System.setProperty("api.base.url", server.baseUrl());
        if (System.getProperty("location.fix") == null) {
            System.setProperty("location.fix", FIX);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
        return server;
    }

    public static AppServer server() {
        return server;
    }

    /** As {@link #startServer()}, from a copy of the seed whose first driver takes these JSON fields, e.g. {"balance":100}. */
    public static AppServer startServer(String driverFields) throws java.io.IOException {
        String seedFile = System.getProperty("appserver.seed", "stubs/server/seed.json");
        com.google.gson.JsonObject seed = com.google.gson.JsonParser.parseString(new String(
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(seedFile)), "UTF-8")).getAsJsonObject();
        com.google.gson.JsonObject first = seed.getAsJsonArray("drivers").get(0).getAsJsonObject();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> field
                : com.google.gson.JsonParser.parseString(driverFields).getAsJsonObject().entrySet()) {
            first.add(field.getKey(), field.getValue());
        }
        java.io.File copy = java.io.File.createTempFile("seed", ".json");
        copy.deleteOnExit();
        java.nio.file.Files.write(copy.toPath(), seed.toString().getBytes("UTF-8"));
        System.setProperty("appserver.seed", copy.getPath());
        try {
            return startServer();
        } finally {
            System.setProperty("appserver.seed", seedFile);
        }
    }

    /** Logs the seeded driver in on the login screen; MainUI is then shown. */
    public void logIn() {
        launch(LoginActivity.class, new Intent());
        step("et_phone=" + PHONE);
        step("et_pwd=" + PASSWORD);
        step("btn_login");
    }

    private static final ByteArrayOutputStream CONSOLE = new ByteArrayOutputStream();
    private static PrintStream realOut;

    /** From now on the console is also kept, where the server stand-in "sends" its SMS codes. */
    public static void captureConsole() throws UnsupportedEncodingException {
        CONSOLE.reset();
        realOut = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                realOut.write(b);
                CONSOLE.write(b);
            }
        }, true, "UTF-8"));
    }

    public static void releaseConsole() {
        System.setOut(realOut);
    }

    /** The last SMS code the server stand-in "sent" to that phone, as the driver reads it. */
    public static String smsCode(String phone) throws UnsupportedEncodingException {
        Matcher m = Pattern.compile("\\[短信\\] " + phone + " \\S+ 验证码 (\\d{6})").matcher(CONSOLE.toString("UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Launches an activity as the top screen. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        settle();
        return controller.get();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the clock on, e.g. past a splash or a countdown. */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Runs the main looper until it is idle and any reply of the server has been delivered
     * (bounded), then follows an activity that the shown one started or a finished one left.
     */
    public void settle() {
        for (int quiet = 0, i = 0; quiet < 4 && i < 100; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || requestsPending();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            sleep(25);
        }
        if (follow()) {
            settle();
        }
    }

    private boolean follow() {
        Activity top = current();
        if (top == null) {
            return false;
        }
        Intent next = shadowOf(top).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null && next.getComponent() == null) {
            outside.add(next);
            return true;
        }
        if (next != null) {
            if (top.isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
            } else {
                stack.get(stack.size() - 1).pause().stop();
            }
            try {
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.add(Robolectric.buildActivity(type, next).setup());
                return true;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        if (top.isFinishing() && stack.size() > 1) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
            back.restart().start();
            try {
                shadowOf(back.get()).receiveResult(done.getIntent(), shadowOf(top).getResultCode(),
                        shadowOf(top).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without asking for a result
            }
            back.resume();
            done.pause().stop().destroy();
            return true;
        }
        return false;
    }

    /** Starts the app as its launcher icon does and runs the clock past the splash. */
    public void startApp() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        advance(2500);
    }

    /** One step of the start's list: {@code id=text} types (or turns a pager or tab host), {@code id} clicks, {@code back} presses
     * the back key, {@code restart} starts the app again (preferences kept), {@code wait=ms} lets that much real and clock time pass. */
    public void step(String step) {
        if (step.equals("back")) {
            // key down and up to the topmost shown window, as a device sends them
            List<View> shown = windows();
            View window = shown.get(shown.size() - 1);
            long t = android.os.SystemClock.uptimeMillis();
            window.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            window.dispatchKeyEvent(new KeyEvent(t, t + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
            settle();
            return;
        }
        if (step.equals("restart")) {
            // the app's activities closed, then a new process: the application starts again
            for (boolean top = true; !stack.isEmpty(); top = false) {
                ActivityController<? extends Activity> closed = stack.remove(stack.size() - 1);
                closed.get().finish();
                (top ? closed.pause().stop() : closed).destroy();
            }
            ShadowToast.reset();
            RuntimeEnvironment.getApplication().onCreate();
            try {
                startApp();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        int eq = step.indexOf('=');
        String id = eq < 0 ? step : step.substring(0, eq);
        if (id.equals("wait")) {
            // in slices, so that timer ticks are handled as they come
            for (long left = Long.parseLong(step.substring(eq + 1)); left > 0; left -= 250) {
                sleep(Math.min(left, 250));
                advance(Math.min(left, 250));
            }
            return;
        }
        View view = view(id);
        if (view == null) {
            throw new IllegalStateException("no view " + id + " on " + current().getClass().getSimpleName());
        }
        if (eq < 0) {
            view.performClick();
        } else {
            String text = step.substring(eq + 1);
            if (text.startsWith("@")) {
                // id=@x:y taps that point of the view (its own pixels), as a finger does;
                // id=@x:y:x2:y2 drags from x,y to x2,y2 slowly and lets go (no fling)
                String[] at = text.substring(1).split(":");
                float x = Float.parseFloat(at[0]), y = Float.parseFloat(at[1]);
                float x2 = at.length > 3 ? Float.parseFloat(at[2]) : x, y2 = at.length > 3 ? Float.parseFloat(at[3]) : y;
                long t = android.os.SystemClock.uptimeMillis();
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                for (int i = 1; i <= 10 && at.length > 3; i++) {
                    view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 100, android.view.MotionEvent.ACTION_MOVE,
                            x + (x2 - x) * i / 10, y + (y2 - y) * i / 10, 0));
                }
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + (at.length > 3 ? 1500 : 50),
                        android.view.MotionEvent.ACTION_UP, x2, y2, 0));
            } else if (view instanceof android.support.design.widget.TabLayout) {
                ((android.support.design.widget.TabLayout) view).getTabAt(Integer.parseInt(text)).select();
            } else if (view instanceof ViewPager) {
                ((ViewPager) view).setCurrentItem(Integer.parseInt(text));
            } else if (view instanceof TabHost) {
                ((TabHost) view).setCurrentTab(Integer.parseInt(text));
            } else {
                ((TextView) view).setText(text);
            }
        }
        settle();
    }

    /** The shown view of that id name, looked for in the topmost window first. */
    public View view(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "android");
        }
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown windows from the current activity's up: its own, then its dialogs and popups. */
    private List<View> windows() {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        int from = Math.max(0, all.indexOf(current().getWindow().getDecorView()));
        List<View> roots = new ArrayList<>();
        for (View root : all.subList(from, all.size())) {
            if (root.isShown()) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static View find(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the shown view of that id name. */
    public String text(String idName) {
        View view = view(idName);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen as text: the activity, then each shown text with its class and id name. */
    public String describe() {
        StringBuilder out = new StringBuilder("== " + current().getClass().getSimpleName()
                + (current().isFinishing() ? " (finished)" : "") + "\n");
        for (View root : windows()) {
            describe(root, out);
        }
        return out.append("toast: ").append(lastToast()).append('\n').toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            out.append("  ").append(view.getClass().getSimpleName()).append(" #").append(name)
                    .append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.webkit.WebView) {
            out.append("  ").append(view.getClass().getSimpleName()).append(" loaded: ")
                    .append(shadowOf((android.webkit.WebView) view).getLastLoadedUrl()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Answers the shown activity's last runtime-permission request as the user would: grant or deny all. */
    public void answerPermissions(boolean grant) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                shadowOf(current()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** Waits (bounded) until the condition holds, running the main looper. */
    public boolean waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            settle();
        }
        return condition.getAsBoolean();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
