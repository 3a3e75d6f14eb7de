/*
 * Login and registration response whose Serializable DataBean carries the signed-in user's id,
 * token, mobile number, name and photo address, all read through getters.
 */
package cn.galdeRex.app.bean;

import java.io.Serializable;

/**
 * 登录 / 注册的返回：data 中是登录用户（token、id、手机号、姓名、头像）
 */
public class UserBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        /**
         * UserSession treats a non-empty stored token as logged in, so this is the value that
         * matters once it is saved through setToken.
         */
        private String token;
        private String mobile;
        private String userName;
        private String photoUrl;

        public int getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
