/*
 * Robolectric tests of the app's navigation rules. They cover how Skip opens a fragment inside the
 * current CommonActivity or in a new one, how CommonActivity stacks fragments and handles back,
 * the back lock on the main screen, and how fragment results reach the fragment that asked. Tests
 * drive real activities and wait on the main looper through AppHost. ResultFragment records every
 * result it receives and, when opened with an ANSWER argument, sets a success result carrying it.
 */
package cn.galdeRex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.galdeRex.app.ui.fragment.AboutFragment;
import cn.galdeRex.app.ui.fragment.AgreementFragment;
import cn.galdeRex.app.ui.fragment.LoginFragment;
import cn.galdeRex.app.ui.fragment.ResetFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Skip's routing, CommonActivity's stack and back, the back lock, fragment results. */
@RunWith(RobolectricTestRunner.class)
public class NavigationRulesTest {

    @Before
    public void setUp() {
        // Starts the backend without resetting it, since these tests only log in with the seed
        // account.
        AppHost.startServer();
    }

    @Test
    public void skipRoutesInsideAndOutsideCommonActivity() {
        CommonActivity screen = AppHost.launch();
        // Called from inside a CommonActivity, Skip pushes the fragment onto that activity, which
        // the null next-activity check below confirms.
        Skip.toAbout(screen);
        assertTrue(AppHost.top(screen) instanceof AboutFragment);
        Skip.toLoginActivity(screen, 0);
        BaseFragment login = AppHost.top(screen);
        assertTrue(login instanceof LoginFragment);
        // Login opened this way gets request code 32768 and the caller's class name as
        // REFRESH_TAG, and with 0 as the second argument the register page is visible.
        assertEquals(32768, login.getArguments().getInt("request_code"));
        assertEquals("AboutFragment", login.getArguments().getString("REFRESH_TAG"));
        assertEquals(View.VISIBLE, login.getView().findViewById(R.id.register_page).getVisibility());
        Bundle extra = new Bundle();
        extra.putString("K", "v");
        Skip.toFragmentForResult(screen, AgreementFragment.class, "协议", extra, 7);
        assertEquals(7, AppHost.top(screen).getArguments().getInt("request_code"));
        assertEquals("v", AppHost.top(screen).getArguments().getString("K"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        Activity main = AppHost.loginAsCompany();
        // From an activity that is not a CommonActivity, Skip starts a CommonActivity for result,
        // with the fragment class in _CLASS, the arguments as extras and no NEW_TASK flag.
        Skip.toRestePass(main, "13800000000", "123123");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CommonActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ResetFragment.class, started.intent.getSerializableExtra("_CLASS"));
        assertEquals("123123", started.intent.getStringExtra("SMSCODE"));
        assertEquals(32768, started.requestCode);
        assertEquals(0, started.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        Skip.toFragmentForResult(main, AboutFragment.class, "关于", extra, 7);
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(0, started.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(Arrays.asList("关于", "v"), Arrays.asList(started.intent.getStringExtra("_TITLE"), started.intent.getStringExtra("K")));
        // A LoginFragment target ignores the given request code 7 and uses 32768.
        Skip.toFragmentForResult(main, LoginFragment.class, "登录", null, 7);
        assertEquals(32768, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void commonActivityStackAndBack() {
        CommonActivity screen = AppHost.launch();
        BaseFragment login = screen.getTopFragment();
        Skip.toAbout(screen);
        BaseFragment about = AppHost.top(screen);
        // Pushing hides the fragment below instead of removing it, and back removes the top one
        // and shows the hidden one again.
        AppHost.waitFor(login::isHidden);
        screen.onBackPressed();
        AppHost.waitFor(() -> !login.isHidden());
        assertSame(login, screen.getTopFragment());
        assertFalse(about.isAdded());
        assertFalse(screen.isFinishing());

        // A web fragment takes back while its WebView has history: the first back calls goBack and
        // keeps the fragment, and the second pops it.
        Skip.toWeb(screen, "http://www.service-host.example:18080/a");
        BaseFragment web = AppHost.top(screen);
        WebView page = web.getView().findViewById(R.id.webView);
        shadowOf(page).pushEntryToHistory("http://www.service-host.example:18080/a");
        shadowOf(page).pushEntryToHistory("http://www.service-host.example:18080/b");
        screen.onBackPressed();
        assertSame(web, screen.getTopFragment());
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        screen.onBackPressed();
        assertSame(login, screen.getTopFragment());
        // Back on the last remaining fragment finishes the activity.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fragmentsStartFromEachIntentsOwnExtras() {
        CommonActivity screen = AppHost.launch();
        // startFragmentForResult with a fragment class in the Intent also pushes inside the same
        // activity.
        AppHost.top(screen).startFragmentForResult(new Intent(screen, AboutFragment.class), 5);
        assertTrue(AppHost.top(screen) instanceof AboutFragment);

        ActivityController<CommonActivity> host = Robolectric.buildActivity(CommonActivity.class,
                new Intent(screen, CommonActivity.class).putExtra("_CLASS", AboutFragment.class).putExtra("K", "old")).setup();
        // A new intent to a running CommonActivity shows the fragment from that intent's extras,
        // so K reads "new" and not the first intent's value.
        host.newIntent(new Intent(screen, CommonActivity.class).putExtra("_CLASS", AgreementFragment.class).putExtra("K", "new"));
        BaseFragment shown = AppHost.top(host.get());
        assertTrue(shown instanceof AgreementFragment);
        assertEquals("new", shown.getArguments().getString("K"));
    }

    @Test
    public void backPressedTwiceExitsWhenLocked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("_CLASS", AboutFragment.class).putExtra("IS_LOCK", true);
        CommonActivity locked = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        Skip.toAgreement(locked);
        AppHost.top(locked);
        // A locked CommonActivity still pops a pushed fragment on back, and no exit toast appears.
        locked.onBackPressed();
        assertTrue(locked.getTopFragment() instanceof AboutFragment);
        assertNull(AppHost.toast());

        Activity main = AppHost.loginAsCompany();
        // On the main screen the first back only shows the press-again toast. The second back
        // exits and also finishes the locked activity built above.
        main.onBackPressed();
        assertEquals("再按一次退出应用", AppHost.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(locked.isFinishing());
    }

    /** No app fragment overrides onFragmentResult, so this one records what BaseFragment delivers. */
    @Test
    public void fragmentResultsReachTheCaller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("_CLASS", ResultFragment.class);
        CommonActivity host = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // The caller is the root fragment. Each later step pushes a fragment, and backFrom pops it
        // so any result goes back to the caller.
        ResultFragment caller = (ResultFragment) AppHost.top(host);
        Bundle answer = new Bundle();
        answer.putString("_TAG", "callee");
        answer.putString("ANSWER", "yes");
        Skip.toFragmentForResult(host, ResultFragment.class, "t", answer, 7);
        backFrom(host);
        // About is pushed without a request code and sets no result, so nothing is recorded for
        // it.
        Skip.toAbout(host);
        backFrom(host);
        Skip.toFragmentForResult(host, AboutFragment.class, "关于", null, 9);
        backFrom(host);
        Skip.toLoginActivity(host, 1);
        backFrom(host);
        // Entries read resultCode/requestCode/ANSWER: the result the callee set for request 7,
        // then code 0 and no data for About (9) and for the login page (32768).
        assertEquals(Arrays.asList("11111/7/yes", "0/9/null", "0/32768/null"), caller.results);
    }

    public static class ResultFragment extends BaseFragment {
        /**
         * Appended by onFragmentResult in arrival order.
         */
        final List<String> results = new ArrayList<>();

        @Override
        protected void onInitData(Bundle bundle) {
            // Only a callee opened with ANSWER sets a result, and the root caller has none.
            if (bundle.containsKey("ANSWER")) {
                Bundle data = new Bundle();
                data.putString("ANSWER", bundle.getString("ANSWER"));
                setResult(RESULT_SUCCESS, data);
            }
        }

        @Override
        protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(getActivity());
        }

        @Override
        protected void onFragmentResult(int resultCode, int requestCode, Bundle data) {
            results.add(resultCode + "/" + requestCode + "/" + (data == null ? null : data.getString("ANSWER")));
        }
    }

    /**
     * Waits until the popped fragment's view is gone, so the pop is complete before the next step.
     */
    private static void backFrom(CommonActivity host) {
        BaseFragment shown = AppHost.top(host);
        host.onBackPressed();
        AppHost.waitFor(() -> shown.getView() == null);
    }
}
