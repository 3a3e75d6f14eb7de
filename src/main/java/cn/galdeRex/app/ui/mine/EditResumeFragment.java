/*
 * Displays the fragment_resume_name_edit layout under a title bar whose back arrow calls the
 * activity's onBackPressed. The host's left and right bar items are hidden after the base
 * action-bar setup. The class declares no bound fields and loads no data.
 */
package cn.galdeRex.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.widget.TitleBuilder;

/**
 * 编辑简历名称
 */
public class EditResumeFragment extends BaseFragment {

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_resume_name_edit, container, false);
        // No field here carries a binding annotation, and the Unbinder returned by this call is
        // not kept.
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    protected void onInitView(View view) {
        new TitleBuilder(view).setTitleText("编辑简历名称")
                .setLeftImage(R.drawable.icon_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back is left to the host activity, so what leaving this screen does is
                // decided there.
                mActivity.onBackPressed();
            }
        }).build();
    }
}
