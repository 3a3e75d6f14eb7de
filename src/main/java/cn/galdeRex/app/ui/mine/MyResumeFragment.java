/*
 * Shows one resume: a header view holding the personal details, up to three jobs, three schools
 * and three credentials is placed at the top of a pull-to-refresh list and then filled from the
 * server. The resume id and a second id come from the arguments. onGetData fetches the detail with
 * them; on success initBaseData fills the header, and getFavorites then fetches the saved-resume
 * list to pick the collect button label. Tapping that button calls collectResume, whose result
 * flips the label, and tapping a credential row opens another screen with the last loaded
 * response. Pulling to refresh repeats the whole fetch.
 */
package cn.galdeRex.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.Skip;
import cn.galdeRex.app.bean.ReceiveBean;
import cn.galdeRex.app.bean.ResumeBlackBean2;
import cn.galdeRex.app.bean.ResumeDetailBean;
import cn.galdeRex.app.bean.profileBlackBean;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.MyResultCallback;
import cn.galdeRex.app.task.Task;
import cn.galdeRex.app.utils.DG_Log;
import cn.galdeRex.app.utils.DateUtils;
import cn.galdeRex.app.utils.UIUtils;
import cn.galdeRex.app.view.XImageView;
import cn.galdeRex.app.view.XListView;
import cn.galdeRex.app.view.XTextView;
import cn.galdeRex.app.widget.TitleBuilder;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import luki.x.inject.content.InjectAdapter;

import org.jsoup.helper.StringUtil;
import org.simple.eventbus.EventBus;

// 我的简历 头部
public class MyResumeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound by ButterKnife in onCreateFragmentView; onInitView attaches the header view and the
     * refresh listener to it.
     */
    @BindView(R.id.xListView)
    XListView xListView;

    /**
     * Each request in this fragment goes through its own Async instance: the detail fetch, collect
     * or cancel, and the favorites list.
     */
    private Async<ResumeDetailBean> mDetailAsync;
    private Async<profileBlackBean> CollectTask;
    private Async<ReceiveBean> ReceiveFavAsync;
    private XImageView mineAvatarImg;
    private XTextView xtUserName,btBj;
    private XTextView xtBirthday;
    private XTextView xtWorkArea;
    private XTextView xtNx;
    private XTextView xtMoible;
    /**
     * Header widgets looked up in onInitView. A suffix of 1, 2 or 3 matches the numbered job,
     * education or credential slot of the resume bean.
     */
    private XTextView workTime1, workTime2, workTime3;
    private XTextView xtCompany1Bm, xtCompany1Zw1, xtCompany2Bm, xtCompany2Zw2, xtCompany3Bm, xtCompany3Zw3;
    private LinearLayout llCompany1, llCompany2, llCompany3;
    private ImageView imLl1, imLl2, imLl3;
    private RelativeLayout rlCompany1, rlCompany2, rlCompany3;
    private XTextView xtEducation1Name, xtEducation1Sj, xtEducation1Zy1, xtEducation1Xl, company1,company2, company3;
    /**
     * Divider views: company_line1 and company_line2 are tied to job slots 2 and 3, and the
     * education and zs lines do the same for schools and credentials. Each is shown or hidden
     * together with its slot.
     */
    private View company_line1, company_line2, education_line1, education_line2, zs_line1, zs_line2;
    private LinearLayout llEducation1, llEducation2, llEducation3;
    private RelativeLayout rlEducation1, rlEducation2, rlEducation3;
    private XTextView xtEducation2Name, xtEducation2Sj, xtEducation2Zy1, xtEducation2Xl;
    private XTextView xtEducation3Name, xtEducation3Sj, xtEducation3Zy1, xtEducation3Xl;
    private ImageView imEducation11ll, imEducation21ll, imEducation31ll;
    private XTextView xt_xinzi,  xt_zs1, xt_zs2, xt_zs3,mr;
    private RelativeLayout rl_zs1,rl_zs2,rl_zs3;
    /**
     * Read from the arguments under RESUMEID and _TAG. resume_id must parse as an int for the
     * favorites check to run.
     */
    private String resume_id, p_id;
    /**
     * Last detail response, passed on when a credential row is tapped; it stays null until the
     * first detail fetch succeeds.
     */
    private ResumeDetailBean m_response;
    /**
     * Saved-resume entries from getFavorites, scanned by isCollect.
     */
    private List<ReceiveBean.DataBean.DataListBean> m_datas;
    private Async<ResumeBlackBean2> baseInfoTask;
    private XTextView content1, content2, content3;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        // Bundle.getString returns null for a missing key, and that null goes to the detail
        // request as it is.
        resume_id = bundle.getString("RESUMEID");
        p_id = bundle.getString("_TAG");
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
        // These two Async objects are created here rather than in onInitView. onGetData and
        // collectResume use them, so they depend on this hook having run first.
        mDetailAsync = new Async<>(mContext);
        CollectTask = new Async<>(mContext,true);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // The inflated layout must contain the xListView id that ButterKnife binds on the next
        // line.
        View parentView = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    protected void onGetData() {
        super.onGetData();

        // On success the header is filled first, and the favorites request starts only after that.
        // A failure is ignored, so the header keeps whatever it showed before.
        Task.getResumeDetail(mDetailAsync, resume_id, p_id, new MyResultCallback<ResumeDetailBean>() {
            @Override
            public void onError(String msg, Exception e) {

            }

            @Override
            public void onResponse(ResumeDetailBean response) {
                initBaseData(response);
                //关注状态
                getFavorites();
            }
        });

    }


    @Override
    protected void onInitView(View view) {
        ReceiveFavAsync = new Async<>(mContext);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        baseInfoTask = new Async<>(mContext, true);

        new TitleBuilder(view).setTitleText("我的简历").setLeftImage(R.drawable.icon_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        }).build();

        // Inflated without a parent because it is handed to addHeaderView below instead of being
        // attached directly.
        View head = LayoutInflater.from(mContext).inflate(R.layout.fragment_resume_preview, null);
        mineAvatarImg = (XImageView) head.findViewById(R.id.mine_avatar_img);
        xtUserName = (XTextView) head.findViewById(R.id.xt_user_name);
        xtBirthday = (XTextView) head.findViewById(R.id.xt_birthday);
        xtWorkArea = (XTextView) head.findViewById(R.id.xt_workArea);
        xtNx = (XTextView) head.findViewById(R.id.xt_nx);
        xtMoible = (XTextView) head.findViewById(R.id.xt_moible);
        xt_xinzi = (XTextView) head.findViewById(R.id.xt_xinzi);

        llCompany1 = (LinearLayout) head.findViewById(R.id.ll_company1);
        imLl1 = (ImageView) head.findViewById(R.id.im_ll1);

        xtCompany1Zw1 = (XTextView) head.findViewById(R.id.xt_company1_zw1);
        xtCompany1Bm = (XTextView) head.findViewById(R.id.xt_company1_bm);
        workTime1 = (XTextView) head.findViewById(R.id.workTime1);
        rlCompany1 = (RelativeLayout) head.findViewById(R.id.rl_company1);
        content1 = (XTextView) head.findViewById(R.id.content1);

        llCompany2 = (LinearLayout) head.findViewById(R.id.ll_company2);

        imLl2 = (ImageView) head.findViewById(R.id.im_ll2);

        xtCompany2Zw2 = (XTextView) head.findViewById(R.id.xt_company2_zw2);
        xtCompany2Bm = (XTextView) head.findViewById(R.id.xt_company2_bm);
        workTime2 = (XTextView) head.findViewById(R.id.workTime2);
        rlCompany2 = (RelativeLayout) head.findViewById(R.id.rl_company2);
        content2 = (XTextView) head.findViewById(R.id.content2);

        llCompany3 = (LinearLayout) head.findViewById(R.id.ll_company3);
        imLl3 = (ImageView) head.findViewById(R.id.im_ll3);

        xtCompany3Zw3 = (XTextView) head.findViewById(R.id.xt_company3_zw3);
        xtCompany3Bm = (XTextView) head.findViewById(R.id.xt_company3_bm);
        workTime3 = (XTextView) head.findViewById(R.id.workTime3);
        rlCompany3 = (RelativeLayout) head.findViewById(R.id.rl_company3);
        content3 = (XTextView) head.findViewById(R.id.content3);
        llEducation1 = (LinearLayout) head.findViewById(R.id.ll_education1);
        rlEducation1 = (RelativeLayout) head.findViewById(R.id.rl_education1);
        xtEducation1Name = (XTextView) head.findViewById(R.id.xt_education1_name);
        xtEducation1Sj = (XTextView) head.findViewById(R.id.xt_education1_sj);
        imEducation11ll = (ImageView) head.findViewById(R.id.im_education1_1ll);
        xtEducation1Zy1 = (XTextView) head.findViewById(R.id.xt_education1_zy1);
        xtEducation1Xl = (XTextView) head.findViewById(R.id.xt_education1_xl);

        llEducation2 = (LinearLayout) head.findViewById(R.id.ll_education2);
        rlEducation2 = (RelativeLayout) head.findViewById(R.id.rl_education2);
        xtEducation2Name = (XTextView) head.findViewById(R.id.xt_education2_name);
        xtEducation2Sj = (XTextView) head.findViewById(R.id.xt_education2_sj);
        imEducation21ll = (ImageView) head.findViewById(R.id.im_education2_1ll);
        xtEducation2Zy1 = (XTextView) head.findViewById(R.id.xt_education2_zy1);
        xtEducation2Xl = (XTextView) head.findViewById(R.id.xt_education2_xl);

        llEducation3 = (LinearLayout) head.findViewById(R.id.ll_education3);
        rlEducation3 = (RelativeLayout) head.findViewById(R.id.rl_education3);
        xtEducation3Name = (XTextView) head.findViewById(R.id.xt_education3_name);
        xtEducation3Sj = (XTextView) head.findViewById(R.id.xt_education3_sj);
        imEducation31ll = (ImageView) head.findViewById(R.id.im_education3_1ll);
        xtEducation3Zy1 = (XTextView) head.findViewById(R.id.xt_education3_zy1);
        xtEducation3Xl = (XTextView) head.findViewById(R.id.xt_education3_xl);

        company_line1= head.findViewById(R.id.company_line1);
        company_line2=head.findViewById(R.id.company_line2);
        education_line1 = head.findViewById(R.id.education_line1);
        education_line2 = head.findViewById(R.id.education_line2);
        zs_line1 = head.findViewById(R.id.zs_line1);
        zs_line2 = head.findViewById(R.id.zs_line2);

        company1= head.findViewById(R.id.company1);
        company2=head.findViewById(R.id.company2);
        company3=head.findViewById(R.id.company3);
        xt_zs1 = head.findViewById(R.id.xt_zs1);
        xt_zs2 = head.findViewById(R.id.xt_zs2);
        xt_zs3 = head.findViewById(R.id.xt_zs3);
        btBj = head.findViewById(R.id.bt_bj);
        // One click handler serves the edit button and the three credential rows, and onClick
        // picks the action by view id.
        btBj.setOnClickListener(this);

        rl_zs2 = head.findViewById(R.id.rl_zs2);
        rl_zs2.setOnClickListener(this);
        rl_zs1 = head.findViewById(R.id.rl_zs1);
        rl_zs1.setOnClickListener(this);
        rl_zs3 = head.findViewById(R.id.rl_zs3);
        rl_zs3.setOnClickListener(this);
        mr = head.findViewById(R.id.mr);
        // ListView wraps the given adapter to include headers. Adding the header before setAdapter
        // keeps this working on older Android versions that reject headers added afterwards.
        xListView.addHeaderView(head);
        xListView.setAdapter(new InjectAdapter());
        xListView = (XListView) view.findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pulling down closes the refresh indicator at once and reruns onGetData, which
                // fetches the detail and then the favorites again.
                xListView.stopRefresh();
                onGetData();
            }

            @Override
            public void onLoadMore() {
                // Load-more only closes its indicator; nothing is loaded here.
                xListView.stopLoadMore();

            }
        });
        mr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the state. With the text 收藏职位 a tap collects (1), and any
                // other text cancels (0). For example, after a successful collect the label
                // becomes 取消收藏, so the next tap sends 0.
                if (mr.getText().equals("收藏职位")) {
                    collectResume(1);
                } else {
                    collectResume(0);
                }
            }
        });
    }

    /**
     * Keeps the response for onClick, then fills the header. A null response or null data leaves
     * every widget as it was. Personal fields and resume slots are checked separately, so data
     * without a resume still fills the name, birthday and the other personal fields.
     */
    private void initBaseData(ResumeDetailBean response) {
        m_response = response;
        if (response != null) {
            if (response.getData() != null) {
                xtUserName.setText(response.getData().getUserName());
                xtBirthday.setText(response.getData().getBirthday());
                // The salary gets a ¥ prefix, so 8000 shows as ¥8000. String concatenation turns a
                // null salary into ¥null.
                xt_xinzi.setText("¥"+response.getData().getExpectSalary());
                // ImageLoader fetches the photo URL asynchronously and sets it on the avatar view
                // when it arrives.
                ImageLoader.getInstance().displayImage(response.getData().getPhotoUrl(), mineAvatarImg);
                xtWorkArea.setText(response.getData().getWorkArea());
                xtNx.setText(response.getData().getWorkRange());
                xtMoible.setText(response.getData().getMobile());
            }

            if (response.getData() != null && response.getData().getResume() != null) {
                // Each numbered slot is shown only when its key field is non-blank;
                // StringUtil.isBlank treats null, empty and whitespace-only text as blank.
                // Otherwise the block is set GONE, which also hides anything an earlier refresh
                // filled in.
                ResumeDetailBean.DataBean.ResumeBean bean = response.getData().getResume();
                //company1
                if (!StringUtil.isBlank(bean.getCompany1())) {
                    llCompany1.setVisibility(View.VISIBLE);
                    xtCompany1Zw1.setText(bean.getFunction1());
                    xtCompany1Bm.setText(bean.getIndustry1());
                    // The start and end each pass through DateUtils.subTimeString and are joined
                    // with ~, giving start~end. Every job and school range below is built the same
                    // way.
                    workTime1.setText(DateUtils.subTimeString(bean.getWorkStart1()) + "~" + DateUtils.subTimeString(bean.getWorkEnd1()));
                    company1.setText(bean.getCompany1());
                    content1.setText(bean.getDescription1());
                } else {
                    llCompany1.setVisibility(View.GONE);
                }
                //Education1
                if (!StringUtil.isBlank(bean.getEducation1())) {
                    llEducation1.setVisibility(View.VISIBLE);
                    xtEducation1Name.setText(bean.getEducation1());
                    xtEducation1Sj.setText(DateUtils.subTimeString(bean.getEducationStart1()) + "~" + DateUtils.subTimeString(bean.getEducationEnd1()));
                    xtEducation1Zy1.setText(bean.getEducationMajor1());
                    xtEducation1Xl.setText(bean.getQualification1());
                } else {
                    llEducation1.setVisibility(View.GONE);
                }
                //证书
                if (!StringUtil.isBlank(bean.getCredential1())) {
                    rl_zs1.setVisibility(View.VISIBLE);
                    xt_zs1.setText(bean.getCredential1());
                } else {
                    rl_zs1.setVisibility(View.GONE);
                }
                //company2
                if (!StringUtil.isBlank(bean.getCompany2())) {
                    llCompany2.setVisibility(View.VISIBLE);
                    xtCompany2Zw2.setText(bean.getFunction2());
                    xtCompany2Bm.setText(bean.getIndustry2());
                    workTime2.setText(DateUtils.subTimeString(bean.getWorkStart2()) + "~" + DateUtils.subTimeString(bean.getWorkEnd2()));
                    company2.setText(bean.getCompany2());
                    // Slot 2 also toggles company_line1 along with its block. Slot 1 has no
                    // divider.
                    company_line1.setVisibility(View.VISIBLE);
                    content2.setText(bean.getDescription2());
                } else {
                    llCompany2.setVisibility(View.GONE);
                    company_line1.setVisibility(View.GONE);
                }
                //education2
                if (!StringUtil.isBlank(bean.getEducation2())) {
                    llEducation2.setVisibility(View.VISIBLE);
                    xtEducation2Name.setText(bean.getEducation2());
                    xtEducation2Sj.setText(DateUtils.subTimeString(bean.getEducationStart2()) + "~" + DateUtils.subTimeString(bean.getEducationEnd2()));
                    xtEducation2Zy1.setText(bean.getEducationMajor2());
                    xtEducation2Xl.setText(bean.getQualification2());
                    education_line1.setVisibility(View.VISIBLE);
                } else {
                    llEducation2.setVisibility(View.GONE);
                    education_line1.setVisibility(View.GONE);
                }
                //证书
                if (!StringUtil.isBlank(bean.getCredential2())) {
                    rl_zs2.setVisibility(View.VISIBLE);
                    xt_zs2.setText(bean.getCredential2());
                    zs_line1.setVisibility(View.VISIBLE);
                } else {
                    rl_zs2.setVisibility(View.GONE);
                    zs_line1.setVisibility(View.GONE);
                }
                //company3
                if (!StringUtil.isBlank(bean.getCompany3())) {
                    llCompany3.setVisibility(View.VISIBLE);
                    xtCompany3Zw3.setText(bean.getFunction3());
                    xtCompany3Bm.setText(bean.getIndustry3());
                    workTime3.setText(DateUtils.subTimeString(bean.getWorkStart3()) + "~" + DateUtils.subTimeString(bean.getWorkEnd3()));
                    company3.setText(bean.getCompany3());
                    company_line2.setVisibility(View.VISIBLE);
                    content3.setText(bean.getDescription3());
                } else {
                    llCompany3.setVisibility(View.GONE);
                    company_line2.setVisibility(View.GONE);
                }
                //education3
                if (!StringUtil.isBlank(bean.getEducation3())) {
                    llEducation3.setVisibility(View.VISIBLE);
                    xtEducation3Name.setText(bean.getEducation3());
                    xtEducation3Sj.setText(DateUtils.subTimeString(bean.getEducationStart3()) + "~" + DateUtils.subTimeString(bean.getEducationEnd3()));
                    xtEducation3Zy1.setText(bean.getEducationMajor3());
                    xtEducation3Xl.setText(bean.getQualification3());
                    education_line2.setVisibility(View.VISIBLE);
                } else {
                    llEducation3.setVisibility(View.GONE);
                    education_line2.setVisibility(View.GONE);
                }
                //证书
                if (!StringUtil.isBlank(bean.getCredential3())) {
                    rl_zs3.setVisibility(View.VISIBLE);
                    xt_zs3.setText(bean.getCredential3());
                    zs_line2.setVisibility(View.VISIBLE);
                } else {
                    rl_zs3.setVisibility(View.GONE);
                    zs_line2.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each credential row opens the same screen with its slot number as "1", "2" or "3".
        // m_response is passed as it stands, which is null if no detail has loaded yet.
        switch (v.getId()) {
            case R.id.rl_zs1:
                Skip.MyResumeZsp(mContext,"1",m_response,"1","");
                break;
            case R.id.rl_zs2:
                Skip.MyResumeZsp(mContext,"1",m_response,"2","");
                break;
            case R.id.rl_zs3:
                Skip.MyResumeZsp(mContext,"1",m_response,"3","");
                break;
        }
    }




    private void getFavorites() {
        // Fetches the saved list and sets the label by whether resume_id appears in it. Failures
        // are ignored and leave the label unchanged.
        Task.getFavorites(ReceiveFavAsync, "1", "store", new MyResultCallback<ReceiveBean>() {
            @Override
            public void onError(String msg, Exception e) {

            }

            @Override
            public void onResponse(ReceiveBean response) {
                if (response != null) {
                    // Assigned before isCollect runs, because isCollect scans this list.
                    m_datas = response.getData().getDataList();
                    // Example: resume_id "42" is parsed to 42. If any entry's resume id equals 42,
                    // the label reads 取消收藏; otherwise it reads 收藏职位.
                    if (isCollect(Integer.parseInt(resume_id))) {
                        mr.setText("取消收藏");
                    } else {
                        mr.setText("收藏职位");
                    }
                }

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onInitView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Linear scan that stops at the first entry whose resume id equals i; an empty list gives
     * false. It needs m_datas to be set, and it is called only from getFavorites after that
     * assignment.
     */
    private boolean isCollect(int i){
        boolean is = false;
        for (int j = 0; j < m_datas.size(); j++) {
            if (m_datas.get(j).getResume().getResumeId() == i) {
                is = true;
                break;
            }
        }
        return  is;
    }

    /**
     * resumeState is 1 to collect and 0 to cancel. On code 0 a toast is shown, and the label
     * switches to "取消收藏" after a collect and back to "收藏职位" after a cancel.
     */
    private void collectResume(int resumeState) {
        // The captured resumeState decides which toast and label follow. A non-zero code or an
        // error leaves the screen unchanged, so the next tap repeats the same request.
        Task.companyCollect(CollectTask, resume_id, "1", resumeState, new MyResultCallback<profileBlackBean>() {
            @Override
            public void onError(String msg, Exception e) {
                // Only logs, with msg and the exception joined into one string.
                DG_Log.e(msg + e);
            }

            @Override
            public void onResponse(profileBlackBean response) {
                if (response.getCode() == 0) {
                    if (resumeState == 1) {
                        UIUtils.show("简历收藏成功");
                        mr.setText("取消收藏");
                    } else {
                        UIUtils.show("取消收藏成功");
                        mr.setText("收藏职位");
                    }

                }

            }
        });
    }

}
