/*
 * Message entry with display helpers: a formatted time, the raw content and a drawable chosen by
 * read state.
 */
package cn.galdeRex.app.bean;

import cn.galdeRex.app.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PersonalMessageBean implements Serializable {

    private static final long serialVersionUID = -4025188515420327195L;

    public int id;
    public String content;
    public long addTime;
    public int action;
    public String ext;
    public String url;
    public int isRead;

    public String formatTime() {
        // addTime is read as epoch milliseconds and formatted in the device's default time zone,
        // to the minute, with seconds dropped. A new formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(addTime));
    }
    
    public String descDisplay() {
        return content;
    }

    public int statusRes() {
        // Only isRead equal to 0 selects the open drawable. Any other value, including unexpected
        // ones, selects the closed drawable.
        return isRead == 0 ? R.drawable.find_message_status_open : R.drawable.find_message_status_close;
    }

}
