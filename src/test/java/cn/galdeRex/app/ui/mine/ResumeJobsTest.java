/*
 * Robolectric tests for the company side of the resume screens: the three pages inside
 * ReceiveFragment's pager, the resume detail with its collect toggle and certificate preview, the
 * user's resume list, the delivery records, and the tabs that drive the pager. Each test logs in
 * through AppHost against server data reset in setUp. Each test reads the screen by building every
 * list row through the list's adapter and collecting TextView texts. Loads finish asynchronously,
 * so checks go through expect, which polls with waitFor, and taps idle the main looper before
 * anything is read.
 */
package cn.galdeRex.app.ui.mine;

import static cn.galdeRex.app.AppHost.follow;
import static cn.galdeRex.app.AppHost.texts;
import static cn.galdeRex.app.AppHost.toast;
import static cn.galdeRex.app.AppHost.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;


import cn.galdeRex.app.AppHost;
import cn.galdeRex.app.CommonActivity;
import cn.galdeRex.app.R;
import cn.galdeRex.app.Skip;

@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the tests change server data, such as collections and which
        // resumes were opened, and their expected name lists assume the starting data.
        AppHost.resetServer();
    }

    @Test
    public void receivedResumePagesShowNewReadCollectedAndEmpty() {
        Activity main = AppHost.loginAsCompany();
        // The company account starts with two names on the jobFragment page and four on the
        // PreviewFragment page, two of which are collected.
        expect(() -> names(page(main, jobFragment.class)), asList("张伟", "李娜"));
        expect(() -> names(page(main, PreviewFragment.class)), asList("王强", "陈静", "刘洋", "赵敏"));
        // The right tab moves the pager to page 2 (see receiveTabsAndPagerStayInStep) before the
        // collected page is read.
        tap(main.findViewById(R.id.right));
        expect(() -> names(page(main, CollectionFragment.class)), asList("刘洋", "赵敏"));

        // A second account sees different data: one name on the jobFragment page and nothing
        // collected.
        Activity other = AppHost.login(AppHost.launch(), "13900000000", "654321");
        expect(() -> names(page(other, jobFragment.class)), asList("张伟"));
        tap(other.findViewById(R.id.right));
        Fragment collected = page(other, CollectionFragment.class);
        // An empty collection hides the fm_mine list and shows the 暂无数据 text instead, which
        // names() reports as an empty list.
        expect(() -> collected.getView().findViewById(R.id.fm_mine).getVisibility(), View.GONE);
        assertTrue(texts(collected.getView()).contains("暂无数据"));
    }

    @Test
    public void openingAResumeShowsItAndMovesItFromNewToRead() {
        Activity main = AppHost.loginAsCompany();
        Fragment fresh = page(main, jobFragment.class);
        expect(() -> names(fresh), asList("张伟", "李娜"));
        ListView list = fresh.getView().findViewById(R.id.xListView);
        // Clicks position 1, not 0: position 0 holds a row without an xt_zw name, which names()
        // skips, and the detail that opens shows 张伟, the first name names() reports.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        CommonActivity detail = (CommonActivity) follow(main);
        assertTrue(detail.getTopFragment() instanceof MyResumeFragment);
        View head = head(detail);
        expect(() -> ((TextView) head.findViewById(R.id.xt_user_name)).getText().toString(), "张伟");
        assertTrue(texts(head).containsAll(asList("1990-04-12", "¥8000-10000", "浙江 温州 鹿城", "6年",
                "13700000011", "温州永固机械有限公司", "温州技师学院", "数控车工中级证")));

        // Each page is pulled to reload it before the move is checked: 张伟 leaves the jobFragment
        // page and heads the PreviewFragment page.
        pull(fresh);
        expect(() -> names(fresh), asList("李娜"));
        Fragment read = page(main, PreviewFragment.class);
        pull(read);
        expect(() -> names(read), asList("张伟", "王强", "陈静", "刘洋", "赵敏"));
    }

    @Test
    public void collectUncollectAndCollectAgainOnOneResumeScreen() {
        Activity main = AppHost.loginAsCompany();
        tap(main.findViewById(R.id.right));
        Fragment collected = page(main, CollectionFragment.class);
        expect(() -> names(collected), asList("刘洋", "赵敏"));

        // Resume 101 of user 11 is 张伟's, not yet collected, so the label first offers 收藏职位.
        CommonActivity detail = openResume(main, "101", "11");
        TextView label = head(detail).findViewById(R.id.mr);
        assertEquals("收藏职位", label.getText().toString());
        tap(label);
        expect(() -> label.getText().toString(), "取消收藏");
        assertEquals("简历收藏成功", toast());
        // The collected page shows the change only after a pull; uncollecting later removes 张伟
        // again, leaving the starting two names.
        pull(collected);
        expect(() -> names(collected), asList("张伟", "刘洋", "赵敏"));

        tap(label);
        expect(() -> label.getText().toString(), "收藏职位");
        assertEquals("取消收藏成功", toast());
        pull(collected);
        expect(() -> names(collected), asList("刘洋", "赵敏"));

        // Collected a second time and then opened on a new detail screen, the label still reads
        // 取消收藏, so the state outlives the first screen's views.
        tap(label);
        expect(() -> label.getText().toString(), "取消收藏");
        TextView again = head(openResume(main, "101", "11")).findViewById(R.id.mr);
        assertEquals("取消收藏", again.getText().toString());
    }

    @Test
    public void certificateRowOpensCertificateAndItsPhotoPreview() {
        CommonActivity detail = openResume(AppHost.loginAsCompany(), "101", "11");
        head(detail).findViewById(R.id.rl_zs1).performClick();
        waitFor(() -> detail.getTopFragment() instanceof MyResumeZsp);
        View zsp = detail.getTopFragment().getView();
        assertEquals("数控车工中级证", ((TextView) zsp.findViewById(R.id.add_gsmc)).getText().toString());

        zsp.findViewById(R.id.item_grida_image).performClick();
        // Peeking reads the queued intent without removing it, so follow below can still open it;
        // the image URLs and start index travel as the imgurls and position extras.
        Intent sent = Shadows.shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals(asList("http://upload.example:18800/cert101_1.png"), sent.getStringArrayListExtra("imgurls"));
        assertEquals(0, sent.getIntExtra("position", -1));
        Activity preview = follow(detail);
        assertTrue(preview instanceof PreViewActivity);
        // One image, opened at position 0, gives the index text 1/1.
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.preview_index)).getText().toString());
    }

    @Test
    public void myResumeListShowsTheUsersResumes() {
        Activity main = AppHost.loginAsCompany();
        Skip.toMyResumeList(main);
        CommonActivity screen = (CommonActivity) follow(main);
        assertTrue(screen.getTopFragment() instanceof MyResumeList);
        // rowTexts reads the ids in the order given for each row, so the expected list alternates
        // resume name and time, row by row.
        expect(() -> rowTexts(screen, R.id.resume_list_name, R.id.resume_list_time),
                asList("机械工程师简历", "2024-04-20", "生产主管简历", "2024-03-15"));
        assertEquals(View.GONE, screen.findViewById(R.id.fm_no_list).getVisibility());
    }

    @Test
    public void deliveryRecordsShowTheUsersRecords() {
        Activity main = AppHost.loginAsCompany();
        Skip.toDeliveryRecord(main);
        CommonActivity screen = (CommonActivity) follow(main);
        assertTrue(screen.getTopFragment() instanceof DeliveryRecordFragment);
        expect(() -> rowTexts(screen, R.id.xt_zw, R.id.xt_company_name),
                asList("设备维护主管", "温州中瑞机电", "机械工程师", "乐清精密机械", "生产经理", "瑞安汽配集团"));
        // Only some rows carry these values, so containsAll checks that they are present, not
        // their order.
        assertTrue(rowTexts(screen, R.id.xt_fbqi, R.id.xt_xz).containsAll(asList("2023-12-05", "15000-20000")));

        ListView list = screen.findViewById(R.id.xListView);
        // For a ListView with a footer view, the adapter returns that footer view itself at the
        // last position, so the tap and the hint text below act on the footer the screen shows.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        tap(footer.findViewById(R.id.xlistview_footer_content));
        expect(() -> ((TextView) footer.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString(), "加载更多");
    }

    @Test
    public void receiveTabsAndPagerStayInStep() {
        Activity main = AppHost.loginAsCompany();
        ViewPager pager = main.findViewById(R.id.red_viewPager);
        assertTabs(main, pager, 0);
        // Tapping center, right, then left moves through pages 1, 2 and 0; (i + 1) % 3 gives that
        // sequence for i = 0, 1, 2.
        int[] taps = {R.id.center, R.id.right, R.id.left};
        for (int i = 0; i < taps.length; i++) {
            tap(main.findViewById(taps[i]));
            assertTabs(main, pager, (i + 1) % 3);
        }
        // The other direction: setting the pager's page must move the tab highlight too, including
        // back to a page shown before.
        for (int item : new int[]{1, 2, 1, 0}) {
            pager.setCurrentItem(item);
            assertTabs(main, pager, item);
        }
    }

    /**
     * Only the selected tab shows its underline and the pickerview_timebtn_nor colour; the other
     * two are GONE and text_black, and the tab index prefixes each failure message.
     */
    private static void assertTabs(Activity main, ViewPager pager, int selected) {
        assertEquals(selected, pager.getCurrentItem());
        int[] lines = {R.id.ud_left, R.id.ud_center, R.id.ud_right};
        int[] labels = {R.id.tv_left, R.id.tv_center, R.id.tv_right};
        for (int i = 0; i < 3; i++) {
            int colour = main.getResources().getColor(i == selected ? R.color.pickerview_timebtn_nor : R.color.text_black);
            assertEquals("tab " + i, i == selected ? View.VISIBLE : View.GONE, main.findViewById(lines[i]).getVisibility());
            assertEquals("tab " + i, colour, ((TextView) main.findViewById(labels[i])).getCurrentTextColor());
        }
    }

    /**
     * Starts the detail screen for a resume and user id, then returns once the top fragment's
     * m_datas field is no longer null, taken here as the resume having loaded.
     */
    private static CommonActivity openResume(Activity main, String resumeId, String userId) {
        Skip.toMyResume(main, resumeId, userId);
        CommonActivity detail = (CommonActivity) follow(main);
        // getDeclaredField finds only fields declared on the fragment's own class, so if the top
        // fragment lacks m_datas, field() throws instead of waiting.
        waitFor(() -> field(detail.getTopFragment(), "m_datas") != null);
        return detail;
    }

    /** The resume header: the second header of the detail list (after the refresh header). */
    private static View head(Activity detail) {
        ListView list = detail.findViewById(R.id.xListView);
        // A ListView with header views hands back the header view itself, so callers get the live
        // header, and views found in it, like the collect label, follow later changes.
        return list.getAdapter().getView(1, null, list);
    }

    /**
     * Looks only inside ReceiveFragment's child fragments and returns the first of the given
     * class; when none is attached it fails at once without waiting.
     */
    private static Fragment page(Activity main, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ReceiveFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(p)) {
                        return p;
                    }
                }
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Applicant names of the rows a received-resume page shows; none when it shows its empty page. */
    private static List<String> names(Fragment page) {
        // A page whose fm_mine list is not VISIBLE counts as empty even if its adapter still holds
        // rows.
        if (page.getView().findViewById(R.id.fm_mine).getVisibility() != View.VISIBLE) {
            return new ArrayList<>();
        }
        return rows(page.getView().findViewById(R.id.xListView), R.id.xt_zw);
    }

    private static List<String> rowTexts(Activity screen, int... ids) {
        return rows(screen.findViewById(R.id.xListView), ids);
    }

    private static List<String> rows(ListView list, int... ids) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yields an empty list; each row is built fresh by getView with no
        // convertView, and ids a row lacks add nothing, so output goes row by row, id by id, in
        // the order given.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            for (int id : ids) {
                TextView tv = row.findViewById(id);
                if (tv != null) {
                    out.add(tv.getText().toString());
                }
            }
        }
        return out;
    }

    /** A user's pull-to-refresh on the page's list. */
    private static void pull(Fragment page) {
        AppHost.pull(page.getView().findViewById(R.id.xListView));
    }

    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs what the click posted before the caller reads the screen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> void expect(Supplier<T> actual, T want) {
        // Polls until the value equals want; if waitFor gives up with an AssertionError,
        // assertEquals reads again so the failure shows expected and actual. equals is called on
        // want, so want must not be null.
        try {
            waitFor(() -> want.equals(actual.get()));
        } catch (AssertionError e) {
            assertEquals(want, actual.get());
        }
    }

    /**
     * Reads a field by name, private ones included; any reflection failure becomes a
     * RuntimeException.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
