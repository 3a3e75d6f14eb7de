/*
 * Shows the service agreement screen. It inflates fragment_agreement and builds a title bar with a
 * back icon. This class sets no text beyond the title, so whatever the body shows comes from the
 * layout.
 */
package cn.galdeRex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.widget.TitleBuilder;

/**
 * 服务协议，正文在 R.string.agreement_text
 */
public class AgreementFragment extends BaseFragment {

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        // Hides the host activity's left and right bar items while this page is shown.
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agreement, container, false);
    }

    @Override
    protected void onInitView(View view) {
        new TitleBuilder(view).setTitleText("服务协议").setLeftImage(R.drawable.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaving goes through the host activity's onBackPressed instead of
                        // finishing it here.
                        mActivity.onBackPressed();
                    }
                }).build();
    }
}
