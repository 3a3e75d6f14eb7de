/*
 * Response bean that holds one user's basic profile in a nested DataBean. Only DataBean is marked
 * Serializable, so that inner object is the part to put into an intent. Most fields have setters,
 * so an edited copy can be built from a loaded one. age, email and disable have only getters.
 */
package cn.galdeRex.app.bean;

import java.io.Serializable;

/**
 * 基本资料：data 为资料详情，sex 为 "1" 男、其他 女，userid 为用户 id；作为 intent 参数传递，需可序列化
 */
public class BaseProfileBean extends BaseBean {

    /**
     * Holds the whole profile; the outer bean itself adds nothing beyond this field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Implements Serializable so it can be passed as an intent extra on its own.
     */
    public static class DataBean implements Serializable {
        /**
         * Two separate numeric ids, id and userid, are kept; as ints they read 0 when unset rather
         * than null.
         */
        private int id;
        private int userid;
        private String userName;
        /**
         * Sex is stored as a string code rather than a boolean or enum; see the class comment for
         * its values.
         */
        private String sex;
        /**
         * Age is a string with no setter, so edits to the birthday do not update it.
         */
        private String age;
        private String birthday;
        private String mobile;
        private String idNo;
        /**
         * Email can be read but has no setter.
         */
        private String email;
        /**
         * disable is a string flag with only a getter.
         */
        private String disable;
        private String workTime;
        private String workArea;
        /**
         * Expected salary is free text, not a number, so no arithmetic is done on it here.
         */
        private String expectSalary;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getEmail() {
            return email;
        }

        public String getDisable() {
            return disable;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }

        public String getWorkArea() {
            return workArea;
        }

        public void setWorkArea(String workArea) {
            this.workArea = workArea;
        }

        public String getExpectSalary() {
            return expectSalary;
        }

        public void setExpectSalary(String expectSalary) {
            this.expectSalary = expectSalary;
        }
    }
}
