/*
 * Tests four rules of the task layer. The first feeds Async.TaskBack hand-built results through
 * the result and exec helpers and checks the ordered log of callbacks and toasts. The second
 * checks that a failed login request only shows its message. The third checks that one Async
 * instance can run task() after a finished postAsyn. The fourth checks EventBus routing by tag
 * into mineFragment and MainActivity. Every test except the first relies on AppHost's server and
 * waits on conditions through AppHost.waitFor.
 */
package cn.galdeRex.app.task;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.galdeRex.app.AppHost;
import cn.galdeRex.app.R;
import cn.galdeRex.app.bean.LawBean;
import cn.galdeRex.app.bean.UserBean;
import cn.galdeRex.app.bean.topKeyBean;
import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.ui.MainActivity;
import cn.galdeRex.app.ui.mine.mineFragment;
import luki.x.task.AsyncResult;
import luki.x.util.NetStatusUtils.NetType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AsyncRulesTest {

    /** TaskBack: no network, null payload, 1111, 21014, other codes, onSuccess throwing, three retries then reset. */
    @Test
    public void taskBackMapsFailuresAndRetriesThreeTimes() {
        // Each callback appends one entry, so the expected list encodes both the mapping of
        // failures to codes and the order of retries.
        final List<String> log = new ArrayList<>();
        Async.TaskBack<String> back = new Async.TaskBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    // Throwing on a null payload exercises the path where onSuccess itself fails,
                    // which shows up as "-100 " plus the exception's toString.
                    throw new IllegalStateException("no data");
                }
                log.add("ok " + result);
            }

            @Override
            public void onFailed(int code, String msg) {
                log.add(code + " " + msg);
                // The super call keeps the default failure handling, including its toasts, which
                // the toast count below depends on.
                super.onFailed(code, msg);
            }

            @Override
            protected void onRetry() {
                log.add("retry");
            }
        };
        // With no network nothing is logged; only the network_error toast is shown, as the next
        // line checks.
        back.onResult(result(NetType.NONE, null));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        back.onResult(result(NetType.WIFI, null));
        back.onResult(result(NetType.WIFI, exec(1111, "登录超时", null)));
        back.onResult(result(NetType.WIFI, exec(21014, "重复请求", null)));
        back.onResult(result(NetType.WIFI, exec(500, "服务器错误", null)));
        back.onResult(result(NetType.WIFI, exec(0, null, null)));
        back.onResult(result(NetType.WIFI, exec(0, null, "张伟")));
        // Trace: the null payload, 1111 and 21014 each log "-10 " with an empty message followed
        // by a retry. The 500 keeps its code and message and gets no retry. The exception thrown
        // from onSuccess logs as -100, then a retry. Only the last result delivers data.
        assertEquals(Arrays.asList("-10 ", "retry", "-10 ", "retry", "-10 ", "retry", "500 服务器错误",
                "-100 java.lang.IllegalStateException: no data", "retry", "ok 张伟"), log);
        // Exactly two toasts appear: the network error and the 500 message. The -10 and -100
        // failures show none.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
    }

    /** postAsyn: a stand-in answer with code != 0 shows its msg and never reaches onResponse. */
    @Test
    public void postAsynShowsTheMessageOfANonZeroCode() {
        AppHost.startServer();
        final List<Object> answers = new ArrayList<>();
        // The server rejects this login, so the only visible outcome may be the toast; neither
        // callback may be called.
        Task.login(new Async<UserBean>(RuntimeEnvironment.getApplication()), "13800000000", "000000",
                new MyResultCallback<UserBean>() {
                    @Override
                    public void onError(String url, Exception e) {
                        answers.add(e);
                    }

                    @Override
                    public void onResponse(UserBean response) {
                        answers.add(response);
                    }
                });
        // The request is asynchronous, so the test waits for any toast before comparing its text.
        AppHost.waitFor(() -> AppHost.toast() != null);
        assertEquals("密码错误", AppHost.toast());
        assertTrue(answers.isEmpty());
    }

    /** One Async: a finished postAsyn leaves the next task() free to run. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void taskRunsAfterAPostOnTheSameInstance() {
        AppHost.startServer();
        Async<List<LawBean>> async = new Async<>(RuntimeEnvironment.getApplication());
        final List<Object> answers = new ArrayList<>();
        // The raw cast lets the Async typed for List<LawBean> run a topKeyBean request; the point
        // is to reuse the same instance afterwards.
        Task.getTopkey((Async) async, new MyResultCallback<topKeyBean>() {
            @Override
            public void onError(String url, Exception e) {
                answers.add(e);
            }

            @Override
            public void onResponse(topKeyBean response) {
                answers.add(response.data);
            }
        });
        // Waiting for the first answer makes sure the post has finished before task() is started
        // on the same instance.
        AppHost.waitFor(() -> answers.size() == 1);
        Task.getUserLaw(async, "1", new Async.TaskBack<List<LawBean>>() {
            @Override
            public void onSuccess(List<LawBean> result) {
                answers.add(result.size());
            }
        });
        AppHost.waitFor(() -> answers.size() == 2);
        // The second answer is the size of the law list for user "1", expected to be 3.
        assertEquals(3, answers.get(1));
    }

    /** EventBus: "login_success" "001" reaches mineFragment, "MAIN_SUCCESS" finishes MainActivity, other tags or payloads do nothing. */
    @Test
    public void eventBusDeliversByTag() {
        AppHost.startServer();
        MainActivity main = (MainActivity) AppHost.loginAsCompany();
        main.findViewById(R.id.main_mine_layout).performClick();
        // The fragment is only found once it is attached and its view exists, so both are waited
        // for before reading views.
        AppHost.waitFor(() -> mine(main) != null && mine(main).getView() != null);
        View noLogin = mine(main).getView().findViewById(R.id.fm_no_login);
        // While logged in, the no-login panel is hidden.
        assertEquals(View.GONE, noLogin.getVisibility());

        // The user is logged out first, so a login_success that reaches mineFragment visibly shows
        // the no-login panel.
        UserSession.logout();
        // A wrong tag and a wrong payload must each leave the panel hidden; only "001" under
        // "login_success" refreshes it.
        EventBus.getDefault().post("001", "connect_success");
        EventBus.getDefault().post("002", "login_success");
        assertEquals(View.GONE, noLogin.getVisibility());
        EventBus.getDefault().post("001", "login_success");
        // This is asserted right after post with no wait, so the subscriber must run on the
        // posting thread.
        assertEquals(View.VISIBLE, noLogin.getVisibility());
        assertFalse(main.isFinishing());
        EventBus.getDefault().post("001", MainActivity.MAIN_SUCCESS);
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the first mineFragment among the activity's fragments, or null before one is
     * attached.
     */
    private static mineFragment mine(MainActivity main) {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof mineFragment) {
                return (mineFragment) f;
            }
        }
        return null;
    }

    private static AsyncResult<ExecResult<String>> result(NetType net, ExecResult<String> t) {
        AsyncResult<ExecResult<String>> r = new AsyncResult<>();
        r.netType = net;
        r.t = t;
        return r;
    }

    private static ExecResult<String> exec(int code, String errorMsg, String data) {
        ExecResult<String> e = new ExecResult<>();
        e.code = code;
        e.errorMsg = errorMsg;
        e.data = data;
        return e;
    }
}
