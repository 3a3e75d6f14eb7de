/*
 * Robolectric tests that drive the account screens the way a user does: typing into fields,
 * clicking views and running the main looper through AppHost until the app has reacted. Each test
 * starts from a reset backend, launches the app through the splash, and builds each started
 * activity by hand with AppHost.follow. Assertions read toasts, UserSession, the fragment on top
 * and the visible texts. The private helpers at the end do the typing, clicking, tab lookup,
 * list-header lookup and network switching.
 */
package cn.galdeRex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.ui.MainActivity;
import cn.galdeRex.app.ui.find.findFragment;
import cn.galdeRex.app.ui.fragment.AboutFragment;
import cn.galdeRex.app.ui.fragment.AgreementFragment;
import cn.galdeRex.app.ui.fragment.LoginFragment;
import cn.galdeRex.app.ui.fragment.LoginResetFragment;
import cn.galdeRex.app.ui.fragment.ResetFragment;
import cn.galdeRex.app.ui.mine.ReceiveFragment;
import cn.galdeRex.app.ui.mine.SettingFragment;
import cn.galdeRex.app.ui.mine.mineAccountFragment;
import cn.galdeRex.app.ui.mine.mineFragment;
import stubserver.StubServer;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in, register, reset password, main screen, mine tab, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        // Restarts the backend with only its seed data, so accounts registered or passwords
        // changed by one test do not leak into the next.
        AppHost.resetServer();
    }

    @Test
    public void startShowsLoginScreenAndClearsToken() {
        // A token set before launch checks that the start screen clears it instead of carrying the
        // session over.
        UserSession.setToken("left-over");
        CommonActivity screen = AppHost.launch();
        assertTrue(screen.getTopFragment() instanceof LoginFragment);
        assertFalse(UserSession.isLogin());
        assertTrue(AppHost.texts(screen.getTopFragment().getView()).contains("忘记密码？"));
    }

    @Test
    public void logInWithPhoneAndPassword() {
        CommonActivity screen = AppHost.launch();
        type(screen, R.id.login_phone, "13800000000");
        click(screen, R.id.login_submit);
        // Asserted at once without waitFor, so the empty-password toast must be shown
        // synchronously on click.
        assertEquals("密码不能为空", AppHost.toast());
        type(screen, R.id.login_password, "000000");
        click(screen, R.id.login_submit);
        // A wrong password needs the server's reply, so the looper runs until the toast arrives.
        // The test then checks that the screen stayed open and no session exists.
        AppHost.waitFor(() -> "密码错误".equals(AppHost.toast()));
        assertFalse(screen.isFinishing());
        assertFalse(UserSession.isLogin());
        // AppHost.login overwrites both fields, submits, and follows to the activity that opens.
        assertTrue(AppHost.login(screen, "13800000000", "123456") instanceof MainActivity);
        assertEquals("温州精工机械", UserSession.getName());
    }

    @Test
    public void registerWithSmsCodeLogsTheNewUserIn() {
        String phone = "13700000001";
        CommonActivity screen = AppHost.launch();
        click(screen, R.id.login_tab_register);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.register_page).getVisibility());
        type(screen, R.id.register_phone, phone);
        click(screen, R.id.register_get_code);
        AppHost.waitFor(() -> "验证码已发送".equals(AppHost.toast()));
        // The code the server recorded for this phone. The next lines type a different six-digit
        // code first (111111 when the real one is 000000), so the first submit always fails.
        String code = StubServer.lastSmsCode(phone);
        type(screen, R.id.register_password, "pw7788");
        type(screen, R.id.register_code, "000000".equals(code) ? "111111" : "000000");
        click(screen, R.id.register_submit);
        AppHost.waitFor(() -> "验证码错误".equals(AppHost.toast()));
        assertFalse(UserSession.isLogin());
        type(screen, R.id.register_code, code);
        click(screen, R.id.register_submit);
        // A successful registration finishes the login screen and starts the main activity, which
        // follow then builds.
        AppHost.waitFor(screen::isFinishing);
        assertTrue(AppHost.follow(screen) instanceof MainActivity);
        assertTrue(UserSession.isLogin());
        assertEquals(phone, UserSession.getUserPhone());
        // A fresh launch shows the new password also works through the normal login path.
        assertTrue(AppHost.login(AppHost.launch(), phone, "pw7788") instanceof MainActivity);
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() {
        String phone = "13900000000";
        CommonActivity screen = AppHost.launch();
        type(screen, R.id.login_phone, phone);
        click(screen, R.id.login_forget);
        // Forgot-password pushes a fragment inside the same CommonActivity, and the reset screen
        // takes over the phone already typed.
        assertTrue(AppHost.top(screen) instanceof LoginResetFragment);
        assertEquals(phone, ((TextView) screen.findViewById(R.id.reset_phone)).getText().toString());
        click(screen, R.id.reset_get_code);
        // Waits for the server to record a code, since no toast is checked here.
        AppHost.waitFor(() -> StubServer.lastSmsCode(phone) != null);
        type(screen, R.id.reset_code, StubServer.lastSmsCode(phone));
        click(screen, R.id.reset_next);
        assertTrue(AppHost.top(screen) instanceof ResetFragment);
        type(screen, R.id.reset_password, "fresh01");
        type(screen, R.id.reset_password2, "fresh02");
        click(screen, R.id.reset_submit);
        // Asserted without waiting, so the mismatch check happens on click.
        assertEquals("两次输入的密码不一致", AppHost.toast());
        type(screen, R.id.reset_password2, "fresh01");
        click(screen, R.id.reset_submit);
        // Success returns to the login fragment in the same activity, and the new password must
        // then log in.
        AppHost.waitFor(() -> screen.getTopFragment() instanceof LoginFragment);
        assertEquals("密码修改成功，请重新登录", AppHost.toast());
        assertTrue(AppHost.login(screen, phone, "fresh01") instanceof MainActivity);
    }

    @Test
    public void mainScreenTabsAndNoNetworkBar() {
        // Each tab check starts logged in on the main activity, whose first tab shown is
        // ReceiveFragment.
        MainActivity main = (MainActivity) AppHost.loginAsCompany();
        AppHost.waitFor(() -> shown(main) instanceof ReceiveFragment);
        click(main, R.id.main_find_layout);
        AppHost.waitFor(() -> shown(main) instanceof findFragment);
        assertTrue(main.findViewById(R.id.main_find_tv).isSelected());
        click(main, R.id.main_mine_layout);
        AppHost.waitFor(() -> shown(main) instanceof mineFragment);
        click(main, R.id.main_job_layout);
        AppHost.waitFor(() -> shown(main) instanceof ReceiveFragment);

        View bar = main.findViewById(R.id.main_net_help);
        assertEquals(View.GONE, bar.getVisibility());
        // Switching the shadow connectivity and broadcasting CONNECTIVITY_ACTION must show the
        // no-network bar, and reconnecting must hide it again.
        setNetwork(main, NetworkInfo.State.DISCONNECTED);
        AppHost.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        setNetwork(main, NetworkInfo.State.CONNECTED);
        AppHost.waitFor(() -> bar.getVisibility() == View.GONE);

        // A second main activity, recreated after the find tab is picked, must restore that tab
        // and its selected label.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        click(again.get(), R.id.main_find_layout);
        again.recreate();
        AppHost.waitFor(() -> shown(again.get()) instanceof findFragment);
        assertTrue(again.get().findViewById(R.id.main_find_tv).isSelected());
    }

    @Test
    public void mineTabNameAboutAgreementAndLogout() {
        MainActivity main = (MainActivity) AppHost.loginAsCompany();
        click(main, R.id.main_mine_layout);
        AppHost.waitFor(() -> shown(main) instanceof mineFragment);
        // The mine fragment's view is kept so its rows can still be clicked after other activities
        // open.
        View mine = shown(main).getView();
        assertEquals("温州精工机械", ((TextView) find(mine, R.id.mine_name)).getText().toString());
        find(mine, R.id.personal_about).performClick();
        assertTrue(((CommonActivity) AppHost.follow(main)).getTopFragment() instanceof AboutFragment);
        find(mine, R.id.personal_card_List).performClick();
        assertTrue(((CommonActivity) AppHost.follow(main)).getTopFragment() instanceof AgreementFragment);

        find(mine, R.id.person_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("你确定要退出吗?"));
        // Button1 cancels, so the dialog closes and the session remains; button2 then confirms the
        // logout.
        dialog.findViewById(R.id.message_dialog_button1).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(UserSession.isLogin());
        find(mine, R.id.person_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_button2).performClick();
        assertFalse(UserSession.isLogin());
        // Logout finishes the main activity and opens a screen whose top fragment is login.
        assertTrue(main.isFinishing());
        assertTrue(((CommonActivity) AppHost.follow(main)).getTopFragment() instanceof LoginFragment);
    }

    @Test
    public void settingsAccountAboutAndLogout() {
        MainActivity main = (MainActivity) AppHost.loginAsCompany();
        click(main, R.id.main_mine_layout);
        AppHost.waitFor(() -> shown(main) instanceof mineFragment);
        View mine = shown(main).getView();
        // Opens settings directly through Skip and follows the started CommonActivity.
        Skip.toSetting(main);
        CommonActivity settings = (CommonActivity) AppHost.follow(main);
        assertTrue(settings.getTopFragment() instanceof SettingFragment);
        // AppHost.pull drags the list down and returns the header hint, which must still read the
        // idle pull hint.
        assertEquals("下拉刷新", AppHost.pull(settings.getTopFragment().getView().findViewById(R.id.xListView)));

        // The account row may sit in the list header, which find reaches through the adapter.
        find(settings.getTopFragment().getView(), R.id.rl_zh).performClick();
        assertTrue(AppHost.top(settings) instanceof mineAccountFragment);
        assertTrue(AppHost.texts(AppHost.top(settings).getView()).containsAll(Arrays.asList("13800000000", "温州精工机械")));
        assertEquals("下拉刷新", AppHost.pull(AppHost.top(settings).getView().findViewById(R.id.xListView)));
        // Back pops the pushed fragment inside the same settings activity.
        settings.onBackPressed();
        AppHost.waitFor(() -> settings.getTopFragment() instanceof SettingFragment);
        find(settings.getTopFragment().getView(), R.id.personal_about).performClick();
        assertTrue(AppHost.top(settings) instanceof AboutFragment);
        settings.onBackPressed();
        AppHost.waitFor(() -> settings.getTopFragment() instanceof SettingFragment);

        find(settings.getTopFragment().getView(), R.id.person_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_button2).performClick();
        assertFalse(UserSession.isLogin());
        assertTrue(settings.isFinishing());
        // After logout from settings, the mine view kept from before shows its logged-out panel,
        // whose login and register buttons open the matching pages.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fm_no_login).getVisibility());
        mine.findViewById(R.id.wallet_login).performClick();
        assertEquals(View.VISIBLE, AppHost.top((CommonActivity) AppHost.follow(main)).getView().findViewById(R.id.login_page).getVisibility());
        mine.findViewById(R.id.wallet_zc).performClick();
        assertEquals(View.VISIBLE, AppHost.top((CommonActivity) AppHost.follow(main)).getView().findViewById(R.id.register_page).getVisibility());
    }

    /**
     * Sets the text in one call, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The tab fragment MainActivity shows now. */
    private static Fragment shown(MainActivity main) {
        // Keeps the last match. Tabs are hidden rather than removed, so the tab in content_frame
        // that is added and not hidden is the one on screen, and the result is null if none is.
        Fragment out = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.content_frame && f.isAdded() && !f.isHidden()) {
                out = f;
            }
        }
        return out;
    }

    /** A view of the screen or of its list header (the header is a list row until laid out). */
    private static View find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            // Falls back to the first adapter row, the header, built on demand because the list
            // has not laid it out yet. The root must hold that list.
            ListView list = root.findViewById(R.id.xListView);
            v = list.getAdapter().getView(0, null, list).findViewById(id);
        }
        return v;
    }

    private static void setNetwork(Activity a, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // The detailed state follows the coarse one so the shadow NetworkInfo agrees with itself.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // Reports wifi as the active network, and the broadcast then makes registered receivers
        // read it again.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
