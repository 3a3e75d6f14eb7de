/*
 * Static helpers that turn caller arguments and the logged-in user's data into a string map of
 * request fields and hand it to the caller's Async instance, which sends the request and reports
 * back through the supplied callback. Most methods read the user id, phone or name from
 * UserSession, so they only carry real identity values once a session exists. getSmsCode, login
 * and Register also send the Android device id of the application context. getUserLaw is the one
 * method that passes an explicit Gson Type and a typed TaskBack callback; sendImage uploads a file
 * instead of a map.
 */
package cn.galdeRex.app.task;

import cn.galdeRex.app.StoneApp;
import cn.galdeRex.app.bean.Announcement;
import cn.galdeRex.app.bean.BannerBeans;
import cn.galdeRex.app.bean.BaseProfileBean;
import cn.galdeRex.app.bean.IndustryBean;
import cn.galdeRex.app.bean.LawBean;
import cn.galdeRex.app.bean.ReceiveBean;
import cn.galdeRex.app.bean.RecordsBean;
import cn.galdeRex.app.bean.ResetBean;
import cn.galdeRex.app.bean.ResumeDetailBean;
import cn.galdeRex.app.bean.SmsCodeBean;
import cn.galdeRex.app.bean.UserBean;
import cn.galdeRex.app.bean.profileBlackBean;
import cn.galdeRex.app.bean.questionsBean;
import cn.galdeRex.app.bean.resumeListBean;
import cn.galdeRex.app.bean.topKeyBean;
import cn.galdeRex.app.bean.upImageBean;
import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.utils.AppUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.helper.StringUtil;

public class Task {

    private static final Gson gson = new GsonBuilder().create();
    /**
     * The account goes out under the "mobile" key, together with the device id.
     */
    public static void getSmsCode(Async<SmsCodeBean> task, String account, Async.ResultCallback listener) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", account);
        map.put("deviceId", AppUtil.getAndroidId(StoneApp.getApp()));
        task.postAsyn("http://www.service-host.example:18080/sms", map, listener);
    }

    /**
     * Uploads the file at the given local path through postFile; no parameter map is built, so no
     * user or device data goes with it.
     */
    public static void sendImage(final Async<upImageBean> task,String path,Async.ResultCallback listener) {
        task.postFile("http://www.service-host.example:18800/", path,listener);
    }

    public static void getBarnes(Async<BannerBeans> task, Async.ResultCallback listener) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns whatever getUserId returns into text, e.g. 42 becomes "42".
        map.put("userId", UserSession.getUserId() + "");
        task.postAsyn("http://www.service-host.example:18080/company/banners",map,listener);
    }

    public static void login(Async<UserBean> task, String mobile, String password, Async.ResultCallback listener) {
        Map<String, String> map = new HashMap<>();
        map.put("username",mobile);
        map.put("deviceId", AppUtil.getAndroidId(StoneApp.getApp()));
        map.put("password", password);
        // Fixed flag, also sent by RestPassWord but not by Register.
        map.put("companyUser", "1");
        task.postAsyn("http://www.service-host.example:18080/user/login", map, listener);
    }

    /**
     * Same fields as login plus the SMS code, but with no companyUser flag.
     */
    public static void Register(Async<UserBean> task, String Moblie, String SmsCode, String psw, Async.ResultCallback listener){
        Map<String, String> map = new HashMap<>();
        map.put("username",Moblie);
        map.put("smsCode",SmsCode);
        map.put("deviceId",AppUtil.getAndroidId(StoneApp.getApp()));
        map.put("password", psw);
        task.postAsyn("http://www.service-host.example:18080/register", map, listener);
    }

    /**
     * Copies the profile bean field by field; id and userId are concatenated with "" so non-string
     * values are sent as text.
     */
    public static void AddProfile(Async<profileBlackBean> task, BaseProfileBean.DataBean bean, Async.ResultCallback listener) {
        Map<String,String> params = new HashMap<>();
        params.put("id", bean.getId()+"");
        params.put("age", bean.getAge());
        params.put("birthday", bean.getBirthday());
        params.put("disable", bean.getDisable());
        params.put("email", bean.getEmail());
        params.put("expectSalary", bean.getExpectSalary());
        params.put("idNo", bean.getIdNo());
        params.put("mobile", bean.getMobile());
        params.put("sex", bean.getSex());
        params.put("userName", bean.getUserName());
        params.put("workArea", bean.getWorkArea());
        params.put("workTime", bean.getWorkTime());
        params.put("userId", bean.getUserid() + "");
        // The photo comes from the session avatar, not from the bean, so a changed avatar must
        // already be in UserSession before this call.
        params.put("photoUrl", UserSession.getUserAvatar() + "");
        task.postAsyn("http://www.service-host.example:18080/profile", params, listener);
    }
    /**
     * The sent "operate" value depends only on state: 1 gives "1", any other value (0, 2, -1)
     * gives "0". The user id key here is lowercase "userid".
     */
    public static void companyCollect(Async<profileBlackBean> task,String resumeId,String operate,int state, Async.ResultCallback listener) {
        Map<String,String> map = new HashMap<>();
        map.put("resumeId",resumeId);
        map.put("userid",UserSession.getUserId() + "");
        if (state == 1) {
            map.put("operate", "1");
        } else {
            map.put("operate", "0");
        }
        task.postAsyn("http://www.service-host.example:18080/company/resume/operate", map, listener);
    }
    public static void getUserLaw(Async<List<LawBean>> task, String Userid, Async.TaskBack<List<LawBean>> listener) {
        // The anonymous TypeToken subclass keeps the full generic type
        // ExecResult<ArrayList<LawBean>> at runtime, which erasure would otherwise lose, so Async
        // can parse the list element type.
        Type token = new TypeToken<ExecResult<ArrayList<LawBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("userId", Userid);
        task.task("http://www.service-host.example:18080/law", map, token, listener);
    }

    public static void getIndustry(Async<IndustryBean> task,Async.ResultCallback listener) {
        Map<String,String> map = new HashMap<>();
        // Fixed paging: one request for the first 120 entries starting at offset 0.
        map.put("length","120");
        map.put("offset","0");
        task.postAsyn("http://www.service-host.example:18080/industry",map,listener);
    }
    public static void getComQuestions(Async<questionsBean> task, String source, String keyword, Async.ResultCallback listener) {
        Map<String,String> map = new HashMap<>();
        map.put("userId", "" + UserSession.getUserId());
        map.put("userMobile", UserSession.getUserPhone() + "");
        map.put("userName", UserSession.getName());
        // jsoup's isBlank treats null, "" and whitespace-only text as blank, so source is left out
        // in those cases. keyword below is put even when null.
        if (!StringUtil.isBlank(source)) {
            map.put("source", source);
        }
        map.put("keyword", keyword);
        task.postAsyn("http://www.service-host.example:18080//company/questions", map, listener);
    }
    /**
     * isExpert is forwarded unchanged as the "source" field.
     */
    public static void getAnnouncement(Async<Announcement> task,String isExpert,Async.ResultCallback callBack) {
        Map<String,String> map = new HashMap<>();
        map.put("userId",UserSession.getUserId() + "");
        map.put("source",isExpert);
        task.postAsyn("http://www.service-host.example:18080/announcement",map,callBack);
    }

    public static void RestPassWord(Async<ResetBean> task, String phone, String password, String SmsCode, Async.ResultCallback listener){
        Map<String,String> map = new HashMap<>();
        map.put("companyUser","1");
        map.put("username",phone);
        map.put("password",password);
        map.put("smsCode",SmsCode);
        task.postAsyn("http://www.service-host.example:18080/password",map,listener);
    }

    /**
     * userMobile is put without +"", so a null phone stays null here, whereas methods that append
     * "" send the text "null".
     */
    public static void getAllReceive(Async<ReceiveBean> task, String keyword, Async.ResultCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("keyword",keyword);
        map.put("userId",UserSession.getUserId() + "");
        map.put("userMobile",UserSession.getUserPhone());
        task.postAsyn("http://www.service-host.example:18080/company/receive",map,callBack);
    }
    /**
     * Sends only the session identity fields: user id, phone and name.
     */
    public static void getRecords(Async<RecordsBean> task,String recitfy,Async.ResultCallback listener){
        Map<String,String> map = new HashMap<>();
        map.put("userId",UserSession.getUserId() + "");
        map.put("userMobile",UserSession.getUserPhone());
        map.put("userName",UserSession.getName());

        task.postAsyn("http://www.service-host.example:18080//records",map,listener);
    }
    /**
     * operate and style are forwarded as given, with the session user id.
     */
    public static void getFavorites(Async<ReceiveBean> task,String operate,String style,Async.ResultCallback listener) {
        Map<String,String> params=new HashMap<String, String>();
        params.put("operate",operate);
        params.put("style",style);
        params.put("userId", UserSession.getUserId()+"");

        task.postAsyn("http://www.service-host.example:18080/company/resume",params,listener);
    }
    public static void getTopkey(Async<topKeyBean> task,Async.ResultCallback listener) {
        Map<String,String> map = new HashMap<>();
        map.put("username", UserSession.getName());
        map.put("userId", UserSession.getUserId()+"");
        task.postAsyn("http://www.service-host.example:18080/topkey", map, listener);
    }
    /**
     * The request body is built from the session identity alone.
     */
    public static void getProfileDetail(Async<BaseProfileBean> task,String profileType, Async.ResultCallback listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserSession.getUserId());
        params.put("userMobile", "" + UserSession.getUserPhone());
        params.put("userName", UserSession.getName());
        task.postAsyn("http://www.service-host.example:18080/profile/detail",params,listener);
    }
    /**
     * userId here is the id passed in by the caller, while the session user's own id goes out as
     * companyUserId.
     */
    public static void getResumeDetail(Async<ResumeDetailBean> task,String pid,String userid,Async.ResultCallback listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("resumeId", pid);
        UserSession.getUserPhone();
        params.put("userMobile", "" + UserSession.getUserPhone());
        params.put("userName", UserSession.getName());
        params.put("companyUserId", "" + UserSession.getUserId());
        task.postAsyn("http://www.service-host.example:18080/resume/detail", params, listener);
    }

    public static void getResumeList(Async<resumeListBean> task,Async.ResultCallback listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserSession.getUserId());
        params.put("userMobile", "" + UserSession.getUserPhone());
        params.put("userName", UserSession.getName());
        task.postAsyn("http://www.service-host.example:18080/resume/list", params, listener);
    }
    /**
     * companyName and companyId reuse the session name and user id, so they always equal userName
     * and userId in the same request.
     */
    public static void askQuestion(Async<profileBlackBean> task,String question, String mAddress, String mobile, String contact, String isExpert, Async.ResultCallback listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.getUserId() + "");
        params.put("userMobile", UserSession.getUserPhone() + "");
        params.put("contacter", contact);
        params.put("contactAddress", mAddress);
        params.put("contactMobile", mobile);
        params.put("source", isExpert);
        params.put("userName", UserSession.getName());
        params.put("question", question);
        params.put("companyName", UserSession.getName());
        params.put("companyId", "" + UserSession.getUserId());
        task.postAsyn("http://www.service-host.example:18080/ask",params,listener);
    }
}
