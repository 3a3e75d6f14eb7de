/*
 * Shows one certificate from a saved resume. onInitData reads the type, the certificate slot and
 * the serialized resume from the arguments. onCreateFragmentView inflates the layout and binds the
 * name text and image views, and onInitView then builds the title bar and calls editZs. editZs
 * fills the views only when the type is 1, using the slot chosen by m_state, and puts that slot's
 * photo URL into mSelectPath. Tapping the image opens PreViewActivity with that list, so the
 * preview starts on the same photo that editZs loaded.
 */
package cn.galdeRex.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.bean.ResumeBlackBean2;
import cn.galdeRex.app.bean.ResumeDetailBean;
import cn.galdeRex.app.bean.upImageBean;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.view.XTextView;
import cn.galdeRex.app.widget.PopWindow2Util;
import cn.galdeRex.app.widget.TitleBuilder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * 编辑个人简历_教育经历
 */
public class MyResumeZsp extends BaseFragment {

    private Async<ResumeBlackBean2> baseInfoTask;
    private Async<upImageBean> upImageAsync;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Mode taken from the "_TYPE" argument; only the value 1 makes editZs fill in a certificate,
     * and any other value leaves the layout's own text and image.
     */
    private int m_type;
    private String m_name;
    ResumeDetailBean.DataBean.ResumeBean m_bean;

    private int m_state; // 证书序号 1~3

    private ResumeDetailBean m_response;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        m_name = bundle.getString("RESUMENAME");
        // Integer.parseInt throws NumberFormatException if "_TYPE" or "_STATE" is missing or not a
        // whole number, so callers must pass both as numeric strings.
        m_type = Integer.parseInt(bundle.getString("_TYPE"));
        m_response = (ResumeDetailBean) bundle.getSerializable("_SER_DATA");
        m_state = Integer.parseInt(bundle.getString("_STATE"));
        // m_bean is set only when serialized resume data was passed; otherwise it stays null.
        if (m_response != null) {
            m_bean = m_response.getData().getResume();

        }

    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
    }

    private View parentView;

    @BindView(R.id.add_gsmc)
    XTextView addGsmc;               //获得证书
    @BindView(R.id.item_grida_image)
    ImageView itemGridaImage;          //按钮

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_add_zs2, container, false);
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    protected void onInitView(View view) {
        baseInfoTask = new Async<>(mContext, true);
        upImageAsync = new Async<>(mContext, true);

        new TitleBuilder(view)
                .setTitleText("教育经历")
                .setLeftImage(R.drawable.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.onBackPressed();
                    }
                }).build();

        // Needs the argument fields set in onInitData and the views bound in onCreateFragmentView,
        // since editZs reads both.
        editZs();

        itemGridaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens at index 0 of mSelectPath, which editZs fills with at most one
                // photo URL; request code 0x10 tags the returned result.
                Intent intent = new Intent(mContext,
                        PreViewActivity.class);
                intent.putStringArrayListExtra("imgurls", mSelectPath);
                intent.putExtra("position", 0);
                startActivityForResult(intent, 0x10);
            }
        });
    }

    public static final String KEY_SELECTED_PHOTOS = "key_selected_paths";
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Photo URLs handed to the preview screen; each editZs call adds at most one entry, e.g.
     * m_type 1 with m_state 2 gives a one-item list holding getCredentialPhoto2().
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private PopWindow2Util pop = null;
    private String mSelectPathBase64 = null;
    private int screenHeight;  // 手机屏幕的高度
    private int screenWidth;  // 手机屏幕的宽度
    private String m_photo;

    //根据状态判断显示哪一个证书
    private void editZs() {
        // Slots 1 to 3 map to credential1/2/3 and credentialPhoto1/2/3, and a state outside that
        // range sets nothing. Glide shows the profile_resume_edit_pic drawable in the image view
        // while the photo loads.
        if (m_type == 1) {
            ResumeDetailBean.DataBean.ResumeBean bean = m_response.getData().getResume();
            if (m_state == 1) {      //证书名
                addGsmc.setText(bean.getCredential1());      //证书
                mSelectPath.add(bean.getCredentialPhoto1());
                Glide.with(mContext).load(bean.getCredentialPhoto1())
                        .placeholder(R.drawable.profile_resume_edit_pic).into(itemGridaImage);
            } else if (m_state == 2) {
                addGsmc.setText(bean.getCredential2());      //证书
                mSelectPath.add(bean.getCredentialPhoto2());
                Glide.with(mContext).load(bean.getCredentialPhoto2())
                        .placeholder(R.drawable.profile_resume_edit_pic).into(itemGridaImage);
            } else if (m_state == 3) {
                addGsmc.setText(bean.getCredential3());               //证书
                mSelectPath.add(bean.getCredentialPhoto3());
                Glide.with(mContext).load(bean.getCredentialPhoto3())
                        .placeholder(R.drawable.profile_resume_edit_pic).into(itemGridaImage);
            }
        }
    }

}
