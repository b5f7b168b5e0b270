package com.ixvanex.elec.pandemimi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.support.app.App;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;

import com.ixvanex.elec.pandemimi.fragment.profession.audio.service.PlayService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Test helper: the backend stand-in on a free port, reached through the JVM's http proxy settings
 * as the app's hard-coded hosts are, and waits that let the app's network answers reach the main
 * looper.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /** A fresh server with the seed data; the app's http requests go to it. */
    public static synchronized BackendServer start() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = BackendServer.startOnFreePort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        bindServices();
        forgetPreferences();
        resetStatics();
        // the user allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        return server;
    }

    /**
     * SPUtils keeps its SharedPreferences in a static map, which outlives a test's application:
     * each test starts with the new application's (empty) preferences, as a fresh install does.
     */
    private static void forgetPreferences() throws Exception {
        java.lang.reflect.Field field = com.base.support.utils.SPUtils.class.getDeclaredField("spMap");
        field.setAccessible(true);
        ((java.util.Map<?, ?>) field.get(null)).clear();
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds; its clock moves
     * on with the real one, so delayed messages come due.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the screen on until the app's requests have all been answered, so that none answers
     * into the next test's start. Past the first second its clock keeps to the real one, so the
     * app's own request timeout doesn't cancel an answer that a busy machine is slow to give.
     * The pictures that the image loader fetches on its own threads count as requests too: one
     * shown after the test has ended lays out the old screen while the next test's application
     * isn't there yet.
     */
    public static void settle() {
        okhttp3.Dispatcher requests = App.getInstance().mOkHttpClientUtils.getmOkHttpClient().dispatcher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil("the app's requests answered", () -> requests.runningCallsCount() == 0 && picturesLoading() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pictures that the image loader (set up by the application) is fetching or has queued. */
    private static int picturesLoading() {
        int loading = 0;
        try {
            java.lang.reflect.Field engine = ImageLoader.class.getDeclaredField("engine");
            engine.setAccessible(true);
            Object tasks = engine.get(ImageLoader.getInstance());
            for (String name : new String[]{"taskDistributor", "taskExecutor", "taskExecutorForCachedImages"}) {
                java.lang.reflect.Field field = tasks.getClass().getDeclaredField(name);
                field.setAccessible(true);
                if (field.get(tasks) instanceof ThreadPoolExecutor) {
                    ThreadPoolExecutor threads = (ThreadPoolExecutor) field.get(tasks);
                    loading += threads.getActiveCount() + threads.getQueue().size();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return loading;
    }

    /**
     * Lets bindService reach the app's audio PlayService, as a device would: Robolectric hands no
     * binder to a connection unless told which one.
     */
    public static void bindServices() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayService.class);
        PlayService service = Robolectric.setupService(PlayService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                intent.getComponent(), service.onBind(intent));
    }

    /** The seed account of the backend stand-in (stubs/server/data.json). */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    /** Logs in through the app's login screen, as a user does. */
    public static void login() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.panda_login_top_phone_text)).setText(PHONE);
        ((EditText) login.findViewById(R.id.panda_login_top_password_text)).setText(PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // the screen closes once the login has synced the cart and said so
        waitUntil("login", login::isFinishing);
    }

    /**
     * Clears what the app keeps in static fields between screens: on a device each run starts a new
     * process, here the next test would meet the last test's ToastUtil toast (shown through the
     * last test's application), a ButterKnife click debounce whose re-enabling message died
     * with the last test's main looper, http connections pooled to the last test's server, and the
     * chat stand-in's login, whose account the last test's preferences kept.
     */
    public static void resetStatics() throws Exception {
        java.lang.reflect.Field toast = com.base.support.utils.ToastUtil.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Retrofit's client, whose pooled connections would still lead to the last test's server
        java.lang.reflect.Field retrofit = com.mivifen.HttpManager.class.getDeclaredField("INSTANCE");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        App.getInstance().mOkHttpClientUtils.getmOkHttpClient().connectionPool().evictAll();
        // the bus that the last tests' screens, never destroyed, are still subscribed to
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        com.hyphenate.chat.ChatClient.getInstance().logout(false, null);
    }

    /** Waits until the app starts an activity of the class, passing over the others it starts; its Intent. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        return nextStarted(cls.getName());
    }

    /** The same for an activity named by its class name (another app's, e.g. WeChat's). */
    public static Intent nextStarted(String cls) {
        Intent[] found = new Intent[1];
        waitUntil(cls + " started", () -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Starts an activity up to resumed. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /**
     * Taps the middle of a view that the user sees (its words or its icon), as a finger does: the
     * touch goes down through the window from its root, so the box that holds the view is what
     * hears it when the view itself isn't clickable. Fails when the view isn't shown, has no size or
     * can't be scrolled onto the screen.
     */
    public static void tap(View view) {
        int[] at = new int[2];
        // the screen is scrolled again while what loads above the view (an image) pushes it off
        waitUntil("on the screen: " + view, () -> {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            // a finger comes down once the screen has stopped scrolling
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            view.getLocationInWindow(at);
            return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                    && at[1] + view.getHeight() / 2 < view.getRootView().getHeight();
        });
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view that says exactly these words, looked up among the views below the given one. */
    public static void tap(View parent, String words) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        parent.findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && words.equals(((TextView) view).getText().toString())) {
                tap(view);
                return;
            }
        }
        throw new AssertionError("no view says " + words);
    }

    /** The text of a TextView looked up by id, or null when it isn't there. */
    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
