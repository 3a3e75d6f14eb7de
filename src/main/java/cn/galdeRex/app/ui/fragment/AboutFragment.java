/*
 * Shows the About screen. It inflates fragment_about, builds a title bar whose back icon goes
 * through the host activity's back handling, and fills the version label from the build's
 * VERSION_NAME.
 */
package cn.galdeRex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.BuildConfig;
import cn.galdeRex.app.R;
import cn.galdeRex.app.view.XTextView;
import cn.galdeRex.app.widget.TitleBuilder;

/**
 * 关于我们：应用名和版本号
 */
public class AboutFragment extends BaseFragment {

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    protected void onInitView(View view) {
        new TitleBuilder(view).setTitleText("关于我们").setLeftImage(R.drawable.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back is routed through the host's onBackPressed rather than finishing
                        // the activity directly.
                        mActivity.onBackPressed();
                    }
                }).build();
        // The cast throws ClassCastException if about_version in the layout is not an XTextView.
        XTextView version = (XTextView) view.findViewById(R.id.about_version);
        // VERSION_NAME is fixed when the app is built. For example, a build named 1.2 makes the
        // label read 版本 1.2.
        version.setText("版本 " + BuildConfig.VERSION_NAME);
    }
}
