/*
 * Lists the user's resumes. onInitView sets up the title bar, an adapter-backed list with a footer
 * view, and two containers, then requests the list. A response code of 0 fills the adapter and
 * shows fm_mine; any other code shows fm_no_list instead. The fragment registers with EventBus
 * while its view is set up and unregisters in onDestroy.
 */
package cn.galdeRex.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.adapter.ResumeListAdapter;
import cn.galdeRex.app.bean.resumeListBean;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.MyResultCallback;
import cn.galdeRex.app.task.Task;
import cn.galdeRex.app.view.XListView;
import cn.galdeRex.app.view.XTextView;
import cn.galdeRex.app.widget.TitleBuilder;

import org.simple.eventbus.EventBus;

// 我的简历列表
public class MyResumeList extends BaseFragment {


    @BindView(R.id.xListView)
    XListView xListView;

    private Async<resumeListBean> mResumeListAsync;
    private RelativeLayout rl_add_gs, rl_jl_name;
    private ResumeListAdapter adapter;
    private XTextView wallet_login, wallet_submit;
    private FrameLayout fm_mine, fm_no_list;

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
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_resume_list, container, false);
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    protected void onInitView(View view) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        mResumeListAsync = new Async<>(mContext, true);
        new TitleBuilder(view).setTitleText("我的简历").setLeftImage(R.drawable.icon_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        }).build();


        View bottom = LayoutInflater.from(mContext).inflate(R.layout.fragment_resume_bottom, null);
        adapter = new ResumeListAdapter(mContext);
        // The footer is added after setAdapter, which ListView accepts from Android 4.4 onward.
        xListView.setAdapter(adapter);
        xListView.addFooterView(bottom);
        rl_add_gs = bottom.findViewById(R.id.rl_add_gs);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.getItem(position - 1).getId();
            }
        });
        fm_mine = view.findViewById(R.id.fm_mine);
        fm_no_list = view.findViewById(R.id.fm_no_list);

        wallet_login = view.findViewById(R.id.wallet_login);

        // The list is requested here, once each time the view is created. onGetData is empty, so
        // nothing else in this class reloads it.
        loadData();
    }

    @Override
    protected void onGetData() {
        super.onGetData();

    }

    private void loadData() {
        Task.getResumeList(mResumeListAsync, new MyResultCallback<resumeListBean>() {
            @Override
            public void onError(String msg, Exception e) {

            }

            @Override
            public void onResponse(resumeListBean response) {
                // Code 0 fills the adapter and swaps the empty state for the list; any other code
                // shows the empty state. A failed request leaves both containers as they were.
                if (response.getCode() == 0) {
                    adapter.setData(response.getData().getDataList());
                    fm_mine.setVisibility(View.VISIBLE);
                    fm_no_list.setVisibility(View.GONE);
                } else {
                    fm_no_list.setVisibility(View.VISIBLE);
                    fm_mine.setVisibility(View.GONE);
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

}
