/*
 * Shows either a web page or an HTML fragment passed in its arguments, under a title bar built
 * with TitleBuilder. onInitData reads the data, title and loading color from the bundle;
 * onInitView builds the title bar, sets up the WebView and either loads the data as a URL when it
 * is http or https or loads it as HTML. When the page reports a title and mTitle is still empty,
 * the title bar is rebuilt with that title. Data containing a fixed pay-success address changes
 * the result, the action bar and the back behaviour.
 */
package cn.galdeRex.app.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.StoneApp;
import cn.galdeRex.app.ui.MainActivity;
import cn.galdeRex.app.view.XWebView;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WebFragment extends BaseFragment {

    private XWebView vWebView;
    private View vLoadingLayout;
    private String mData;
    private String title;
    private int mLoadingColor;
    private boolean isActivities;
    private  View m_view;
    View titleBar;
    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        // Bundle keys all start with an underscore; the loading color falls back to
        // R.color.main_color when absent.
        isActivities = bundle.getBoolean("_IS_ACTIVITIES");
        mLoadingColor = bundle.getInt("_LOADING_COLOR", getResources().getColor(R.color.main_color));
        mData = bundle.getString("_DATA");
        title = bundle.getString("_TITLE");
        // The OK result is set as soon as the arguments are read, before any view exists.
        if (isFromBuySuccess()) {
            setResult(RESULT_OK, null);
        }
    }

    private boolean isFromBuySuccess() {
        // A substring test, so the address may sit anywhere in the data; null data never matches.
        return mData != null && mData.contains("http://www.ppmiao.cn/AppBlock/paysuccess?content=");
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        if (isFromBuySuccess()) {
            activity.setLeftVisibility(false);
            // Hides the left action and adds a 完成 button that runs the same path as the back key.
            activity.setRightViewStatus("完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_view = inflater.inflate(R.layout.fragment_web, container, false);
          return m_view;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onInitView(View view) {
         // Built from the fragment's own view and uses TitleBuilder, not TitleBuilder2.
         titleBar=new TitleBuilder(view)
                .setTitleText(title).setLeftImage(R.drawable.icon_back).setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.onBackPressed();
                    }
                }).build();
        vWebView = (XWebView) findViewById(R.id.webView);
        vLoadingLayout = findViewById(R.id.custom_progressdialog);
        // The overlay stays visible until onPageFinished hides it for URLs, or right after loading
        // for HTML data.
        vLoadingLayout.setBackgroundColor(mLoadingColor);

        WebSettings webSettings = vWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        vWebView.setWebViewClient(new XWebView.XWebViewClient(vWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                vLoadingLayout.setVisibility(View.GONE);
            }
        });
        vWebView.setWebChromeClient(new XWebView.XWebChromeClient(vWebView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only an empty mTitle is filled, so the first title the page reports is kept.
                if (TextUtils.isEmpty(WebFragment.this.mTitle)) {
                    WebFragment.this.mTitle = title;
                    if (!isHidden()) {
                        // A new builder over m_view sets the text again and reapplies the back
                        // image and its listener.
                        titleBar=new TitleBuilder(m_view)
                                .setTitleText(WebFragment.this.mTitle).setLeftImage(R.drawable.icon_back).setLeftOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mActivity.onBackPressed();
                                    }
                                }).build();
                    }
                }
            }
        });

        // 非http(s)的数据按HTML片段直接加载
        String scheme = Uri.parse(mData).getScheme();
        // e.g. data starting with https: loads as a URL, while <p>hi</p> parses with no scheme and
        // is loaded as HTML.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            vWebView.loadUrl(mData);
        } else {
            // With a null base URL the HTML loads directly; the overlay is hidden at once instead
            // of waiting for onPageFinished.
            vWebView.loadDataWithBaseURL(null, getPendingData(mData), "text/html", "utf-8", null);
            vLoadingLayout.setVisibility(View.GONE);
        }
    }

    private String getPendingData(String data) {
        // Prepended style makes every image span the full width of the WebView.
        return "<style> img{width:100%;}</style>" + data;
    }

    @Override
    protected boolean onBackPressed() {
        // Stays true for the pay-success and web-history paths, meaning the back press is consumed
        // there.
        boolean handled = true;
        if (isFromBuySuccess()) {
            // MainActivity is found by its simple class name; if it is not found the tab switch is
            // skipped and the activity still finishes.
            MainActivity mainActivity = (MainActivity) StoneApp.getActivityByName(MainActivity.class.getSimpleName());
            if (mainActivity !=null) {
                mainActivity.switchTabHost(MainActivity.NAVIGATION_TYPE_MINE);
            }
            mActivity.finish();
        } else if (vWebView != null && vWebView.canGoBack()) {
            vWebView.goBack();
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }
}
