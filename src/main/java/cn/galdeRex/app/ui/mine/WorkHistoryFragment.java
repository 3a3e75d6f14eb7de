/*
 * Shows the fragment_work_history layout with both side controls of the action bar hidden;
 * onInitView is empty, so it loads no data and wires no listeners.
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

public class WorkHistoryFragment extends BaseFragment {
    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);

        // Hides the host activity's left and right action-bar controls after the base class has
        // configured the bar.
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);

    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_work_history, container, false);
        ButterKnife.bind(this, parentView);
        return parentView;
    }


    @Override
    protected void onInitView(View parentView) {

    }
}
