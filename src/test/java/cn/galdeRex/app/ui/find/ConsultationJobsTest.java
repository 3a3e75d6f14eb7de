/*
 * Tests of the find tab's consultation screens against AppHost's server, which is reset before
 * each test. They cover listing per kind, keyword search and the team tiles that need a login.
 * They also cover asking a question, seeing one's own questions and paging that shows five rows
 * first. findTab logs in and opens the tab, and open clicks a view and follows to the
 * CommonActivity it starts. rows and view read the fragment's ListView through its adapter. Each
 * click is followed by a waitFor, so work posted by the click runs before views are read.
 */
package cn.galdeRex.app.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.galdeRex.app.AppHost;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.CommonActivity;
import cn.galdeRex.app.R;
import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.ui.fragment.LoginFragment;
import cn.galdeRex.app.ui.mine.MyFwdFragment;
import cn.galdeRex.app.ui.mine.MyzxAdd;
import cn.galdeRex.app.ui.mine.QuestFragment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConsultationJobsTest {

    /**
     * The index of each title is the kind number passed as _TYPE and used in the tile table, so
     * its order must match the kinds array.
     */
    private static final String[] TITLES = {"技术咨询", "电工咨询", "模具咨询", "物流咨询", "电镀咨询", "家电咨询"};

    @Before
    public void setUp() {
        AppHost.resetServer();
    }

    @Test
    public void findTabOpensEachKindAndTheTeam() {
        Activity main = findTab();
        // Kind i must open LegalAdviceFragment with _TYPE String.valueOf(i) and with TITLES[i] as
        // its title.
        int[] kinds = {R.id.find_js, R.id.find_dg, R.id.find_mj, R.id.find_wl, R.id.find_dd, R.id.find_jd};
        for (int i = 0; i < kinds.length; i++) {
            BaseFragment list = open(main, kinds[i]).getTopFragment();
            assertTrue(list instanceof LegalAdviceFragment);
            assertEquals(String.valueOf(i), list.getArguments().getString("_TYPE"));
            assertEquals(TITLES[i], text(list, R.id.titlebar_tv));
            AppHost.waitFor(() -> !rows(list).isEmpty());
        }
        assertTrue(open(main, R.id.find_fwd).getTopFragment() instanceof MyFwdFragment);
    }

    @Test
    public void consultationListShowsKindAndSearchesByKeyword() {
        BaseFragment list = open(findTab(), R.id.find_js).getTopFragment();
        // This kind has seven questions in all, but only the first five load at first.
        AppHost.waitFor(() -> rows(list).size() == 5);
        assertEquals("淬火后的零件开裂是什么原因？", rows(list).get(0));
        ((TextView) view(list, R.id.serach)).setText("原因");
        click(view(list, R.id.bt_serach));
        AppHost.waitFor(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("淬火后的零件开裂是什么原因？", "数控车床加工的零件尺寸忽大忽小，是什么原因？"), rows(list));
    }

    @Test
    public void teamTilesShowKindAnnouncementAndQuestionsOnlyWhenLoggedIn() {
        CommonActivity team = open(findTab(), R.id.find_fwd);
        // Each entry holds a tile's view id, its index into TITLES and the question expected first
        // in its list.
        Object[][] tiles = {{R.id.rl_bm, 0, "淬火后的零件开裂是什么原因？"}, {R.id.rl_dg, 1, "漏电保护器频繁跳闸怎么办？"}, {R.id.rl_mj, 2, "模具冷却水路堵塞怎么清理？"},
                {R.id.rl_wl, 3, "小批量零件发货选哪种物流更省？"}, {R.id.rl_dd, 4, "镀锌层发黑是什么原因？"},
                {R.id.rl_jd, 5, "洗衣机脱水时剧烈抖动怎么办？"}};
        for (Object[] tile : tiles) {
            click(team.findViewById((Integer) tile[0]));
            BaseFragment kind = team.getTopFragment();
            assertTrue(kind instanceof LegalAdviceFragment3);
            String title = TITLES[(Integer) tile[1]];
            assertEquals(title, text(kind, R.id.titlebar_tv));
            // Both the list and the announcement in tv_content load asynchronously; the
            // announcement starts with the title and a full-width colon.
            AppHost.waitFor(() -> !rows(kind).isEmpty() && !text(kind, R.id.tv_content).isEmpty());
            assertEquals(tile[2], rows(kind).get(0));
            assertTrue(text(kind, R.id.tv_content).startsWith(title + "："));
            // Going back must reach MyFwdFragment again before the next tile is clicked.
            team.onBackPressed();
            AppHost.waitFor(() -> team.getTopFragment() instanceof MyFwdFragment);
        }
        // Once logged out, a tile opens LoginFragment instead of its kind.
        UserSession.logout();
        click(team.findViewById(R.id.rl_dg));
        assertTrue(team.getTopFragment() instanceof LoginFragment);
    }

    @Test
    public void askedQuestionReloadsBothListsAndBlankNameSendsNothing() {
        Activity main = findTab();
        CommonActivity kinds = open(main, R.id.find_dg);
        BaseFragment list = kinds.getTopFragment();
        CommonActivity team = open(main, R.id.find_fwd);
        click(team.findViewById(R.id.rl_dg));
        BaseFragment teamList = team.getTopFragment();
        // The same kind is open twice, in the kind list and the team list, and both start with two
        // questions.
        AppHost.waitFor(() -> rows(list).size() == 2 && rows(teamList).size() == 2);
        click(view(list, R.id.wallet_submit));
        BaseFragment add = kinds.getTopFragment();
        assertTrue(add instanceof MyzxAdd);
        String question = "配电箱接地电阻多少合格？";
        ((TextView) view(add, R.id.add_lxfs)).setText("13800000000");
        ((TextView) view(add, R.id.add_dz)).setText("浙江 温州");
        ((TextView) view(add, R.id.xe_gznr)).setText(question);
        // The name is still empty, so submitting only shows a toast and the form stays on top.
        click(view(add, R.id.wallet_submit));
        assertEquals("姓名不能为空", AppHost.toast());
        assertSame(add, kinds.getTopFragment());
        ((TextView) view(add, R.id.add_xm)).setText("王工");
        click(view(add, R.id.wallet_submit));
        // A successful submit pops back to the list, and both open lists reload to three rows with
        // the new question first.
        AppHost.waitFor(() -> kinds.getTopFragment() == list && rows(list).size() == 3 && rows(teamList).size() == 3);
        assertEquals("法律问题提交成功", AppHost.toast());
        assertEquals(question, rows(list).get(0));
        assertEquals(question, rows(teamList).get(0));
        // A frequency of exactly 1 shows the reload replaced the rows rather than adding the
        // question twice.
        assertEquals(1, Collections.frequency(rows(list), question));
    }

    @Test
    public void myQuestionsFromMineTabShowOnlyOwnQuestions() {
        Activity main = AppHost.loginAsCompany();
        click(main.findViewById(R.id.main_mine_layout));
        AppHost.waitFor(() -> main.findViewById(R.id.rl_zh) != null);
        click(main.findViewById(R.id.rl_zh));
        BaseFragment mine = ((CommonActivity) AppHost.follow(main)).getTopFragment();
        assertTrue(mine instanceof QuestFragment);
        // Only the logged-in user's questions are listed, in the order checked below.
        AppHost.waitFor(() -> !rows(mine).isEmpty());
        assertEquals(Arrays.asList("洗衣机脱水时剧烈抖动怎么办？", "模具冷却水路堵塞怎么清理？", "漏电保护器频繁跳闸怎么办？",
                "淬火后的零件开裂是什么原因？", "新员工安全培训需要包含哪些内容？", "车间空压机噪音太大，有什么降噪办法？"), rows(mine));
    }

    @Test
    public void firstFiveThenMoreOnlyWhenMoreThanFive() {
        Activity main = findTab();
        BaseFragment law = open(main, R.id.find_js).getTopFragment();
        // Trace: five rows first; rl_more appends the remaining two to make seven, and a second
        // rl_more adds nothing.
        AppHost.waitFor(() -> rows(law).size() == 5);
        click(view(law, R.id.rl_more));
        assertEquals(Arrays.asList("淬火后的零件开裂是什么原因？", "焊接件变形如何控制？", "新员工安全培训需要包含哪些内容？",
                "老旧机床能否加装数显装置？", "铝合金件攻丝经常断丝锥，怎么改善？", "车间空压机噪音太大，有什么降噪办法？",
                "数控车床加工的零件尺寸忽大忽小，是什么原因？"), rows(law));
        click(view(law, R.id.rl_more));
        assertEquals(7, rows(law).size());
        // Searching with an empty keyword reloads the list back to the first five, after which
        // rl_more again yields seven.
        click(view(law, R.id.bt_serach));
        AppHost.waitFor(() -> rows(law).size() == 5);
        click(view(law, R.id.rl_more));
        assertEquals(7, rows(law).size());
        BaseFragment few = open(main, R.id.find_dg).getTopFragment();
        AppHost.waitFor(() -> rows(few).size() == 2);
        // A kind with only two questions shows no more after rl_more.
        click(view(few, R.id.rl_more));
        assertEquals(2, rows(few).size());

        // With the server stopped, fresh screens load nothing, and rl_more must still leave their
        // lists empty.
        StubServer.stop();
        BaseFragment unanswered = open(main, R.id.find_js).getTopFragment();
        click(view(unanswered, R.id.rl_more));
        assertTrue(rows(unanswered).isEmpty());
        CommonActivity team = open(main, R.id.find_fwd);
        click(team.findViewById(R.id.rl_dg));
        click(view(team.getTopFragment(), R.id.rl_more));
        assertTrue(rows(team.getTopFragment()).isEmpty());
    }

    private static Activity findTab() {
        Activity main = AppHost.loginAsCompany();
        click(main.findViewById(R.id.main_find_layout));
        AppHost.waitFor(() -> main.findViewById(R.id.find_js) != null);
        return main;
    }

    private static CommonActivity open(Activity from, int id) {
        click(from.findViewById(id));
        return (CommonActivity) AppHost.follow(from);
    }

    /**
     * waitFor is given a condition that is already true, so whatever it does before checking
     * happens after every click.
     */
    private static void click(View v) {
        v.performClick();
        AppHost.waitFor(() -> true);
    }

    private static String text(BaseFragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    /** A view of the fragment, also in its list's header and footer rows. */
    private static View view(BaseFragment f, int id) {
        View v = f.getView().findViewById(id);
        ListView list = f.getView().findViewById(R.id.xListView);
        ListAdapter a = list == null ? null : list.getAdapter();
        // The loop stops as soon as the view is found, and only header and footer rows are built.
        // For example, 1 header, 5 rows and 1 footer give a count of 7, so only i = 0 and i = 6
        // are checked.
        for (int i = 0; v == null && a != null && i < a.getCount(); i++) {
            if (i < list.getHeaderViewsCount() || i >= a.getCount() - list.getFooterViewsCount()) {
                v = a.getView(i, null, list).findViewById(id);
            }
        }
        return v;
    }

    /** The questions the fragment's list shows, row by row. */
    private static List<String> rows(BaseFragment f) {
        ListView list = f.getView().findViewById(R.id.xListView);
        ListAdapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        // Only the rows between the headers and the footers are read; each is built fresh with a
        // null convertView, and its xt_tw text is taken.
        for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
            out.add(((TextView) a.getView(i, null, list).findViewById(R.id.xt_tw)).getText().toString());
        }
        return out;
    }
}
