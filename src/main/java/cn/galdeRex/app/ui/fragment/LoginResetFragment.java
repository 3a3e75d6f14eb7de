/*
 * Collects a phone number and SMS code to recover a password. The phone field is prefilled from
 * the PHONE argument. The get-code button requests a code through Task.getSmsCode, and the next
 * button checks both fields locally before passing them to the new-password screen through
 * Skip.toRestePass.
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
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.MyResultCallback;
import cn.galdeRex.app.task.Task;
import cn.galdeRex.app.utils.DG_Log;
import cn.galdeRex.app.utils.UIUtils;
import cn.galdeRex.app.view.XEditText;
import cn.galdeRex.app.widget.TitleBuilder;

import org.jsoup.helper.StringUtil;

/**
 * 找回密码：手机号 + 短信验证码，下一步设置新密码
 */
public class LoginResetFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Taken from the PHONE argument and may be null; setText shows a null value as an empty field.
     */
    private String m_phone;
    private Async<SmsCodeBean> smsTask;
    private XEditText resetPhone, resetCode;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        m_phone = bundle.getString("PHONE");
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_reset, container, false);
    }

    @Override
    protected void onInitView(View view) {
        smsTask = new Async<>(mContext, true);
        new TitleBuilder(view).setTitleText("找回密码").setLeftImage(R.drawable.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.onBackPressed();
                    }
                }).build();

        resetPhone = (XEditText) view.findViewById(R.id.reset_phone);
        resetCode = (XEditText) view.findViewById(R.id.reset_code);
        // Prefills the field, but the value sent later is whatever the user leaves in it.
        resetPhone.setText(m_phone);
        view.findViewById(R.id.reset_get_code).setOnClickListener(this);
        view.findViewById(R.id.reset_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read once before the switch, so both buttons check the same current phone text.
        String phone = resetPhone.getText().toString();
        switch (v.getId()) {
            case R.id.reset_get_code:
                // Whitespace-only input counts as blank here.
                if (StringUtil.isBlank(phone)) {
                    UIUtils.show("手机号不能为空");
                } else {
                    // smsTask is created in onInitView, so this path relies on that having run
                    // before any click.
                    Task.getSmsCode(smsTask, phone, new MyResultCallback<SmsCodeBean>() {
                        @Override
                        public void onError(String msg, Exception e) {
                            // Failures are only logged; no toast appears.
                            DG_Log.e("**********" + msg + "**********" + e);
                        }

                        @Override
                        public void onResponse(SmsCodeBean response) {
                            UIUtils.show("验证码已发送");
                        }
                    });
                }
                break;
            case R.id.reset_next:
                // Read only for the next button, since requesting a code does not need it.
                String code = resetCode.getText().toString();
                if (StringUtil.isBlank(phone)) {
                    UIUtils.show("手机号不能为空");
                } else if (StringUtil.isBlank(code)) {
                    UIUtils.show("验证码不能为空");
                } else {
                    // 验证码在设置新密码时由服务器校验
                    Skip.toRestePass(mContext, phone, code);
                }
                break;
        }
    }
}
