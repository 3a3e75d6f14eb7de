/*
 * Shows app web pages in a WebView that adds an encrypted login token to URLs on the app's own
 * server, and exposes a JavaScript bridge named ppm. Bridge methods run on a WebView background
 * thread, so each one packs its arguments into a Bundle and posts a Message to the shared static
 * handler, which does the UI work: toasts, reading share fields, or switching MainActivity tabs.
 * The WebViewClient keeps every link inside this view and holds back network images until a page
 * finishes. The ChromeClient replaces the JavaScript alert and prompt with app dialogs.
 */
package cn.galdeRex.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.Skip;
import cn.galdeRex.app.StoneApp;
import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.ui.MainActivity;
import cn.galdeRex.app.utils.DESUtil;
import cn.galdeRex.app.utils.UIUtils;
import cn.galdeRex.app.widget.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import luki.x.base.XLog;

import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

public class XWebView extends WebView {
    private String loadedUrl;
    private Context context;
    /**
     * One handler is shared by all instances: msg.what picks the action and msg.obj carries the
     * context that the bridge passed in. It is built in a static initializer, so it binds to the
     * looper of the thread that first initializes this class.
     */
    private final static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            BaseActivity context = (BaseActivity) msg.obj;
            // Both activities are looked up again for each message, so tab switches act on
            // whatever MainActivity is registered now and on the current top activity.
            MainActivity mainActivity = (MainActivity) StoneApp.getActivityByName(MainActivity.class.getSimpleName());
            BaseActivity topActivity = (BaseActivity) StoneApp.getActivityTop();
            switch (msg.what){
                case 0:
                    List<String> items = new ArrayList<>();
                    items.add(msg.getData().getString("_DATA"));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("_DATA",(Serializable) items);
                    break;
                case 1:
                    // If another activity is on top, the app returns to main first. The tab switch
                    // is then applied only when a MainActivity instance exists.
                    if(mainActivity!=topActivity) Skip.toMain(topActivity);
                    if(null!=mainActivity) mainActivity.switchTabHost(MainActivity.NAVIGATION_TYPE_PROJECT);
                case 2:
                    // Missing keys read as null. The bridge always stores mobile, as an empty
                    // string when the JSON had none, so the blank check skips building the share
                    // URL.
                    final String dis= msg.getData().getString("dis");
                    final String url = msg.getData().getString("url");
                    final String mobile = msg.getData().getString("mobile");
                    String imgUrl = msg.getData().getString("imageUrl");
                    if(!StringUtil.isBlank(mobile)){
                        String shareUrl = url + "&mobile=" + mobile;
                    }
                    break;
                case 3:
                    // A type of 0, which is also the value when the key is missing, shows the
                    // custom toast. Any other value shows the plain one.
                    int type = msg.getData().getInt("type",0);
                    String message = msg.getData().getString("msg");
                    if(type==0)
                        UIUtils.showCustom(message);
                    else
                        UIUtils.show(message);
                    break;
                case 4:
                    // Action ids 1 to 4 map to the recommend, project, find and mine tabs. Any
                    // other id does nothing.
                    int actionId = msg.getData().getInt("type",0);
                    switch (actionId){
                        case 1:
                            if(mainActivity!=topActivity) Skip.toMain(topActivity);
                            if(null!=mainActivity) mainActivity.switchTabHost(MainActivity.NAVIGATION_TYPE_RECOMMEND);
                            break;
                        case 2:
                            if(mainActivity!=topActivity) Skip.toMain(topActivity);
                            if(null!=mainActivity) mainActivity.switchTabHost(MainActivity.NAVIGATION_TYPE_PROJECT);
                            break;
                        case 3:
                            if(mainActivity!=topActivity) Skip.toMain(topActivity);
                            if(null!=mainActivity) mainActivity.switchTabHost(MainActivity.NAVIGATION_TYPE_FIND);
                            break;
                        case 4:
                            if(mainActivity!=topActivity) Skip.toMain(topActivity);
                            if(null!=mainActivity) mainActivity.switchTabHost(MainActivity.NAVIGATION_TYPE_MINE);
                            break;
                    }
                    break;
            }
        }
    };
    /**
     * The shorter constructors chain to the three-argument one, so init runs once per instance.
     */
    public XWebView(Context context) {
        this(context, null);
    }

    public XWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be stored before init, because init hands it to the bridge and the
        // dialogs use it later.
        this.context=context;
        init();
    }

    private void init() {
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        // The single-column layout is requested only on KitKat and later.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        setWebViewClient(new XWebViewClient(this));
        setWebChromeClient(new XWebChromeClient(this));
        // The name ppm must match window.ppm in page scripts, including the script injected in
        // onPageFinished. This bridge instance has a non-null context, so its getData also checks
        // the loaded URL.
        addJavascriptInterface(new JSConfirm(context), "ppm");
    }

    @Override
    public void loadUrl(String url) {
        // logged before the encrypted token is appended
        String requestedUrl = url;
        // Only own-server URLs get the data parameter. For example, ".../page?x=1" becomes
        // ".../page?x=1&data=<token>", and ".../page" becomes ".../page?data=<token>". When the
        // user is logged out, the value is empty.
        if(isOwnPage(url)){
            if(url.contains("?")){
                // URLs that already have the parameter are left as they are, so reloading a stored
                // URL does not add a second one.
                if(!(url.contains("data=")||url.contains("/data")))//已经加了data参数
                    url+="&data="+new JSConfirm(null).getData();
            }else{
                if(!url.contains("/data"))
                    url+="?data="+new JSConfirm(null).getData();
            }
        }
        XLog.i("XWebView",requestedUrl);
        super.loadUrl(url);
        // This stores the final URL with the token added, and getData checks it with isOwnPage.
        this.loadedUrl=url;
    }

    /**
     * 只有本应用服务器上的页面才带上登录令牌（外站链接、javascript: 脚本都不带）
     */
    private static boolean isOwnPage(String url) {
        // Scheme, host and port must all match the prefix exactly, so https or another port counts
        // as a foreign page.
        return url != null && url.startsWith("http://www.service-host.example:18080/");
    }

    public static class XWebChromeClient extends WebChromeClient {
        private final XWebView xWebView;

        public XWebChromeClient(XWebView xWebView) {
            this.xWebView = xWebView;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The view's stored context is used, so the dialog belongs to the activity that
            // created the view.
            final MessageDialog dialog = new MessageDialog(xWebView.context);
            dialog.setMessage(message);
            dialog.setButton1(xWebView.getResources().getString(android.R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Returning true tells WebView the alert is handled. The page stays blocked until the
            // OK button calls result.confirm().
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            AlertDialog.Builder b2=new AlertDialog.Builder(xWebView.context);
            b2.setTitle(message);
            final EditText et = new EditText(xWebView.context);
            b2.setView(et);
            b2.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which){
                    result.confirm(et.getText().toString());
                }
            })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            // The dialog cannot be cancelled, so the prompt ends only through OK, which returns
            // the typed text, or through Cancel. Either way the page's prompt call is resolved.
            b2.setCancelable(false);
            b2.create();
            b2.show();
            return true;
        }
    }
    /**
     * This is an inner class, so getData can read the outer loadedUrl. Instances created in
     * loadUrl have a null context.
     */
    private class JSConfirm implements Serializable{
        private final Context context;

        JSConfirm(Context context){
            this.context=context;
        }
        @JavascriptInterface
        public void open(String html) {
            // Posts what=0 with the HTML stored under "_DATA".
            Message msg = handler.obtainMessage(0,context);
            Bundle b= new Bundle();
            b.putString("_DATA",html);
            msg.setData(b);
            msg.sendToTarget();
        }
        @JavascriptInterface
        public void showSource(String html) {
            // Receives the page HTML sent by the script that onPageFinished injects.
            Log.d("HTML", html);
        }
        @JavascriptInterface
        public void buy(long id) {
            // Posts what=1, which brings up main and selects the project tab.
            Message msg = handler.obtainMessage(1,context);
            Bundle b= new Bundle();
            b.putLong("_ID",id);
            msg.setData(b);
            msg.sendToTarget();
        }
        @JavascriptInterface
        public void toAction(int id){
            Message msg = handler.obtainMessage(4,context);
            Bundle b= new Bundle();
            // Stored under "type", the key that case 4 reads.
            b.putInt("type",id);
            msg.setData(b);
            msg.sendToTarget();
        }
        @JavascriptInterface
        public void share(String json) throws Exception{
            // getString throws if content or url is missing, and then nothing is posted.
            JSONObject jo = new JSONObject(json);
            Message msg = handler.obtainMessage(2,context);
            Bundle b= new Bundle();
            b.putString("dis", jo.getString("content"));
            b.putString("url", jo.getString("url"));
            if(jo.has("imageUrl")) b.putString("imageUrl", jo.getString("imageUrl"));
            // When a "header" key is present, the user's avatar replaces any imageUrl, because it
            // is written second.
            if(jo.has("header")) b.putString("imageUrl", UserSession.getUserAvatar());
            if(jo.has("mobile"))
                b.putString("mobile",jo.getString("mobile"));
            else
                b.putString("mobile","");
            msg.setData(b);
            msg.sendToTarget();
        }
        @JavascriptInterface
        public void toast(String json) throws Exception{
            JSONObject jo = new JSONObject(json);
            Message msg = handler.obtainMessage(3,context);
            Bundle b= new Bundle();
            b.putString("msg", jo.getString("msg"));
            // Both fields are required; if either is missing, getString or getInt throws before
            // the message is sent.
            b.putInt("type", jo.getInt("type"));
            msg.setData(b);
            msg.sendToTarget();
        }
        @JavascriptInterface
        public String getData(){
            String userInfo = "";
            // 页面脚本经 ppm 调用的实例带着 context，只给本应用的页面；loadUrl 用的实例已先查过 url
            if(UserSession.isLogin() && (context == null || isOwnPage(loadedUrl))){
                try{
                    // Returns an empty string when the user is logged out, when a page call comes
                    // from a foreign URL, or when encryption throws. For example, a page script on
                    // an outside site gets "".
                    userInfo = DESUtil.encrypt(UserSession.getToken(), "DES_KEY_PLACEHOLDER");
                }catch(Exception e){

                }
            }
            return userInfo;
        }
    }
    public static class XWebViewClient extends WebViewClient {
        private final XWebView xWebView;

        public XWebViewClient(XWebView xWebView) {
            this.xWebView = xWebView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This calls the overridden loadUrl, so own-server links get the token too. Returning
            // true stops WebView from loading the same URL a second time.
            view.loadUrl(url);
            view.requestFocus();
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Network images stay blocked while the page loads. onPageFinished unblocks them, so
            // images are fetched after the document.
            xWebView.getSettings().setBlockNetworkImage(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Matched by substring, one external authentication page has its HTML sent to
            // ppm.showSource, which logs it.
            if (url.contains("bianmin.chinapay.com/CPPayWeb/trans!authName.ac")) {
                view.loadUrl("javascript:window.ppm.showSource('<head>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
            super.onPageFinished(view, url);
            xWebView.getSettings().setBlockNetworkImage(false);
        }
    }
}
