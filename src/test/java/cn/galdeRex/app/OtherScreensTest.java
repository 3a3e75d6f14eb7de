/*
 * Robolectric tests that walk the app's screens. Each test starts from the reset server data, logs
 * in as a company through AppHost, and moves between screens with the Skip helpers. AppHost.follow
 * then gives back the CommonActivity that was opened, and the test checks its top fragment and the
 * text it shows. The web test also stands in for the browser engine through the WebView shadow's
 * clients and JavaScript bridge. The conversation test builds its activity directly from an intent
 * extra.
 */
package cn.galdeRex.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.ui.ConversationActivity;
import cn.galdeRex.app.ui.MainActivity;
import cn.galdeRex.app.ui.eva.evaFragment;
import cn.galdeRex.app.ui.find.LegalAdviceFragment2;
import cn.galdeRex.app.ui.fragment.AboutFragment;
import cn.galdeRex.app.ui.mine.AccountFragment;
import cn.galdeRex.app.ui.mine.CollectionFragment;
import cn.galdeRex.app.ui.mine.EditResumeFragment;
import cn.galdeRex.app.ui.mine.EducationFragment;
import cn.galdeRex.app.ui.mine.EnlistFragment;
import cn.galdeRex.app.ui.mine.HopeJobFragment;
import cn.galdeRex.app.ui.mine.WorkHistoryFragment;
import cn.galdeRex.app.ui.mine.mineAccountFragment;
import cn.galdeRex.app.utils.DESUtil;
import cn.galdeRex.app.widget.WebFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Base URL for the web test; the expected first load is this URL plus "?data=" and the
     * encrypted session token.
     */
    private static final String PAGE = "http://www.service-host.example:18080/web/page.html";

    @Before
    public void setUp() {
        // Runs before every test so each one reads the same seed data.
        AppHost.resetServer();
    }

    /** Collection alone, enlist, account via toBaseDeatils, toFragmentForResult and the screens nothing opens. */
    @Test
    public void otherScreensOpenAndShowTheirViews() {
        MainActivity main = (MainActivity) AppHost.loginAsCompany();
        Skip.toCollection(main);
        // The navigation above only starts an intent; this gives back the CommonActivity that main
        // opened.
        CommonActivity screen = (CommonActivity) AppHost.follow(main);
        assertTrue(screen.getTopFragment() instanceof CollectionFragment);
        // Loading is asynchronous, so this polls the helper below, which returns an empty list
        // until the fragment's view exists.
        AppHost.waitFor(() -> shown(screen).contains("赵敏"));
        assertTrue(shown(screen).contains("刘洋"));
        // The list must hold the seeded collection entries and not this other seeded name.
        assertFalse(shown(screen).contains("张伟"));

        Skip.toEnlist(screen);
        AppHost.waitFor(() -> shown(screen).contains("我的报名"));
        assertTrue(screen.getTopFragment() instanceof EnlistFragment);
        // The account screen is checked by its title, then by the account's phone number and
        // company name.
        Skip.toBaseDeatils(screen);
        AppHost.waitFor(() -> shown(screen).contains("我的账号"));
        assertTrue(screen.getTopFragment() instanceof mineAccountFragment);
        assertTrue(shown(screen).containsAll(Arrays.asList("13800000000", "温州精工机械")));

        Skip.toFragmentForResult(main, EditResumeFragment.class, "编辑简历名称", null, 7);
        // Request code 7 from the call above must reach the recorded intent; peek reads it without
        // removing it.
        assertEquals(7, Shadows.shadowOf(main).peekNextStartedActivityForResult().requestCode);
        CommonActivity edit = (CommonActivity) AppHost.follow(main);
        assertTrue(edit.getTopFragment() instanceof EditResumeFragment);
        assertTrue(shown(edit).contains("编辑简历名称"));

        // Each row pairs a fragment class with what must show: null means the xListView is
        // visible, "" means the view has no text, and any other string must be among its texts.
        Object[][] unopened = {{AccountFragment.class, null}, {EducationFragment.class, null},
                {HopeJobFragment.class, null}, {WorkHistoryFragment.class, ""},
                {LegalAdviceFragment2.class, "技术咨询"}, {evaFragment.class, null}};
        for (Object[] s : unopened) {
            // The "_CLASS" extra carries the Class object of the fragment that CommonActivity
            // hosts.
            Intent intent = new Intent(main, CommonActivity.class).putExtra("_CLASS", (Class<?>) s[0]);
            CommonActivity a = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
            // The fragment may attach after setup returns, so this waits until its view exists and
            // is shown.
            AppHost.waitFor(() -> a.getTopFragment().getView() != null && a.getTopFragment().getView().isShown());
            View view = a.getTopFragment().getView();
            assertSame(s[0], a.getTopFragment().getClass());
            List<String> texts = AppHost.texts(view);
            // The class name is the failure message, so a failing row names its fragment.
            assertTrue(s[0].toString(), s[1] == null ? view.findViewById(R.id.xListView).isShown()
                    : "".equals(s[1]) ? texts.isEmpty() : texts.contains(s[1]));
        }
    }

    /** Skip.toWeb loads the stand-in's page with the DES token and shows the page title; other hosts get no token. */
    @Test
    public void webPageLoadsWithTheTokenAndShowsItsTitle() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAsCompany();
        Skip.toWeb(main, PAGE);
        CommonActivity screen = (CommonActivity) AppHost.follow(main);
        assertTrue(screen.getTopFragment() instanceof WebFragment);
        WebView web = screen.findViewById(R.id.webView);
        ShadowWebView engine = Shadows.shadowOf(web);
        String url = engine.getLastLoadedUrl();
        // The expected URL is built the same way the screen must build it: the page, then
        // "?data=", then the token DES-encrypted with the same key.
        assertEquals(PAGE + "?data=" + DESUtil.encrypt(UserSession.getToken(), "DES_KEY_PLACEHOLDER"), url);

        // the browser engine's part: fetch the page, report its title and the end of loading
        engine.getWebChromeClient().onReceivedTitle(web, Jsoup.connect(url).get().title());
        // Finishing the load must set the title bar from the received title and hide the progress
        // view.
        engine.getWebViewClient().onPageFinished(web, url);
        assertEquals("温州春季招聘会", ((TextView) screen.findViewById(R.id.titlebar_tv)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.custom_progressdialog).getVisibility());

        // "ppm" is the name the fragment registers its bridge under; getData is called by
        // reflection and made accessible because the bridge's class is not visible here.
        Object bridge = engine.getJavascriptInterface("ppm");
        Method getData = bridge.getClass().getMethod("getData");
        getData.setAccessible(true);
        assertEquals(DESUtil.encrypt(UserSession.getToken(), "DES_KEY_PLACEHOLDER"), getData.invoke(bridge));
        String elsewhere = "http://elsewhere.example/page?x=1";
        // Navigating to another host loads that URL as given, and the bridge then returns an empty
        // string instead of the token.
        engine.getWebViewClient().shouldOverrideUrlLoading(web, elsewhere);
        assertEquals(elsewhere, engine.getLastLoadedUrl());
        assertEquals("", getData.invoke(bridge));
        // Finishing this exact page makes the fragment load a javascript: URL that passes the
        // page's HTML back to the bridge's showSource.
        String pay = "https://bianmin.chinapay.com/CPPayWeb/trans!authName.ac";
        engine.getWebViewClient().onPageFinished(web, pay);
        assertEquals("javascript:window.ppm.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');",
                engine.getLastLoadedUrl());
    }

    /** ConversationActivity shows the fragment named in "extra_fragment_content". */
    @Test
    public void conversationHostsTheFragmentNamedInItsExtra() {
        // Unlike "_CLASS", this extra holds the fragment's class name as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("extra_fragment_content", AboutFragment.class.getName());
        ConversationActivity a = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        AppHost.waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(f instanceof AboutFragment);
        assertTrue(AppHost.texts(f.getView()).contains("关于我们"));
    }

    /**
     * Text of the top fragment's view, or an empty list while that view is still null, so the
     * waitFor conditions never throw.
     */
    private static List<String> shown(CommonActivity screen) {
        View view = screen.getTopFragment().getView();
        return view == null ? Arrays.<String>asList() : AppHost.texts(view);
    }
}
