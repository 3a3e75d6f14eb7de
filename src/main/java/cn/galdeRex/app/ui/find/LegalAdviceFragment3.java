/*
 * Lists the questions of one category, picked by the integer in argument _TYPE, under a header
 * that shows that category's announcement. getSerach sends two requests with the same type:
 * Task.getAnnouncement fills tv_content, and Task.getComQuestions, always with an empty keyword,
 * replaces the list. Each list response shows the first five items and keeps the rest in dataLows
 * until the "more" footer row appends them once. Pull-to-refresh and an ADD_SUCCESS event both
 * rerun getSerach.
 */
package cn.galdeRex.app.ui.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.Skip;
import cn.galdeRex.app.adapter.LegalAdviceAdapter;
import cn.galdeRex.app.bean.Announcement;
import cn.galdeRex.app.bean.questionsBean;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.MyResultCallback;
import cn.galdeRex.app.task.Task;
import cn.galdeRex.app.view.XListView;
import cn.galdeRex.app.view.XTextView;
import cn.galdeRex.app.widget.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LegalAdviceFragment3 extends BaseFragment {

    /**
     * 咨询类型，取自参数 _TYPE
     */
    private int m_type;
    /**
     * Like AnnouncementTask, this is created only in onInitActionBar, and getSerach needs both, so
     * that hook must run before any load.
     */
    private Async<questionsBean> lawListTask;
    @BindView(R.id.xListView)
    XListView xListView;
    private List<questionsBean.DataBean.DataListBean> datas;
    private List<questionsBean.DataBean.DataListBean> dataLows = new ArrayList<>();
    LegalAdviceAdapter adapter;
    private XTextView wallet_submit;
    private TextView tv_content;
    private View bottom;
    /**
     * Set once the "more" row has run; a refresh or any list response resets it, so the row works
     * once per load.
     */
    private boolean isLoadMore = false;
    private EditText serach;
    /**
     * A separate Async from lawListTask, so the announcement and list requests each use their own
     * task object.
     */
    private Async<Announcement> AnnouncementTask;

    @Override
    protected void onInitData(Bundle args) {
        super.onInitData(args);
        // Throws NumberFormatException when _TYPE is missing or not a decimal integer.
        m_type = Integer.parseInt(args.getString("_TYPE"));

    }

    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        lawListTask = new Async<>(mContext, true);
        AnnouncementTask = new Async<>(mContext, false);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
        activity.setTitle("发现列表");
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onInitView(View view) {
        // Registered here and unregistered in onDestroy; in between, ADD_SUCCESS posts reach
        // AddSuccess.
        EventBus.getDefault().register(this);
        String title = "技术咨询";
        // Titles exist for 0 to 5; any other value keeps the default.
        if (m_type == 0) {
            title = "技术咨询";
        } else if (m_type == 1) {
            title = "电工咨询";
        } else if (m_type == 2) {
            title = "模具咨询";
        } else if (m_type == 3) {
            title = "物流咨询";
        } else if (m_type == 4) {
            title = "电镀咨询";
        } else if (m_type == 5) {
            title = "家电咨询";
        }
        new TitleBuilder(view)
                .setTitleText(title)
                .setLeftImage(R.drawable.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActivity.onBackPressed();
                    }
                })
                .build();

        adapter = new LegalAdviceAdapter(mContext);
        xListView = (XListView) view.findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                onGetData();
            }

            @Override
            public void onLoadMore() {
                xListView.stopLoadMore();
            }
        });
        View head = LayoutInflater.from(mContext).inflate(R.layout.fragment_find_serach2, null);
        // Receives the announcement text and has no click listener.
        tv_content = (TextView) head.findViewById(R.id.tv_content);
        // getSerach sends an empty keyword, so text typed here is not part of any request in this
        // class.
        serach = (EditText) head.findViewById(R.id.serach);

        bottom = LayoutInflater.from(mContext).inflate(R.layout.fragment_bottom, null);
        bottom.findViewById(R.id.rl_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens before the first list response or once the row has run. Example:
                // 9 items arrive, 5 show and 4 wait; one click shows all 9.
                if (!isLoadMore && datas != null) {
                    // With an empty dataLows, containsAll is true, so only the flag changes.
                    if (!datas.containsAll(dataLows)) {
                        datas.addAll(dataLows);
                        adapter.setData(datas);
                    }
                    isLoadMore = true;
                }
            }
        });
        xListView.addHeaderView(head);
        xListView.setAdapter(adapter);
        xListView.addFooterView(bottom);
        wallet_submit = (XTextView) bottom.findViewById(R.id.wallet_submit);
        wallet_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // m_type 0 to 5 open the add screen with that number; any other value leaves the
                // click without effect.
                if (m_type == 0) {
                    Skip.toMyzxAdd(mContext, 0);
                } else if (m_type == 1) {
                    Skip.toMyzxAdd(mContext, 1);
                } else if (m_type == 2) {
                    Skip.toMyzxAdd(mContext, 2);
                } else if (m_type == 3) {
                    Skip.toMyzxAdd(mContext, 3);
                } else if (m_type == 4) {
                    Skip.toMyzxAdd(mContext, 4);
                } else if (m_type == 5) {
                    Skip.toMyzxAdd(mContext, 5);
                }

            }
        });
    }

    /**
     * 取出前5条，其余的放入 dataLows
     */
    private void get5List() {
        // Cleared first so that held-back items from an earlier load are not appended again.
        dataLows.clear();
        if (datas.size() > 4) {
            // remove(5) shifts the next item down, so dataLows keeps response order. Example: 7
            // items move the former items 5 and 6; 5 items move none.
            while (datas.size() > 5) {
                dataLows.add(datas.remove(5));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onGetData() {
        super.onGetData();
        // The indicator stops at once; the list and the announcement change only when their
        // callbacks run.
        xListView.stopRefresh();
        getSerach();

    }

    /**
     * 加载公告和问题列表
     */
    private void getSerach() {
        String type = "law";
        // Category sent for each m_type: 0 law, 1 electrician, 2 abrasive, 3 logistics, 4
        // electroplating, 5 tech; any other value falls back to law.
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
        // Each request has its own callback, so the announcement and the list update
        // independently, and an error in either leaves only its own view unchanged.
        Task.getAnnouncement(AnnouncementTask, type, new MyResultCallback<Announcement>() {
            @Override
            public void onResponse(Announcement response) {
                tv_content.setText(response.getData().getAnnouncement());
            }

            @Override
            public void onError(String msg, Exception e) {

            }
        });

        Task.getComQuestions(lawListTask, type, "", new MyResultCallback<questionsBean>() {
            @Override
            public void onResponse(questionsBean response) {
                datas = response.getData().getDataList();
                // A new load holds back its own items, so more may append once again.
                isLoadMore = false;
                get5List();
                adapter.setData(datas);
            }

            @Override
            public void onError(String msg, Exception e) {

            }
        });

        xListView.stopRefresh();
    }

    /**
     * Any ADD_SUCCESS post reloads both the announcement and the list; the code argument is not
     * read.
     */
    @Subscriber(tag = "ADD_SUCCESS")
    private void AddSuccess(String code) {
        getSerach();
    }
}
