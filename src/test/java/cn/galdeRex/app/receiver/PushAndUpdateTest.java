/*
 * Robolectric tests that run the app's push receiver and its update download end to end, with
 * AppHost's server started before each test. The push test broadcasts JPush intents and checks the
 * notification they produce. It then fires that notification's intent and passes the recorded
 * start to the running MainActivity. The update test passes a version result to VersionTaskBack,
 * clicks through the offer dialog and waits for UpdateDialog's finish broadcast. It then passes
 * that broadcast to the registered receivers with the activity as context. After that it checks
 * the install intent and the bytes that were downloaded.
 */
package cn.galdeRex.app.receiver;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import cn.galdeRex.app.AppHost;
import cn.galdeRex.app.CommonActivity;
import cn.galdeRex.app.R;
import cn.galdeRex.app.bean.VersionBean;
import cn.galdeRex.app.extra.VersionTaskBack;
import cn.galdeRex.app.task.ExecResult;
import cn.galdeRex.app.ui.MainActivity;
import cn.galdeRex.app.widget.UpdateDialog;
import cn.jpush.android.api.JPushInterface;
import luki.x.task.AsyncResult;
import luki.x.util.NetStatusUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushAndUpdateTest {

    /**
     * Used twice: read directly to get the expected bytes and their MD5, and given to the app as
     * the update URL, so the installed file can be compared byte for byte.
     */
    private static final String APK = "http://www.service-host.example:18080/download/app-update.apk";

    @Before
    public void setUp() {
        // Every test method here needs AppHost's server for the requests it triggers, so it is
        // started before each one.
        AppHost.startServer();
    }

    /** A pushed message becomes a notification; opening it brings MainActivity, where ActionTools opens the mine tab. */
    @Test
    public void pushMessageBecomesANotificationThatOpensTheMineTab() throws Exception {
        // The MainActivity instance is kept so the notification's intent can later be delivered to
        // this same activity through onNewIntent.
        MainActivity main = (MainActivity) AppHost.loginAsCompany();
        Application app = RuntimeEnvironment.getApplication();
        // The title and text fields of this extra are what the posted notification must carry as
        // EXTRA_TITLE and EXTRA_TEXT below.
        String extra = "{\"action\":4,\"title\":\"新简历\",\"text\":\"张伟投递了数控车床操作工\",\"content\":\"您有一份新简历\"}";
        ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // A NOTIFICATION_RECEIVED broadcast alone must post nothing; the main looper is idled
        // first so the zero count reflects a delivered broadcast, not a pending one.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());

        // Only the custom-message broadcast leads to a notification, and it appears later, so the
        // test waits for exactly one.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您有一份新简历").putExtra(JPushInterface.EXTRA_EXTRA, extra));
        AppHost.waitFor(() -> notifications.size() == 1);
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("新简历", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("张伟投递了数控车床操作工", n.extras.getString(Notification.EXTRA_TEXT));

        // Sending the content intent only records the activity start in the shadow application, so
        // the started intent is read back from there.
        n.contentIntent.send();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The recorded intent is not routed to the running activity on its own, so it is handed to
        // onNewIntent by hand; the mine tab must then become selected.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, open);
        AppHost.waitFor(() -> main.findViewById(R.id.main_mine_tv).isSelected());
        assertTrue(AppHost.texts(main.findViewById(R.id.content_frame)).contains("温州精工机械"));
    }

    /** A new version offers an update; confirming downloads the stand-in's file whole and starts its install, also in the background. */
    @Test
    public void updateDialogDownloadsTheNewVersion() throws Exception {
        // This activity is later passed as the receiver's context and is expected to finish when
        // the download completes.
        CommonActivity top = AppHost.launch();
        byte[] served;
        try (InputStream in = new URL(APK).openStream()) {
            served = in.readAllBytes();
        }
        VersionBean bean = new VersionBean();
        bean.type = 1;
        bean.versionCode = 62;
        bean.versionName = "1.0.2";
        bean.versionDesc = "修复已知问题";
        bean.url = APK;
        // The digest is printed as 32 lowercase hex digits: signum 1 keeps the BigInteger
        // positive, and %032x restores leading zeros the number drops, so a digest starting 0x0a
        // prints "0a…" rather than "a…".
        bean.md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(served)));
        // A one-element array lets the anonymous callback count toNext calls; both update paths
        // must leave it at 0.
        final int[] next = {0};
        VersionTaskBack back = new VersionTaskBack() {
            @Override
            public void toNext() {
                next[0]++;
            }
        };
        AsyncResult<ExecResult<VersionBean>> result = new AsyncResult<>();
        // A WIFI net type makes onResult treat the result as a real answer; AsyncRulesTest shows
        // NONE only toasts a network error.
        result.netType = NetStatusUtils.NetType.WIFI;
        result.t = new ExecResult<>();
        result.t.data = bean;
        // onResult shows the offer dialog synchronously, so the latest dialog can be read right
        // away.
        back.onResult(result);

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(offer.getWindow().getDecorView()).containsAll(
                Arrays.asList("发现新版本：V1.0.2", "修复已知问题", "不再提示此版本", "立刻升级")));
        // Clicking button2 must replace the offer with an UpdateDialog that shows progress and
        // must dismiss the offer.
        offer.findViewById(R.id.message_dialog_button2).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpdateDialog);
        assertFalse(offer.isShowing());

        Application app = RuntimeEnvironment.getApplication();
        // The download ends by broadcasting ACTION_FINISH. The count is cumulative, so this
        // download waits for 1 and the second waits for 2.
        AppHost.waitFor(() -> finishes(app) == 1);
        deliverFinish(app, top);
        assertTrue(top.isFinishing());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.dialog_progress_text)).getText().toString());
        assertEquals("0.0M / 0.0M", ((TextView) progress.findViewById(R.id.dialog_progress_max_text)).getText().toString());
        assertTrue(ShadowToast.showedToast("下载完成"));
        assertFalse(progress.isShowing());
        // The install is a VIEW intent with the package-archive MIME type; its data path is the
        // downloaded file, named after the URL's last segment.
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(install.getData().getPath());
        assertEquals("app-update.apk", file.getName());
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        assertEquals(0, next[0]);

        // This listener also increments next, so the final assertion shows that hiding the dialog
        // through dialog_back never calls it.
        UpdateDialog background = UpdateDialog.getUpdateDialog(top, false, APK, bean.md5, which -> next[0]++);
        background.show();
        // dialog_back hides the dialog while the download keeps running, which is why a second
        // finish broadcast still arrives.
        background.findViewById(R.id.dialog_back).performClick();
        assertFalse(background.isShowing());
        AppHost.waitFor(() -> finishes(app) == 2);
        deliverFinish(app, top);
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, next[0]);
    }

    /**
     * Counts every ACTION_FINISH broadcast sent so far in the application, not only the ones since
     * the last call.
     */
    private static long finishes(Application app) {
        return Shadows.shadowOf(app).getBroadcastIntents().stream().filter(i -> UpdateDialog.ACTION_FINISH.equals(i.getAction())).count();
    }

    /** Android hands a receiver registered through the dialog its Activity; Robolectric hands a ContextImpl, so deliver as Android does. */
    private static void deliverFinish(Application app, Context activity) {
        // Iterating over a copy keeps the loop valid if onReceive unregisters its receiver and so
        // changes the registered list.
        for (ShadowApplication.Wrapper w : new ArrayList<>(Shadows.shadowOf(app).getRegisteredReceivers())) {
            if (w.intentFilter.hasAction(UpdateDialog.ACTION_FINISH)) {
                w.broadcastReceiver.onReceive(activity, new Intent(UpdateDialog.ACTION_FINISH));
            }
        }
    }
}
