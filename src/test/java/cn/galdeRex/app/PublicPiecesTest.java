/*
 * Robolectric tests for app classes used outside any screen tested here. They cover Task requests
 * answered from the server's seed data, paging and swipe-delete in BaseInjectAdapter,
 * StatisticBean's static helper, CountDownView's timer, and what RangeBar and StatscsView draw.
 * They also cover TitleBuilder2, GridAdapter, the photo path from PopWindow2Util to
 * ImagesGridActivity, and NetUitl's IP lookup. The private helpers at the end support these tests:
 * net and info fake the connectivity state, draw records a view's drawing on a ShadowCanvas, Got
 * keeps a callback's result, and LawAdapter is a concrete BaseInjectAdapter.
 */
package cn.galdeRex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.galdeRex.app.adapter.BaseInjectAdapter;
import cn.galdeRex.app.adapter.GridAdapter;
import cn.galdeRex.app.bean.BannerBeans;
import cn.galdeRex.app.bean.IndustryBean;
import cn.galdeRex.app.bean.LawBean;
import cn.galdeRex.app.bean.ReceiveBean;
import cn.galdeRex.app.bean.StatisticBean;
import cn.galdeRex.app.bean.topKeyBean;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.MyResultCallback;
import cn.galdeRex.app.task.Task;
import cn.galdeRex.app.utils.NetUitl;
import cn.galdeRex.app.view.CountDownView;
import cn.galdeRex.app.view.RangeBar;
import cn.galdeRex.app.view.StatscsView;
import cn.galdeRex.app.view.XListView;
import cn.galdeRex.app.widget.ImagesGridActivity;
import cn.galdeRex.app.widget.PopWindow2Util;
import cn.galdeRex.app.widget.TitleBuilder2;
import luki.x.XParser;

/** The public pieces no screen shows. */
@RunWith(RobolectricTestRunner.class)
public class PublicPiecesTest {

    @Before
    public void setUp() {
        AppHost.resetServer();
    }

    @Test
    public void taskCallsWithoutCallerAnswerFromTheSeed() {
        Activity main = AppHost.loginAsCompany();
        // Got is abstract, so each needs an anonymous subclass; the empty body also fixes the type
        // argument in that subclass's generic superclass.
        Got<BannerBeans> banners = new Got<BannerBeans>() {};
        Got<IndustryBean> industry = new Got<IndustryBean>() {};
        Got<topKeyBean> keys = new Got<topKeyBean>() {};
        Got<ReceiveBean> receive = new Got<ReceiveBean>() {};
        // The four requests are sent together and all use main as their context; one waitFor below
        // covers all of them.
        Task.getBarnes(new Async<BannerBeans>(main), banners);
        Task.getIndustry(new Async<IndustryBean>(main), industry);
        Task.getTopkey(new Async<topKeyBean>(main), keys);
        // The keyword filter must return three entries, checked below in order as "name/resumeId"
        // strings.
        Task.getAllReceive(new Async<ReceiveBean>(main), "电", receive);
        // Each Got fills its value only in onResponse, so this ends only after all four answers
        // have arrived.
        AppHost.waitFor(() -> banners.value != null && industry.value != null && keys.value != null && receive.value != null);

        assertEquals(2, banners.value.data.size());
        assertEquals("http://upload.example:18800/banner1.png", banners.value.data.get(0).image);
        assertEquals(5, banners.value.data.get(0).action);
        List<IndustryBean.DataBean.DataListBean> rows = industry.value.data.dataList;
        assertEquals(10, rows.size());
        assertEquals("机械制造", rows.get(0).name);
        assertEquals("印刷包装", rows.get(9).name);
        assertEquals(Arrays.asList("数控", "模具", "电工", "物流", "电镀", "家电维修"), keys.value.data);
        List<String> names = new ArrayList<>();
        for (ReceiveBean.DataBean.DataListBean r : receive.value.getData().getDataList()) {
            names.add(r.getUserName() + "/" + r.getResume().getResumeId());
        }
        assertEquals(Arrays.asList("王强/103", "刘洋/105", "赵敏/106"), names);
    }

    @Test
    public void baseInjectAdapterFillsItsXListViewFromGetUserLaw() {
        // A plain Activity hosts the list; making XListView its content view lets the footer's
        // hint view be found.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(a);
        a.setContentView(list);
        LawAdapter adapter = new LawAdapter();
        adapter.setArguments(null);
        adapter.setXListView(list);
        adapter.setEnableSwipe(true);
        list.setAdapter(adapter);
        List<Integer> pages = new ArrayList<>();
        // Records the page number of each completed load, in order.
        adapter.setOnBackListener((page, result) -> pages.add(page));

        // LawAdapter always sends "1" to getUserLaw whatever the page. Page 2 still grows the
        // count from 3 to 6, and page 1 again brings it back to 3. So the adapter appends for
        // later pages and replaces the list for page 1.
        adapter.getData(1);
        AppHost.waitFor(() -> adapter.getCount() == 3);
        assertEquals("中华人民共和国劳动合同法", adapter.getItem(0).title);
        assertEquals("工伤保险条例", adapter.getItem(2).title);
        // The list's own adapter puts a header at position 0, so its item 1 is the adapter's item
        // 0.
        assertSame(adapter.getItem(0), list.getAdapter().getItem(1));
        assertEquals("没有更多了", ((TextView) list.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString());
        adapter.getData(2);
        AppHost.waitFor(() -> adapter.getCount() == 6);
        adapter.getData(1);
        AppHost.waitFor(() -> adapter.getCount() == 3);
        assertEquals(Arrays.asList(1, 2, 1), pages);

        // List position 2 is adapter item 1 after the header, so the delete text and the delete
        // click both use position 1, the second law.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.swipelist_backview).getVisibility());
        assertEquals("删除 中华人民共和国安全生产法", ((TextView) row.findViewById(R.id.xlistview_delete_text)).getText().toString());
        // The front view of the swipe row holds only the single row view for the item.
        assertEquals(1, ((android.view.ViewGroup) row.findViewById(R.id.swipelist_frontview)).getChildCount());
        row.findViewById(R.id.delete).performClick();
        assertEquals(Collections.singletonList(1), adapter.deleted);
    }

    @Test
    public void statisticBeanOnEventFetchesTheDbHelperOnlyForAnAction() throws Exception {
        // dbHelper is a private static field; it is cleared first so an earlier call cannot have
        // set it already.
        Field helper = StatisticBean.class.getDeclaredField("dbHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        // A call with these three arguments must leave the field null.
        StatisticBean.onEvent("2", "", "img7");
        assertNull(helper.get(null));
        // A call with the six-argument form must fill the field with XParser's own DB helper.
        StatisticBean.onEvent("22", "1", "k", "v", "n", 3);
        assertSame(XParser.INSTANCE.getDBHelper(), helper.get(null));
    }

    @Test
    public void countDownViewShowsShortTimesAndFinishes() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownView view = new CountDownView(a);
        List<String> shown = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int st, int c, int af) {}
            public void onTextChanged(CharSequence s, int st, int b, int c) { shown.add(s.toString()); }
            public void afterTextChanged(Editable s) {}
        });
        // Single-element arrays act as mutable holders that the anonymous class and lambda can
        // write to.
        long[] server = {0};
        CountDownView.ICountDown countDown = new CountDownView.ICountDown() {
            // A start time of 2000 with server time 0 leaves two seconds to count, so "00:00:01"
            // must show on the way down.
            public long getStartTime() { return 2000; }
            public long getServerTime() { return server[0]; }
            public void setServerTime(long t) { server[0] = t; }
        };
        boolean[] finished = {false};
        view.setOnCountDownListener(v -> finished[0] = true);
        CountDownView.CountDownTimeTask task = new CountDownView.CountDownTimeTask();
        // The view receives the task before it runs, which lets the view cancel it when the count
        // ends (asserted at the end).
        view.startCountDown(task);
        task.execute(countDown);
        assertEquals(View.VISIBLE, view.getVisibility());
        // When the listener fires, the view must be hidden, its text empty and the task cancelled.
        AppHost.waitFor(() -> finished[0]);
        assertTrue(shown.toString(), shown.contains("00:00:01"));
        assertEquals(View.GONE, view.getVisibility());
        assertEquals("", view.getText().toString());
        assertTrue(task.isCancelled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void rangeBarAndStatscsViewDrawTheirData() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RangeBar bar = new RangeBar(a);
        // At 200 by 40 the bar draws one rounded rect covering the whole view, with a corner
        // radius of 10.
        bar.layout(0, 0, 200, 40);
        ShadowCanvas c1 = draw(bar);
        assertEquals(1, c1.getRoundRectPaintHistoryCount());
        assertEquals(200f, c1.getDrawnRoundRect(0).right, 0);
        assertEquals(40f, c1.getDrawnRoundRect(0).bottom, 0);
        assertEquals(10f, c1.getDrawnRoundRect(0).rx, 0);

        StatscsView chart = new StatscsView(a);
        chart.layout(0, 0, 600, 600);
        // Four values give four rects whose left edges step by 122. Their tops are 385 for 500,
        // 100 for 1600, and 480 for both 100 and 50.
        chart.updateThisData(new int[]{500, 1600, 100, 50}, 30);
        ShadowCanvas c2 = draw(chart);
        // Exactly two lines are drawn along with the bars.
        assertEquals(2, c2.getLinePaintHistoryCount());
        List<String> drawn = new ArrayList<>();
        for (int i = 0; i < c2.getRectPaintHistoryCount(); i++) {
            drawn.add((int) c2.getDrawnRect(i).left + "," + (int) c2.getDrawnRect(i).top);
        }
        assertEquals(Arrays.asList("122,385", "244,100", "366,480", "488,480"), drawn);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < c2.getTextHistoryCount(); i++) {
            texts.add(c2.getDrawnTextEvent(i).text);
        }
        // Three labels are drawn first, then each value as text in input order.
        assertEquals(Arrays.asList("银行", "宝宝类", "喵钱包", "500", "1600", "100", "50"), texts);
        // With 90 as the second argument, the value 1600 gets top 385 rather than 100, so a bar's
        // height depends on both arguments.
        chart.updateThisData(new int[]{1600}, 90);
        assertEquals(385f, draw(chart).getDrawnRect(0).top, 0);
    }

    @Test
    public void titleBuilder2FillsTheBarAndRoutesClicks() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The builder looks up the title bar inside the activity, so the layout must be set first.
        a.setContentView(R.layout.titlebar2);
        List<String> clicks = new ArrayList<>();
        View bar = new TitleBuilder2(a).setTitleText("企业简历").setLeftText("返回")
                .setLeftOnClickListener(v -> clicks.add("left"))
                .setRightText("保存").setRightImage(R.drawable.icon_back)
                .setRightOnClickListener(v -> clicks.add("right"))
                .setmiddleImage(R.drawable.icon_back).setModdleOnClickListener(v -> clicks.add("middle")).build();
        assertEquals(R.id.rl_titlebar2, bar.getId());
        assertEquals(Arrays.asList("返回", "企业简历", "保存"), AppHost.texts(bar));
        bar.findViewById(R.id.titlebar_tv_left).performClick();
        bar.findViewById(R.id.titlebar_iv_right).performClick();
        bar.findViewById(R.id.titlebar_iv_im).performClick();
        // The right text has no click listener of its own (performClick returns false); the right
        // listener goes only on the right image.
        assertFalse(bar.findViewById(R.id.titlebar_tv_right).performClick());
        assertEquals(Arrays.asList("left", "right", "middle"), clicks);

        // A second builder wrapping the existing bar view changes it in place. An empty title
        // removes the title text, and image id 0 hides the right image, while the left text stays.
        new TitleBuilder2(bar).setTitleText("").setLeftImage(0).setRightImage(0);
        assertEquals(Arrays.asList("返回", "保存"), AppHost.texts(bar));
        assertEquals(View.GONE, bar.findViewById(R.id.titlebar_iv_right).getVisibility());
    }

    @Test
    public void gridAdapterShowsImagesAndTheAddCellAndDeletes() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File f = new File(a.getCacheDir(), name);
            // Copies the raw resource into real files so GridAdapter decodes actual images; the
            // assertion below checks which drawable this id names.
            try (InputStream in = a.getResources().openRawResource(0x7f0201a8)) {
                Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            paths.add(f.getPath());
        }
        GridView grid = new GridView(a);
        GridAdapter adapter = new GridAdapter(a, paths, 480);
        grid.setAdapter(adapter);
        // Two paths give three cells, because an add cell follows the images.
        assertEquals(3, adapter.getCount());
        View cell = adapter.getView(0, null, grid);
        View add = adapter.getView(2, null, grid);
        ImageView cellImage = cell.findViewById(R.id.item_grida_image);
        ImageView addImage = add.findViewById(R.id.item_grida_image);
        // The cell images load asynchronously, so this waits for both drawables.
        AppHost.waitFor(() -> cellImage.getDrawable() != null && addImage.getDrawable() != null);
        assertEquals("drawable/icon_addpic_unfocused", a.getResources().getResourceTypeName(0x7f0201a8)
                + "/" + a.getResources().getResourceEntryName(0x7f0201a8));
        Bitmap placeholder = BitmapFactory.decodeResource(a.getResources(), 0x7f0201a8);
        // The add cell shows the placeholder, which is identified by comparing bitmap widths.
        assertEquals(placeholder.getWidth(), ((BitmapDrawable) addImage.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.delete).getVisibility());

        String second = paths.get(1);
        cell.findViewById(R.id.delete).performClick();
        // Deleting cell 0 removes the first path from the same list the test passed in.
        assertEquals(Collections.singletonList(second), paths);
        assertEquals(2, adapter.getCount());
        paths.addAll(Arrays.asList("c", "d", "e"));
        // Four paths give four cells, not five, so no add cell is appended at this size.
        adapter.setData(paths);
        assertEquals(4, adapter.getCount());
    }

    @Test
    public void popWindow2UtilPhotoOpensImagesGridForResult() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PopWindow2Util pop = new PopWindow2Util(a);
        // This earlier choice must come back as the "default_list" extra and stay first in the
        // result.
        pop.setmSelectPath(new ArrayList<>(Collections.singletonList("/sdcard/DCIM/old.png")));
        pop.showAtLocation(a.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        assertTrue(pop.isShowing());
        // The Photo button dismisses the popup and starts ImagesGridActivity with request code 2.
        pop.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        assertFalse(pop.isShowing());
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2, sent.requestCode);
        assertEquals(ImagesGridActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(Collections.singletonList("/sdcard/DCIM/old.png"), sent.intent.getStringArrayListExtra("default_list"));

        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "new.png");
        picture.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting one image into the media store gives the grid exactly one item.
        a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        ImagesGridActivity images = Robolectric.buildActivity(ImagesGridActivity.class, sent.intent).setup().get();
        GridView grid = images.findViewById(R.id.images_grid);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Selecting the item, then the right title button, finishes the activity with RESULT_OK
        // and a list of the old path plus the new one.
        images.findViewById(R.id.titlebar_tv_right).performClick();
        assertTrue(images.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(images).getResultCode());
        List<String> chosen = shadowOf(images).getResultIntent().getStringArrayListExtra("default_list");
        assertEquals(2, chosen.size());
        assertEquals("/sdcard/DCIM/old.png", chosen.get(0));
        assertTrue(chosen.get(1), chosen.get(1).contains("new"));
    }

    @Test
    public void netUitlAnswersForWifiMobileAndNone() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wifi).setConnectionInfo(info);
        // Wifi is off at first; getIp with a connected wifi network turns it on and reports the
        // wifi address.
        wifi.setWifiEnabled(false);
        net(cm, true, false);
        assertEquals("192.168.1.23", NetUitl.getIp(ctx));
        assertTrue(wifi.isWifiEnabled());
        // A null mobile network info does not change the wifi answer.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals("192.168.1.23", NetUitl.getIp(ctx));

        // With only mobile connected, the address must be one of the host's non-loopback interface
        // addresses, or null if the host has none.
        net(cm, false, true);
        Set<String> hostAddresses = new HashSet<>();
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress addr : Collections.list(nif.getInetAddresses())) {
                if (!addr.isLoopbackAddress()) {
                    hostAddresses.add(addr.getHostAddress());
                }
            }
        }
        String mobileIp = NetUitl.getIp(ctx);
        assertTrue(mobileIp + " " + hostAddresses, hostAddresses.isEmpty() ? mobileIp == null : hostAddresses.contains(mobileIp));

        // With nothing connected, and again with no wifi info at all, there is no address.
        net(cm, false, false);
        assertNull(NetUitl.getIp(ctx));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertNull(NetUitl.getIp(ctx));
        // The exact encoded output for this input is fixed here; null gives an empty string.
        assertEquals("Pz8+\n", NetUitl.toURLEncoded("??>"));
        assertEquals("", NetUitl.toURLEncoded(null));
    }

    /**
     * Sets the info for both network types, so each call fully defines which networks are
     * connected.
     */
    private static void net(ConnectivityManager cm, boolean wifi, boolean mobile) {
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
    }

    private static NetworkInfo info(int type, boolean connected) {
        // Builds an available network info whose detailed and plain states both match the
        // connected flag; the subtype is 0.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /**
     * Draws onto a 600 by 600 bitmap canvas, large enough for every layout in these tests, and
     * returns its recording shadow.
     */
    private static ShadowCanvas draw(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    /**
     * Holds the parsed response for the waitFor checks; any request error is turned into an
     * AssertionError.
     */
    private abstract static class Got<T> extends MyResultCallback<T> {
        T value;

        @Override
        public void onError(String url, Exception e) {
            throw new AssertionError(e);
        }

        @Override
        public void onResponse(T response) {
            value = response;
        }
    }

    /**
     * Concrete adapter over the base's xListView, listener and requestPage; it records delete
     * positions for the assertions.
     */
    private static class LawAdapter extends BaseInjectAdapter<LawBean> {
        final List<Integer> deleted = new ArrayList<>();

        @Override
        protected void onGetData(int page) {
            // Ignores page and always requests with "1"; the base's listener receives the result.
            Task.getUserLaw(new Async<List<LawBean>>(xListView.getContext()), "1", listener);
        }

        @Override
        public int getPageIndex() {
            // Reports the base's requestPage as the current page index.
            return requestPage;
        }

        @Override
        protected CharSequence getDeleteText(int position) {
            // Builds the swipe delete label from the title of the item at this adapter position.
            return "删除 " + getItem(position).title;
        }

        @Override
        public void onDeleteItem(int position) {
            deleted.add(position);
        }
    }
}
