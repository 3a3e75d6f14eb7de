/*
 * Builds the Discover screen. It inflates fragment_find, sets the title, and registers itself as
 * the click listener on seven entries. Six consultation entries all open the same consultation
 * page through Skip.toflzx and differ only in the type number 0 to 5 they pass. The seventh entry
 * opens the service team page through Skip.toFwd.
 */
package cn.galdeRex.app.ui.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.Skip;
import cn.galdeRex.app.widget.TitleBuilder;

/**
 * 发现：六类咨询（类型号同 LegalAdviceFragment 的标题）和技术服务队
 */
public class findFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        // Hides the host activity's own left and right bar items while this fragment is shown,
        // because the title bar comes from TitleBuilder inside the layout.
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    protected void onInitView(View view) {
        new TitleBuilder(view).setTitleText("发现").build();
        // Every id registered here needs a matching case in onClick, or tapping it does nothing.
        view.findViewById(R.id.find_js).setOnClickListener(this);
        view.findViewById(R.id.find_dg).setOnClickListener(this);
        view.findViewById(R.id.find_mj).setOnClickListener(this);
        view.findViewById(R.id.find_wl).setOnClickListener(this);
        view.findViewById(R.id.find_dd).setOnClickListener(this);
        view.findViewById(R.id.find_jd).setOnClickListener(this);
        view.findViewById(R.id.find_fwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id that no case matches falls out of the switch with no action, so new entries need
        // both a listener and a case here.
        switch (v.getId()) {
            case R.id.find_js:      // 技术咨询
                Skip.toflzx(mContext, 0);
                break;
            case R.id.find_dg:      // 电工咨询
                Skip.toflzx(mContext, 1);
                break;
            case R.id.find_mj:      // 模具咨询
                Skip.toflzx(mContext, 2);
                break;
            case R.id.find_wl:      // 物流咨询
                Skip.toflzx(mContext, 3);
                break;
            case R.id.find_dd:      // 电镀咨询
                Skip.toflzx(mContext, 4);
                break;
            case R.id.find_jd:      // 家电咨询
                Skip.toflzx(mContext, 5);
                break;
            case R.id.find_fwd:     // 技术服务队
                Skip.toFwd(mContext);
                break;
        }
    }
}
