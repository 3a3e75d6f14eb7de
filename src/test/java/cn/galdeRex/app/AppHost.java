package cn.galdeRex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.galdeRex.app.task.DialogUtils;
import stubserver.StubServer;

/**
 * The host's part for the start and the tests: the backend stand-in, launching activities as the
 * system would, running the main looper while the app waits on the network, and reading screens.
 */
public final class AppHost {

    private AppHost() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /** A fresh backend stand-in with its seed data only. */
    public static void resetServer() {
        StubServer.stop();
        StubServer.start();
    }

    /** Launches the app as the launcher does and returns the screen after the splash (login). */
    public static CommonActivity launch() {
        forgetEarlierTests();
        Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(splash::isFinishing);
        return (CommonActivity) follow(splash);
    }

    /** Logs in on the login screen as a user does and returns the main screen it opens. */
    public static Activity login(CommonActivity loginScreen, String phone, String password) {
        ((TextView) loginScreen.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) loginScreen.findViewById(R.id.login_password)).setText(password);
        loginScreen.findViewById(R.id.login_submit).performClick();
        waitFor(loginScreen::isFinishing);
        return follow(loginScreen);
    }

    /** Launches the app and logs in as the seed company user. */
    public static Activity loginAsCompany() {
        return login(launch(), "13800000000", "123456");
    }

    /** Static state an earlier test in this sandbox may have left: ButterKnife's click gate, the loading dialog. */
    private static void forgetEarlierTests() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field dialog = DialogUtils.class.getDeclaredField("sLoadingDialog");
            dialog.setAccessible(true);
            dialog.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The fragment on top of the CommonActivity, once its view is made. */
    public static BaseFragment top(CommonActivity a) {
        waitFor(() -> a.getTopFragment().getView() != null);
        return a.getTopFragment();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Starts the activity the given one asked for, as the system would, or returns null. */
    public static Activity follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A user's pull-to-refresh on the list: a finger drawn down in small steps, then lifted.
     * Returns the refresh header's hint once the main looper has run.
     */
    public static String pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 15; i++) {
            list.onTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 10, 10 + 40 * i, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 256, MotionEvent.ACTION_UP, 10, 610, 0));
        waitFor(() -> true);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.xlistview_header_hint_textview)).getText().toString();
    }

    /** The texts of the visible TextViews (and their hints) under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().length() > 0 ? tv.getText().toString() : String.valueOf(tv.getHint() == null ? "" : tv.getHint());
            if (!text.isEmpty()) {
                out.add(text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
