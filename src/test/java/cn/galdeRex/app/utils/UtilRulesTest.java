/*
 * Tests the app's utility helpers against fixed inputs: city JSON grouped by the pinyin letter of
 * each city, two detail bean types grouped and summed, result-code texts, MD5 hashes, date and
 * duration text, and DES output decrypted with the JDK's own cipher. Every input is built inside
 * its test, so the tests share no state. The helper rows() flattens address beans to
 * name:type:pinyin strings, so whole lists compare in one assertion.
 */
package cn.galdeRex.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import cn.galdeRex.app.bean.AdressBean;
import cn.galdeRex.app.bean.jxqDetailBean;
import cn.galdeRex.app.bean.tyjDetailBean;
import cn.galdeRex.app.task.MD5;
import cn.galdeRex.app.task.ResultCode;

/** JsonUtil, ResultCode, MD5, DateUtils, DESUtil. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /**
     * org.json's parser accepts these single quotes. Two provinces hold four cities; 南京 has an
     * empty subArea, which checks that a city without districts still gets a group and an empty
     * child list.
     */
    private static final String CITIES = "{'location':[{'name':'浙江','subArea':["
            + "{'name':'温州','geoCode':'0577','subArea':[{'name':'龙湾','geoCode':'057703'},{'name':'鹿城','geoCode':'057702'}]},"
            + "{'name':'杭州','geoCode':'0571','subArea':[{'name':'西湖','geoCode':'057106'}]}]},"
            + "{'name':'江苏','subArea':[{'name':'南京','geoCode':'025','subArea':[]},"
            + "{'name':'无锡','geoCode':'0510','subArea':[{'name':'滨湖','geoCode':'051011'}]}]}]}";

    @Test
    public void jsonUtilGroupsCitiesByPinyinLetter() throws Exception {
        JsonUtil util = new JsonUtil();
        // The city JSON goes in as a string under data, so JsonUtil must parse the data string a
        // second time.
        String json = new JSONObject().put("data", CITIES).toString();
        // Provinces drop out and cities are ordered by pinyin letter, H, N, W, W; each group row
        // has type 1 and its letter as pinyin.
        assertEquals(Arrays.asList("杭州:1:H", "南京:1:N", "温州:1:W", "无锡:1:W"), rows(util.getGroupList(json)));
        List<List<String>> children = new ArrayList<>();
        for (List<AdressBean> c : util.getChildList(json)) {
            children.add(rows(c));
        }
        // Child lists line up with the group list by index; each district carries its city's name
        // before its own, type 2 and no pinyin.
        assertEquals(Arrays.asList(Collections.singletonList("杭州 西湖:2:null"), Collections.emptyList(),
                Arrays.asList("温州 龙湾:2:null", "温州 鹿城:2:null"), Collections.singletonList("无锡 滨湖:2:null")), children);
        // getAdressBeans gives each city followed directly by its districts.
        assertEquals(Arrays.asList("杭州:1:H", "杭州 西湖:2:null", "南京:1:N", "温州:1:W", "温州 龙湾:2:null",
                "温州 鹿城:2:null", "无锡:1:W", "无锡 滨湖:2:null"), rows(util.getAdressBeans(json)));

        List<AdressBean> grouped = util.getAdressBeans2(json);
        List<String> kinds = new ArrayList<>();
        for (AdressBean b : grouped) {
            kinds.add(b.type == 1 ? "#" + b.pinyin : b.name);
        }
        assertEquals(Arrays.asList("#H", "杭州", "#N", "南京", "#W", "温州", "无锡"), kinds);
        // Index 5 is 温州 (#H, 杭州, #N, 南京, #W, 温州); here its districts hang off areals with type 0,
        // not 2.
        assertEquals(Arrays.asList("温州 龙湾:0:null", "温州 鹿城:0:null"), rows(grouped.get(5).areals));

        String broken = new JSONObject().put("data", "{'location':[{'name':'浙江','subArea':[{'name':'温州','geoCode':'0577',"
                + "'subArea':[]}]},{'name':'上海'}]}").toString();
        // 上海 has no subArea, yet 温州 from the well-formed province is still returned; input that is
        // not JSON gives an empty list, not an exception.
        assertEquals(Collections.singletonList("温州:1:W"), rows(util.getGroupList(broken)));
        assertTrue(util.getAdressBeans("not json").isEmpty());
    }

    @Test
    public void jsonUtilGroupsTyjAndJxqRowsAndSumsAmounts() {
        String rows = "[{'status':1,'groupId':1,'amount':1.5},{'status':0,'groupId':1,'amount':9},"
                + "{'status':2,'groupId':1,'amount':1.5},{'status':3,'groupId':2,'amount':9},{'status':1,'groupId':2,'amount':2}]";
        JsonUtil util = new JsonUtil();
        List<tyjDetailBean> tyj = new Gson().fromJson(rows, new TypeToken<List<tyjDetailBean>>() {}.getType());
        List<tyjDetailBean> all = util.getDetail(tyj, -1);
        List<String> shape = new ArrayList<>();
        for (tyjDetailBean b : all) {
            shape.add(b.getNewType() + ":" + b.getGroupId());
        }
        // Rows stay grouped by groupId; the first row of each group gets new type 1 and the rest
        // 2.
        assertEquals(Arrays.asList("1:1", "2:1", "2:1", "1:2", "2:2"), shape);
        // 5.0 is 1.5 + 1.5 + 2: the two rows of 9, with status 0 and 3, are not counted.
        assertEquals(5.0, util.gettyjCount(all), 0);
        // With 2 instead of -1, two rows come back, the first marked new type 1 and the second the
        // status-2 row.
        List<tyjDetailBean> second = util.getDetail(tyj, 2);
        assertEquals(2, second.size());
        assertEquals(1, second.get(0).getNewType());
        assertEquals(2, second.get(1).getStatus());

        // Inserts a row with status 1, group 2 and no amount before the last row, giving six jxq
        // rows.
        String jxqRows = rows.replace("{'status':1,'groupId':2,", "{'status':1,'groupId':2},{'status':1,'groupId':2,");
        List<jxqDetailBean> jxq = new Gson().fromJson(jxqRows, new TypeToken<List<jxqDetailBean>>() {}.getType());
        List<jxqDetailBean> kept = util.getjxqDetail(jxq, -1);
        assertEquals(6, kept.size());
        // Index 3 is the first row of group 2, so it gets new type 1.
        assertEquals(1, kept.get(3).getNewType());
        assertEquals(3.0, util.getjxqCount(kept), 0);
        assertEquals(1.5, util.getjxqCount(util.getjxqDetail(jxq, 2)), 0);
    }

    @Test
    public void resultCodeTextIsFoundByFieldName() {
        // Known codes give their text; 20029 and 12345 give null, not a default text.
        assertEquals("操作成功", ResultCode.getResultText(0));
        assertEquals("Token失效", ResultCode.getResultText(21014));
        assertEquals("手机号码格式不正确", ResultCode.getResultText(21029));
        assertNull(ResultCode.getResultText(20029));
        assertNull(ResultCode.getResultText(12345));
    }

    @Test
    public void md5GivesUppercaseHexOfUtf8() {
        // Uppercase hex of the UTF-8 bytes; the empty string gives the standard empty-input MD5,
        // and null gives null instead of throwing.
        assertEquals("21232F297A57A5A743894A0E4A801FC3", MD5.md5("admin"));
        assertEquals("A7BAC2239FCDCB3A067903D8077C4A07", MD5.md5("中文"));
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", MD5.md5(""));
        assertNull(MD5.md5(null));
    }

    @Test
    public void dateUtilsCutAndShowTimes() throws Exception {
        // subTimeString keeps the date before the space, leaves a bare date as it is and turns
        // null into an empty string.
        assertEquals("2015-03-01", DateUtils.subTimeString("2015-03-01 08:00:00"));
        assertEquals("2015-03-01", DateUtils.subTimeString("2015-03-01"));
        assertEquals("", DateUtils.subTimeString(null));

        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 7);
        day.set(Calendar.MINUTE, 5);
        // A time earlier today shows as HH:mm.
        assertEquals("07:05", DateUtils.getMCurrentTime(full.format(day.getTime())));
        // Moves the date to 1 or 2 January, whichever is not today (on 1 January it picks 2
        // January), so it stays in this year but on another day, which shows as MM-dd.
        day.set(Calendar.DAY_OF_YEAR, day.get(Calendar.DAY_OF_YEAR) == 1 ? 2 : 1);
        assertEquals(new SimpleDateFormat("MM-dd", Locale.CHINA).format(day.getTime()),
                DateUtils.getMCurrentTime(full.format(day.getTime())));
        // A time from another year shows its date; text that is not a date, like 昨天, and the empty
        // string come back unchanged.
        assertEquals("2015-03-01", DateUtils.getMCurrentTime("2015-03-01 08:00:00"));
        assertEquals("2015-03-01", DateUtils.getMCurrentTime("2015-03-01"));
        assertEquals("昨天", DateUtils.getMCurrentTime("昨天"));
        assertEquals("", DateUtils.getMCurrentTime(""));

        // 3723000 ms is 3723 s, or 1 h 2 min 3 s; 90001000 ms is 90001 s, one day of 86400 s plus
        // 3601 s, shown as 1天01:00:01; 999 ms rounds down to 00:00:00.
        assertEquals("01:02:03", DateUtils.getShortTime(3723000));
        assertEquals("1天01:00:01", DateUtils.getShortTime(90001000));
        assertEquals("00:00:00", DateUtils.getShortTime(999));
    }

    @Test
    public void desUtilEncryptsWithTheKeysFirstEightBytes() throws Exception {
        String token = "token-abc 令牌";
        String hex = DESUtil.encrypt(token, "DES_KEY_PLACEHOLDER");
        // The output is uppercase hex in whole 16-digit blocks, since DES encrypts 8-byte blocks
        // and PKCS5 padding fills the last one.
        assertTrue(hex, hex.matches("([0-9A-F]{16})+"));
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // Decrypting with a DES/ECB/PKCS5 cipher keyed by only the key's first eight bytes
        // recovers the token, Chinese included, so DESUtil must use that mode and UTF-8.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("DES_KEY_".getBytes(StandardCharsets.UTF_8))));
        assertEquals(token, new String(cipher.doFinal(bytes), StandardCharsets.UTF_8));
    }

    private static List<String> rows(List<AdressBean> beans) {
        List<String> out = new ArrayList<>();
        for (AdressBean b : beans) {
            out.add(b.name + ":" + b.type + ":" + b.pinyin);
        }
        return out;
    }
}
