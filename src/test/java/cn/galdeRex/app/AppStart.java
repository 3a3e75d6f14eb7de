package cn.galdeRex.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric is the app's host here. Starts the backend stand-in, launches
 * StartActivity as the launcher would, lets the splash run out and prints the screen that came up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppHost.startServer();
        Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        AppHost.waitFor(splash::isFinishing);
        Activity screen = AppHost.follow(splash);
        String name = screen.getClass().getSimpleName();
        if (screen instanceof CommonActivity) {
            name += " / " + ((CommonActivity) screen).getTopFragment().getClass().getSimpleName();
        }
        System.out.println("Screen: " + name);
        System.out.println("Shows: " + AppHost.texts(screen.getWindow().getDecorView()));
    }
}
