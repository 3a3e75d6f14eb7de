/*
 * Response bean for one resume's full detail. The outer DataBean holds the job seeker's personal
 * fields and a nested ResumeBean. Both nested classes are marked Serializable, so a DataBean can
 * travel in an intent with its resume attached. ResumeBean stores its repeated sections as
 * numbered flat fields rather than lists, so fields sharing a number belong together. Every field
 * is a string with only a getter.
 */
package cn.galdeRex.app.bean;

import java.io.Serializable;

/**
 * 简历详情：data 为求职者信息，data.resume 为三段工作经历、三段教育经历和三个证书；作为 intent 参数传递，需可序列化
 */
public class ResumeDetailBean extends BaseBean {

    /**
     * Holds the whole detail; callers reach the resume through getData().getResume().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable so it can be passed as an intent extra together with its nested resume.
     */
    public static class DataBean implements Serializable {
        private String userName;
        private String birthday;
        private String expectSalary;
        /**
         * The photo is an address string, not image data.
         */
        private String photoUrl;
        private String workArea;
        /**
         * workRange is a separate field from workArea and is returned on its own.
         */
        private String workRange;
        private String mobile;
        /**
         * Can be null, and then getResume() returns null; check it before reading the sections.
         */
        private ResumeBean resume;

        public String getUserName() {
            return userName;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getExpectSalary() {
            return expectSalary;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getWorkArea() {
            return workArea;
        }

        public String getWorkRange() {
            return workRange;
        }

        public String getMobile() {
            return mobile;
        }

        public ResumeBean getResume() {
            return resume;
        }

        /**
         * Serializable as well, since it is carried inside DataBean.
         */
        public static class ResumeBean implements Serializable {
            /**
             * Work slot n is read from company n, function n, industry n, workStart n, workEnd n
             * and description n; for example, the second job uses company2 through description2.
             */
            private String company1, company2, company3;
            /**
             * The job function for each of the three work slots.
             */
            private String function1, function2, function3;
            /**
             * The industry for each work slot, kept as text.
             */
            private String industry1, industry2, industry3;
            /**
             * The start of each work period, as unparsed text.
             */
            private String workStart1, workStart2, workStart3;
            /**
             * The end of each work period, using the same slot number as its start.
             */
            private String workEnd1, workEnd2, workEnd3;
            /**
             * A free-text description for each work slot.
             */
            private String description1, description2, description3;
            /**
             * Education slot n is read from education n, educationStart n, educationEnd n and
             * educationMajor n.
             */
            private String education1, education2, education3;
            /**
             * The start of each education period, as text.
             */
            private String educationStart1, educationStart2, educationStart3;
            /**
             * The end of each education period, matched to its start by slot number.
             */
            private String educationEnd1, educationEnd2, educationEnd3;
            /**
             * The major for each education slot.
             */
            private String educationMajor1, educationMajor2, educationMajor3;
            /**
             * A separate trio of qualification strings, numbered 1 to 3 like the other groups.
             */
            private String qualification1, qualification2, qualification3;
            /**
             * Certificate n pairs with credentialPhoto n below.
             */
            private String credential1, credential2, credential3;
            /**
             * The image reference for each certificate slot, as a string.
             */
            private String credentialPhoto1, credentialPhoto2, credentialPhoto3;

            /**
             * There is one getter per field and no setters, so a received resume cannot be changed
             * through this class.
             */
            public String getCompany1() {
                return company1;
            }

            public String getCompany2() {
                return company2;
            }

            public String getCompany3() {
                return company3;
            }

            public String getFunction1() {
                return function1;
            }

            public String getFunction2() {
                return function2;
            }

            public String getFunction3() {
                return function3;
            }

            public String getIndustry1() {
                return industry1;
            }

            public String getIndustry2() {
                return industry2;
            }

            public String getIndustry3() {
                return industry3;
            }

            public String getWorkStart1() {
                return workStart1;
            }

            public String getWorkStart2() {
                return workStart2;
            }

            public String getWorkStart3() {
                return workStart3;
            }

            public String getWorkEnd1() {
                return workEnd1;
            }

            public String getWorkEnd2() {
                return workEnd2;
            }

            public String getWorkEnd3() {
                return workEnd3;
            }

            public String getDescription1() {
                return description1;
            }

            public String getDescription2() {
                return description2;
            }

            public String getDescription3() {
                return description3;
            }

            public String getEducation1() {
                return education1;
            }

            public String getEducation2() {
                return education2;
            }

            public String getEducation3() {
                return education3;
            }

            public String getEducationStart1() {
                return educationStart1;
            }

            public String getEducationStart2() {
                return educationStart2;
            }

            public String getEducationStart3() {
                return educationStart3;
            }

            public String getEducationEnd1() {
                return educationEnd1;
            }

            public String getEducationEnd2() {
                return educationEnd2;
            }

            public String getEducationEnd3() {
                return educationEnd3;
            }

            public String getEducationMajor1() {
                return educationMajor1;
            }

            public String getEducationMajor2() {
                return educationMajor2;
            }

            public String getEducationMajor3() {
                return educationMajor3;
            }

            public String getQualification1() {
                return qualification1;
            }

            public String getQualification2() {
                return qualification2;
            }

            public String getQualification3() {
                return qualification3;
            }

            public String getCredential1() {
                return credential1;
            }

            public String getCredential2() {
                return credential2;
            }

            public String getCredential3() {
                return credential3;
            }

            public String getCredentialPhoto1() {
                return credentialPhoto1;
            }

            public String getCredentialPhoto2() {
                return credentialPhoto2;
            }

            public String getCredentialPhoto3() {
                return credentialPhoto3;
            }
        }
    }
}
