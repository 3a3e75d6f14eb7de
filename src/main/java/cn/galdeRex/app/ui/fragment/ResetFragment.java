/*
 * Sets a new password for an account under recovery. onInitData takes the phone and SMS code from
 * the arguments, and the submit button runs resetPass. resetPass checks the two password fields
 * and sends phone, password and code through Task.RestPassWord. On success it calls finish, and
 * when the host is a CommonActivity whose top fragment is a LoginResetFragment it also presses
 * back once.
 */
package cn.galdeRex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.CommonActivity;
import cn.galdeRex.app.R;
import cn.galdeRex.app.bean.ResetBean;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.MyResultCallback;
import cn.galdeRex.app.task.Task;
import cn.galdeRex.app.utils.DG_Log;
import cn.galdeRex.app.utils.UIUtils;
import cn.galdeRex.app.view.XEditText;
import cn.galdeRex.app.widget.TitleBuilder;

import org.jsoup.helper.StringUtil;

/**
 * 设置新密码（PHONE、SMSCODE 来自找回密码页）
 */
public class ResetFragment extends BaseFragment {

    /**
     * m_phone and m_code are neither shown nor edited here; they go straight into the reset
     * request.
     */
    private String m_phone;
    private String m_code;
    private Async<ResetBean> resetTask;
    private XEditText resetPassword, resetPassword2;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        m_phone = bundle.getString("PHONE");
        m_code = bundle.getString("SMSCODE");
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset, container, false);
    }

    @Override
    protected void onInitView(View view) {
        resetTask = new Async<>(mContext, true);
        new TitleBuilder(view).setTitleText("设置新密码").setLeftImage(R.drawable.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.onBackPressed();
                    }
                }).build();

        resetPassword = (XEditText) view.findViewById(R.id.reset_password);
        resetPassword2 = (XEditText) view.findViewById(R.id.reset_password2);
        view.findViewById(R.id.reset_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPass();
            }
        });
    }

    private void resetPass() {
        String password = resetPassword.getText().toString();
        String password2 = resetPassword2.getText().toString();
        // Only the first field is checked for blank. A blank second field then fails the equality
        // check, so "abc" and "" give the mismatch message.
        if (StringUtil.isBlank(password)) {
            UIUtils.show("新密码不能为空");
        } else if (!password.equals(password2)) {
            UIUtils.show("两次输入的密码不一致");
        } else {
            // Arguments go in the order phone, password, code, which is not the order onInitData
            // reads them.
            Task.RestPassWord(resetTask, m_phone, password, m_code, new MyResultCallback<ResetBean>() {
                @Override
                public void onError(String msg, Exception e) {
                    DG_Log.e("**********" + msg + "**********" + e);
                }

                @Override
                public void onResponse(ResetBean response) {
                    UIUtils.show("密码修改成功，请重新登录");
                    // 关闭本页，找回密码页在下面时也一并关闭，回到登录页
                    finish();
                    // Both instanceof checks must hold for the extra back press. With any other
                    // host or top fragment, only finish runs.
                    if (mActivity instanceof CommonActivity
                            && ((CommonActivity) mActivity).getTopFragment() instanceof LoginResetFragment) {
                        mActivity.onBackPressed();
                    }
                }
            });
        }
    }
}
