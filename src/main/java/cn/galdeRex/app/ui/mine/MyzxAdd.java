/*
 * Lets the user submit a consultation question. m_type from the arguments picks both the title
 * text in onInitView and the category string that addAsk sends. addAsk reads the four input
 * fields, requires a non-blank name, then sends everything through Task.askQuestion on
 * baseInfoTask. A reply with code 0 shows a toast, posts an EventBus event tagged ADD_SUCCESS and
 * closes the screen. The title bar's save button and the submit view both call addAsk.
 */
package cn.galdeRex.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.bean.profileBlackBean;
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
 * 添加咨询问题
 */
public class MyzxAdd extends BaseFragment {

    private Async<profileBlackBean> baseInfoTask;
    /**
     * Category index 0 to 5 from the "_TYPE" argument; it must be a numeric string, or parseInt
     * throws.
     */
    private int m_type;
    /**
     * EventBus tag used once a question is stored, so screens subscribed to this tag can react.
     */
    public static final String ADD_SUCCESS = "ADD_SUCCESS";

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        m_type = Integer.parseInt(bundle.getString("_TYPE"));
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
    }

    @BindView(R.id.add_xm)
    XEditText addXm;
    @BindView(R.id.rl_resume_name)
    LinearLayout rlResumeName;
    @BindView(R.id.add_lxfs)
    XEditText addLxfs;
    @BindView(R.id.rl_job_hy)
    LinearLayout rlJobHy;           //行业
    @BindView(R.id.add_dz)
    XEditText addDz;
    @BindView(R.id.rl_job_xl)
    LinearLayout rlJobXl;
    @BindView(R.id.xe_gznr)
    XEditText xeGznr;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.wallet_submit)
    XTextView walletSubmit;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_add_zx, container, false);
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    protected void onInitView(View view) {
        // Values outside 0 to 5 keep the default title; e.g. m_type 2 gives "添加模具咨询".
        String s = "添加技术咨询";
        if (m_type == 0) {
            s = "添加技术咨询";
        } else if (m_type == 1) {
            s = "添加电工咨询";
        } else if (m_type == 2) {
            s = "添加模具咨询";
        } else if (m_type == 3) {
            s = "添加物流咨询";
        } else if (m_type == 4) {
            s = "添加电镀咨询";
        } else if (m_type == 5) {
            s = "添加家电咨询";
        }

        baseInfoTask = new Async<>(mContext, true);

        // Both the save text on the right of the title bar and the submit view lead to addAsk, so
        // either one submits the form.
        new TitleBuilder(view)
                .setTitleText(s)
                .setLeftImage(R.drawable.icon_back)
                .setRightText("保存")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addAsk();
                    }
                })
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.onBackPressed();
                    }
                }).build();
    }

    private void addAsk() {
        String xm = addXm.getText().toString();
        String dh = addLxfs.getText().toString();
        String dz = addDz.getText().toString();
        String nr = xeGznr.getText().toString();

        // Only the name is checked. jsoup's isBlank is true for empty or whitespace-only text, so
        // "  " is rejected, while a blank phone, address or content is still sent.
        if (StringUtil.isBlank(xm)) {
            UIUtils.show("姓名不能为空");
        } else {
            // The category sent does not follow the title order: m_type 0 sends "law", 5 sends
            // "tech" and 2 sends "abrasive", and any other value keeps "law".
            String type = "law";
            if (m_type == 0) {
                type = "law";
            } else if (m_type == 5) {
                type = "tech";
            } else if (m_type == 1) {
                type = "electrician";
            } else if (m_type == 2) {
                type = "abrasive";
            } else if (m_type == 3) {
                type = "logistics";
            } else if (m_type == 4) {
                type = "electroplating";
            }

            // Arguments go in the order content, address, phone, name, category, which is the
            // reverse of the order in which the fields are read above.
            Task.askQuestion(baseInfoTask, nr, dz, dh, xm, type,
                    new MyResultCallback<profileBlackBean>() {
                        @Override
                        public void onError(String response, Exception e) {
                            DG_Log.e("**********" + response + "**********" + e);
                        }

                        @Override
                        public void onResponse(profileBlackBean bean) {
                            // Only code 0 counts as success. Any other code ends with no message
                            // and the screen stays open, and failed requests are only logged in
                            // onError.
                            if (bean.getCode() == 0) {
                                UIUtils.show("法律问题提交成功");
                                // Posts the string "001" under the ADD_SUCCESS tag before
                                // finish(), so subscribers learn of the new question as this
                                // screen closes.
                                EventBus.getDefault()
                                        .post("001", MyzxAdd.ADD_SUCCESS);
                                finish();
                            }
                        }
                    });

        }
    }

    /**
     * Wired to the wallet_submit view by MyzxAdd_ViewBinding; does the same as the title bar's
     * save button.
     */
    @OnClick(R.id.wallet_submit)
    public void onClick() {
        addAsk();
    }

}
