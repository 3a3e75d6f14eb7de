/*
 * Runs login and registration as two tabs on one layout. onInitData chooses the starting tab, and
 * onInitView finds the views and calls showPage, which switches the visible form, the title and
 * the tab colors. Login and registration check their fields locally and then send a request
 * through Task on the shared loginTask, while SMS code requests use their own smsTask. Either
 * success path ends in loginSuccess, which stores the user in UserSession, posts login_success,
 * opens the main screen and finishes the host activity.
 */
package cn.galdeRex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.Skip;
import cn.galdeRex.app.bean.SmsCodeBean;
import cn.galdeRex.app.bean.UserBean;
import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.MyResultCallback;
import cn.galdeRex.app.task.Task;
import cn.galdeRex.app.utils.DG_Log;
import cn.galdeRex.app.utils.UIUtils;
import cn.galdeRex.app.view.XEditText;
import cn.galdeRex.app.view.XTextView;
import cn.galdeRex.app.widget.TitleBuilder;

import org.jsoup.helper.StringUtil;
import org.simple.eventbus.EventBus;

/**
 * 登录 / 注册
 * LOGIN_STATE 为页码: "1" 登录页（StartActivity、mineFragment、MyFwdFragment 都传 1），"0" 注册页（mineFragment 的注册按钮）。
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * showPage compares only against PAGE_LOGIN, so any page value other than 1 is treated as the
     * register page.
     */
    public static final int PAGE_REGISTER = 0;
    public static final int PAGE_LOGIN = 1;

    /**
     * Starts as login. onInitData switches it only when LOGIN_STATE is exactly "0", so any other
     * value keeps the login tab.
     */
    private int m_page = PAGE_LOGIN;
    /**
     * Login and register share this task because both responses are parsed as UserBean.
     */
    private Async<UserBean> loginTask;
    private Async<SmsCodeBean> smsTask;

    private TitleBuilder titleBuilder;
    private XTextView tabLogin, tabRegister;
    private View loginPage, registerPage;
    private XEditText loginPhone, loginPassword;
    private XEditText registerPhone, registerCode, registerPassword;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        // Comparing from the literal side means a missing LOGIN_STATE, which is null, just keeps
        // the default.
        if ("0".equals(bundle.getString("LOGIN_STATE"))) {
            m_page = PAGE_REGISTER;
        }
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    protected void onInitView(View view) {
        // Both tasks are created here, before any click can run, because login, register and
        // getSmsCode use them.
        loginTask = new Async<>(mContext, true);
        smsTask = new Async<>(mContext, true);

        // Kept in a field because showPage sets the title text again on every tab switch.
        titleBuilder = new TitleBuilder(view).setLeftImage(R.drawable.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.onBackPressed();
                    }
                });
        titleBuilder.build();

        tabLogin = (XTextView) view.findViewById(R.id.login_tab_login);
        tabRegister = (XTextView) view.findViewById(R.id.login_tab_register);
        loginPage = view.findViewById(R.id.login_page);
        registerPage = view.findViewById(R.id.register_page);
        loginPhone = (XEditText) view.findViewById(R.id.login_phone);
        loginPassword = (XEditText) view.findViewById(R.id.login_password);
        registerPhone = (XEditText) view.findViewById(R.id.register_phone);
        registerCode = (XEditText) view.findViewById(R.id.register_code);
        registerPassword = (XEditText) view.findViewById(R.id.register_password);

        tabLogin.setOnClickListener(this);
        tabRegister.setOnClickListener(this);
        view.findViewById(R.id.login_submit).setOnClickListener(this);
        view.findViewById(R.id.login_forget).setOnClickListener(this);
        view.findViewById(R.id.register_get_code).setOnClickListener(this);
        view.findViewById(R.id.register_submit).setOnClickListener(this);

        // This must come after all the views are found, since showPage touches titleBuilder, both
        // pages and both tabs.
        showPage(m_page);
    }

    /**
     * 切换登录页 / 注册页
     */
    private void showPage(int page) {
        // Example: page 0 hides loginPage and shows registerPage, titles the bar 注册, colors the
        // register tab with main_color and turns the login tab to the opaque gray 0xFF666666.
        m_page = page;
        boolean isLogin = page == PAGE_LOGIN;
        titleBuilder.setTitleText(isLogin ? "登录" : "注册");
        loginPage.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        registerPage.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        int selected = getResources().getColor(R.color.main_color);
        tabLogin.setTextColor(isLogin ? selected : 0xFF666666);
        tabRegister.setTextColor(isLogin ? 0xFF666666 : selected);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tab_login:
                showPage(PAGE_LOGIN);
                break;
            case R.id.login_tab_register:
                showPage(PAGE_REGISTER);
                break;
            case R.id.login_submit:
                login();
                break;
            case R.id.register_get_code:
                getSmsCode();
                break;
            case R.id.register_submit:
                register();
                break;
            // 忘记密码，带上已输入的手机号
            case R.id.login_forget:
                // Passes the current login phone text, possibly empty, so the recovery screen can
                // prefill it.
                Skip.toLoginReset(mContext, loginPhone.getText().toString());
                break;
        }
    }

    private void login() {
        String phone = loginPhone.getText().toString();
        String password = loginPassword.getText().toString();
        // The checks run in order and stop at the first blank field, so only one message is shown.
        // jsoup's isBlank also counts whitespace-only input as blank.
        if (StringUtil.isBlank(phone)) {
            UIUtils.show("手机号不能为空");
        } else if (StringUtil.isBlank(password)) {
            UIUtils.show("密码不能为空");
        } else {
            Task.login(loginTask, phone, password, new MyResultCallback<UserBean>() {
                @Override
                public void onError(String msg, Exception e) {
                    // Errors are only written to the log, and the screen stays as it was.
                    DG_Log.e("**********" + msg + "**********" + e);
                }

                @Override
                public void onResponse(UserBean response) {
                    loginSuccess(response);
                }
            });
        }
    }

    private void getSmsCode() {
        String phone = registerPhone.getText().toString();
        // A code request needs only the phone. The code and password fields are checked later, in
        // register.
        if (StringUtil.isBlank(phone)) {
            UIUtils.show("手机号不能为空");
        } else {
            Task.getSmsCode(smsTask, phone, new MyResultCallback<SmsCodeBean>() {
                @Override
                public void onError(String msg, Exception e) {
                    DG_Log.e("**********" + msg + "**********" + e);
                }

                @Override
                public void onResponse(SmsCodeBean response) {
                    // Success shows a toast only, and nothing is read from the response here.
                    UIUtils.show("验证码已发送");
                }
            });
        }
    }

    private void register() {
        String phone = registerPhone.getText().toString();
        String code = registerCode.getText().toString();
        String password = registerPassword.getText().toString();
        // Same first-blank-wins order as login: phone, then code, then password.
        if (StringUtil.isBlank(phone)) {
            UIUtils.show("手机号不能为空");
        } else if (StringUtil.isBlank(code)) {
            UIUtils.show("验证码不能为空");
        } else if (StringUtil.isBlank(password)) {
            UIUtils.show("密码不能为空");
        } else {
            // 注册成功的应答与登录相同，新用户直接登录
            Task.Register(loginTask, phone, code, password, new MyResultCallback<UserBean>() {
                @Override
                public void onError(String msg, Exception e) {
                    DG_Log.e("**********" + msg + "**********" + e);
                }

                @Override
                public void onResponse(UserBean response) {
                    loginSuccess(response);
                }
            });
        }
    }

    /**
     * 保存登录信息，通知 login_success，回到主界面并关闭登录界面
     */
    private void loginSuccess(UserBean response) {
        // Every session field is stored before the event is posted, so a login_success subscriber
        // can already read the new token, id, phone, name and avatar.
        UserBean.DataBean d = response.getData();
        UserSession.setToken(d.getToken());
        UserSession.setUserId(d.getId());
        UserSession.setUserPhone(d.getMobile());
        UserSession.setName(d.getUserName());
        UserSession.setAvatar(d.getPhotoUrl());
        // In simple-eventbus the first argument is the payload and the second is the tag that
        // subscribers match on.
        EventBus.getDefault().post("001", "login_success");
        Skip.toMain(mContext);
        // Finishes the activity hosting this fragment after main is started, so the login screen
        // is not left beneath it.
        mActivity.finish();
    }
}
