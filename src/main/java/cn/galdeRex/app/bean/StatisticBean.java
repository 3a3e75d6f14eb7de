/*
 * Records a user action for statistics. onEvent turns its extra arguments into a JSON string and
 * passes it to a private step that lazily fetches a database helper. toString renders an instance
 * as JSON with camelCase keys. The private constructor fills the user and device fields from
 * UserSession and AppInfo at creation time.
 */
package cn.galdeRex.app.bean;

import android.text.TextUtils;

import cn.galdeRex.app.constant.AppInfo;
import cn.galdeRex.app.constant.UserSession;

import com.google.gson.JsonObject;

import java.io.Serializable;

import luki.x.XParser;
import luki.x.base.IDBHelper;
import luki.x.db.annotation.TableVersion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行为统计
 */
@TableVersion(74)
public class StatisticBean implements Serializable {
    
    private static final long serialVersionUID = -3264110394335132442L;
    
    /**
     * Shared by all calls, and fetched from XParser only once, on the first event with a non-empty
     * action type.
     */
    private static IDBHelper dbHelper;
    
    public String username;
    public String user_id;
    public String device_type = "2";
    public String device_serial_id;
    public String ident_id; // 识别ID
    public String action_type; // 事件的标示(功能的代号)
    public String ext; // 存放该事件额外的参数
    public long timestamp; // 发生的时间戳(s)
    
    public StatisticBean() {
        
    }
    
    private StatisticBean(String ident_id, String action_type, String ext) {
        String phone = UserSession.getUserPhone();
        // A null or empty phone becomes "", so username is never null.
        this.username = TextUtils.isEmpty(phone) ? "" : phone;
        this.user_id = "" + UserSession.getUserId();
        this.device_serial_id = AppInfo.ANDROID_ID;
        // Integer division cuts milliseconds to whole seconds; for example, 5999 ms becomes 5.
        this.timestamp = System.currentTimeMillis() / 1000; // s
        this.ident_id = ident_id;
        this.action_type = action_type;
        this.ext = ext;
    }
    
    private static void onEvent(String ident_id, String action_type, String ext) {
        // Events without an action type are dropped before the database helper is touched.
        if (!TextUtils.isEmpty(action_type)) {
            if (dbHelper == null)
                dbHelper = XParser.INSTANCE.getDBHelper();
        }
    }
    
    /**
     * Arguments are read as key/value pairs: ("page", 3, "tab", "a") gives {"page":"3","tab":"a"}.
     * A single argument becomes {"id":...}, and null or no arguments give {}. With more than one
     * argument, callers must pass an even number of non-null values.
     */
    public static void onEvent(String ident_id, String action_type, Object... args) {
        JsonObject param = new JsonObject();
        if (args != null) {
            if (args.length > 1) {
                // args are read as key/value pairs
                for (int i = 0; i < args.length; i++) {
                    // The index advances twice per pass, once in the body for the value and once
                    // in the loop header for the next key.
                    param.addProperty(args[i].toString(), args[++i].toString());
                }
            } else if (args.length == 1) {
                param.addProperty("id", args[0].toString());
            }
        }
        // Three String arguments match the private non-varargs overload first, so this call does
        // not recurse into itself.
        onEvent(ident_id, action_type, param.toString());
    }
    
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceType", device_type);
            json.put("deviceSerialId", device_serial_id);
            json.put("userId", user_id);
            json.put("username", username);
            json.put("identId", ident_id);
            json.put("actionType", action_type);
            json.put("ext", ext);
            // org.json drops a key whose value is null. If a put throws, the keys added so far are
            // still returned.
            json.put("actionTime", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
    
}
