/*
 * Provides a base fragment for screens hosted in BaseActivity: it can wrap the subclass view in a
 * loading/failed overlay, reports page start and end to MobclickAgent as visibility changes, and
 * sets the activity title from its arguments. startFragment and startFragmentForResult open other
 * fragments through the activity, storing this fragment's tag and a request code in the new
 * fragment's arguments. When that fragment is destroyed, it finds the opener by the stored tag and
 * hands its result code and bundle to onFragmentResult. Lifecycle order matters: onCreate reads
 * arguments, onCreateView builds the view, and onActivityCreated calls onInitView and then
 * getData.
 */
package cn.galdeRex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galdeRex.app.constant.IConstant;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.utils.UIUtils;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import luki.x.base.AsyncTask;
import luki.x.base.XLog;

public abstract class BaseFragment extends Fragment implements IConstant {

    /**
     * Argument keys written by startFragmentForResult and read back in initData of the opened
     * fragment.
     */
    private static final String REFRESH_TAG = "REFRESH_TAG";
    private static final String REQUEST_CODE = "request_code";

    /**
     * Result codes passed to onFragmentResult; mResultCode stays RESULT_CANCELED until setResult
     * is called.
     */
    public static int RESULT_OK = -1;

    public static int RESULT_SUCCESS = 11111;

    public static int RESULT_FAILED = 222222;

    public static int RESULT_CANCELED = 0;

    private int mResultCode = RESULT_CANCELED;

    private String TAG;

    private String mRefreshTag;

    private int mRequestCode;

    private Bundle mResultBundle;

    /**
     * Created when the class loads and shared by all instances, bound to the looper of that
     * thread; runnables posted through postDelayed are not removed when a fragment is destroyed.
     */
    private static final Handler handler = new Handler();

    protected BaseActivity mActivity;

    protected Context mContext;

    private ViewGroup mLoadingView;

    private View mLoadingFailedView;

    private TextView mLoadingFailedTextView;

    private boolean mShowLoading;

    /**
     * -1 marks that loading(int) has not supplied a background colour for the overlay.
     */
    private int mLoadingColor = -1;

    protected String mTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XLog.v(getTAG(), "onCreate");
        // getActivity() is cast to BaseActivity, so this fragment must be attached to one. TAG
        // falls back to the simple class name only when setTAG has not already given one.
        mContext = mActivity = (BaseActivity) getActivity();
        String tag = getClass().getSimpleName();
        if (TextUtils.isEmpty(TAG)) {
            TAG = tag;
        }

        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Missing arguments become an empty bundle, giving an empty refresh tag and request code
        // 0, so a fragment opened without a result delivers nothing on destroy.
        this.mRefreshTag = bundle.getString(REFRESH_TAG);
        this.mRequestCode = bundle.getInt(REQUEST_CODE);
        mRefreshTag = mRefreshTag == null ? "" : mRefreshTag;
        onInitData(bundle);

        BaseActivity activity = (BaseActivity) getActivity();
        // The _TITLE argument wins; otherwise an overridden getTitle() can supply the title; if
        // both are empty the activity title is left unchanged.
        mTitle = bundle.getString("_TITLE");
        if (!TextUtils.isEmpty(mTitle)) {
            activity.setTitle(mTitle);
        }
        else if (!TextUtils.isEmpty(getTitle())) {
            activity.setTitle(getTitle());
        }
        Log.i(TAG, "initdata");
    }

    protected void onInitData(Bundle bundle) {
    }

    /**
     * 获取标题
     */
    protected String getTitle(){
        return mTitle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        View view = getView();
        if (view != null) {
            // A clickable root absorbs touches, so they do not fall through to fragments added
            // beneath it in the same container.
            view.setClickable(true);
            onInitView(view);
        }
        super.onActivityCreated(savedInstanceState);
        // Called by hand because the framework only calls onHiddenChanged on later show/hide
        // changes; this makes the first showing report page start and set up the action bar.
        // getData then runs once the view exists.
        onHiddenChanged(false);
        getData();
        Log.i(TAG, "onactivitycreated");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        XLog.v(getTAG(), "onCreateView");
        View view = null;
        // loading() must be called before the view is created, e.g. in onInitData, for the overlay
        // layout to be used; otherwise the subclass view is returned unwrapped.
        if (mShowLoading) {
            view = inflater.inflate(R.layout.fragment_loading, container, false);
            ViewGroup loadingContent = (ViewGroup) view
                    .findViewById(R.id.base_loading_content);
            mLoadingView = (ViewGroup) view
                    .findViewById(R.id.base_content_loading);
            mLoadingFailedView = view
                    .findViewById(R.id.base_content_loading_failed);
            mLoadingFailedTextView = (TextView) view
                    .findViewById(R.id.base_loading_failed_text);

            // Tapping the failed view hides it, shows the loading view again and retries
            // onGetData.
            mLoadingFailedView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mLoadingFailedView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    onGetData();
                }

            });

            if (mLoadingColor != -1) {
                mLoadingView.setBackgroundColor(mLoadingColor);
            }

            View v = onCreateFragmentView(inflater, container, savedInstanceState);
            // A view can have only one parent, so the subclass view is added to the overlay's
            // content area only when it is not attached yet.
            if (v.getParent() == null) {
                loadingContent.addView(v);
            }
            // The overlay shows immediately; subclasses hide it with loadingFinish or swap in the
            // failed view with loadingFailed.
            loading();
        }
        else {
            view = onCreateFragmentView(inflater, container, savedInstanceState);
        }
        return view;
    }

    protected abstract View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        XLog.v(getTAG(), "onHiddenChanged -> " + hidden);
        String mobclickName = getMobclickName();
        if (hidden) {
            XLog.v(getTAG(), "onPageEnd");
            MobclickAgent.onPageEnd(mobclickName);
        } else {
            XLog.v(getTAG(), "onPageStart");
            MobclickAgent.onPageStart(mobclickName);
            // Each time the fragment becomes visible it re-shows the activity's left button and
            // lets the subclass reconfigure the activity's shared title bar.
            mActivity.setLeftVisibility(true);// 显示左侧按钮
            onInitActionBar((BaseActivity)getActivity());
        }
    }

    protected String getMobclickName(){
        return getClass().getSimpleName();
    }

    protected void onInitActionBar(BaseActivity activity) {
    }

    @Override
    public final void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    public final <T extends View> T findViewById(int id) {
        // Before the view exists this returns a new detached View rather than null, so asking for
        // a View subtype at that time fails the cast with ClassCastException.
        return getView() == null ? (T) new View(mContext) : (T) getView().findViewById(id);
    }

    /**
     * 初始化view
     */
    protected void onInitView(View view) {
    }

    /**
     * 得到数据, 显示view之后再获取数据
     */
    public final void getData() {
        onGetData();
    }

    protected void onGetData() {
    }

    /**
     * 点击返回时触发
     * @return False 直接返回上一界面 true 不返回
     */
    protected boolean onBackPressed() {
        // The default hides the loading overlay and returns false, letting the caller go back
        // normally.
        loadingFinish();
        return false;
    }

    public final void showToast(String s) {
        if (!TextUtils.isEmpty(s)) {
            UIUtils.show(s);
        }
    }

    protected void onFragmentResult(int resultCode, int requestCode, Bundle resultData) {
    }

    public final void refresh(Class<? extends Fragment> cls, Bundle data) {
        refresh(cls.getSimpleName(), data);
    }

    public final void refresh(String refreshTag, Bundle data) {
        // Looks the target up by fragment-manager tag and passes this fragment's own result code
        // and request code with the given data; nothing happens when no fragment carries that tag.
        BaseFragment fragemtn = (BaseFragment) getFragmentManager().findFragmentByTag(
                refreshTag);
        if (fragemtn != null) {
            fragemtn.onFragmentResult(mResultCode, mRequestCode, data);
        }
    }

    final String getTAG() {
        return TAG;
    }

    public final void setTAG(String tag) {
        // An empty argument keeps an existing tag or falls back to the simple class name, so
        // BaseActivity's setTAG("") calls keep a _TAG set earlier.
        if (!TextUtils.isEmpty(tag)) {
            TAG = tag;
        }
        else if (TextUtils.isEmpty(TAG)) {
            TAG = getClass().getSimpleName();
        }
    }

    protected final void setResult(int resultCode, Bundle data) {
        mResultCode = resultCode;
        mResultBundle = data;
    }

    public final void startFragment(BaseFragment f) {
        startFragmentForResult(f, -1);
    }

    public final void startFragment(Intent intent) {
        if (intent == null) {
            throw new NullPointerException("intent");
        }
        // The intent's component names the fragment class, created reflectively through its
        // no-argument constructor; its extras become the arguments and an optional _TAG extra sets
        // its tag. Any failure there, such as a class that is not a BaseFragment, is printed and
        // the fragment is not opened.
        String clazz = intent.getComponent().getClassName();
        try {
            BaseFragment bf = (BaseFragment) Class.forName(clazz).newInstance();
            bf.setArguments(intent.getExtras());
            if (intent.getExtras() != null && intent.getExtras().containsKey("_TAG")) {
                bf.setTAG(intent.getExtras().getString("_TAG"));
            }
            startFragment(bf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startFragmentForResult(Intent intent, int requestCode) {
        if (intent == null) {
            throw new NullPointerException("intent");
        }
        String clazz = intent.getComponent().getClassName();
        try {
            BaseFragment bf = (BaseFragment) Class.forName(clazz).newInstance();
            bf.setArguments(intent.getExtras());
            if (intent.getExtras() != null && intent.getExtras().containsKey("_TAG")) {
                bf.setTAG(intent.getExtras().getString("_TAG"));
            }
            startFragmentForResult(bf, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startFragmentForResult(BaseFragment fragment, int requestCode) {
        boolean anim = true;
        // Only a positive request code stores this fragment's tag and the code in the new
        // fragment's arguments, making its onDestroy report back here; startFragment passes -1, so
        // no result comes back. The _ANIM argument, default true, decides whether slide animations
        // play.
        if (fragment != null && requestCode > 0) {
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString(REFRESH_TAG, getTAG());
            bundle.putInt(REQUEST_CODE, requestCode);
            anim = bundle.getBoolean("_ANIM", true);
            fragment.setArguments(bundle);
        } else if (fragment != null && fragment.getArguments() != null) {
            anim = fragment.getArguments().getBoolean("_ANIM", true);
        }
        mActivity.addFragment(0, fragment, anim);
    }

    /**
     * 返回上一个Fragment
     */
    public void finish() {
        // Goes through the activity's back handling, so while the activity is locked this triggers
        // the press-twice-to-exit logic instead of popping.
        mActivity.onBackPressed();
    }

    public final void popBackStackImmediate(String tag) {
        BaseFragment f = (BaseFragment) getFragmentManager().findFragmentByTag(tag);
        if (f != null) {
            // The tagged fragment is shown first in case it was hidden; then the back stack entry
            // named by the tag and every entry above it are popped at once.
            getFragmentManager().beginTransaction().show(f).commit();
        }
        getFragmentManager().popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void postDelayed(Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }

    @Override
    public void onDestroyView() {
        XLog.v(getTAG(), "onDestroyView");
        if (getView() != null) {
            // Closes the soft keyboard from this view before the view is torn down.
            UIUtils.hideInputMethodManager(getView());
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XLog.v(getTAG(), "onDestroy");
        // Delivers the stored result to the opening fragment through the refresh tag saved in the
        // arguments.
        refresh(mRefreshTag, mResultBundle);
        try {
            // Scans only fields declared by the concrete subclass, not inherited ones, and cancels
            // those whose declared type is exactly Async or AsyncTask; a field typed as a subclass
            // of either is not matched. A reflection error is printed and stops the scan for the
            // remaining fields.
            Field[] fields = getClass().getDeclaredFields();
            for (int i = 0, len = fields == null ? 0 : fields.length; i < len; i++) {
                fields[i].setAccessible(true);
                Class<?> clazz = fields[i].getType();
                if (clazz == Async.class) {
                    cancel((Async<?>) fields[i].get(this));
                }
                if (clazz == AsyncTask.class) {
                    cancel((AsyncTask<?, ?, ?>) fields[i].get(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loading() {
        // Sets mShowLoading so a view created later uses the overlay; if the overlay already
        // exists it is shown and the retry listener added by loadingFailed is removed.
        mShowLoading = true;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setOnClickListener(null);
        }
    }

    public void loading(int color) {
        mShowLoading = true;
        mLoadingColor = color;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setBackgroundColor(color);
        }
    }

    public void loadingFinish() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty message keeps the layout's own text. The retry listener goes on the loading view,
     * while the failed view keeps the retry listener set in onCreateView.
     */
    public void loadingFailed(String str) {
        if (mLoadingFailedTextView != null) {
            mLoadingFailedView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(str)) {
                mLoadingFailedTextView.setText(str);
            }
            mLoadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        }
    }

    private void cancel(Async<?>... asyncs) {
        for (Async<?> a : asyncs) {
            // Only tasks still running are cancelled; the AsyncTask variant below also allows
            // interruption with cancel(true).
            if (a != null && a.isTasking()) {
                a.cancel();
            }
        }
    }

    private void cancel(AsyncTask<?, ?, ?>... asyncs) {
        for (AsyncTask<?, ?, ?> a : asyncs) {
            if (a != null && !a.isCancelled()) {
                a.cancel(true);
            }
        }
    }

}
