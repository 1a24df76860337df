/*
 * Response of getUserInfo: datas nests a user account record and a zxxs0101 record. Both are plain
 * properties set by the JSON converter, so a missing field stays null, or 0 for the int fields.
 * Callers walking datas, then user or zxxs0101, must check each level for null.
 */
package com.ixsalio.http.model;

/** 登录用户信息 */
public class UserInfoBean {
    private DatasBean datas;

    public DatasBean getDatas() { return datas; }
    public void setDatas(DatasBean datas) { this.datas = datas; }

    /**
     * The two records are independent; either can be null when the response lacks it.
     */
    public static class DatasBean {
        private UserBean user;
        private Zxxs0101Bean zxxs0101;

        public UserBean getUser() { return user; }
        public void setUser(UserBean user) { this.user = user; }
        public Zxxs0101Bean getZxxs0101() { return zxxs0101; }
        public void setZxxs0101(Zxxs0101Bean zxxs0101) { this.zxxs0101 = zxxs0101; }

        /**
         * Account record. schId is an int, the same type getTopTab takes for its schId query.
         */
        public static class UserBean {
            private String userId;
            private String fullName;
            /**
             * Declared Object, so the value stays in whatever form the converter produces and must
             * be checked before it is used as a string.
             */
            private Object headUrl;
            private int schId;
            private String mobile;
            private String loginName;
            private String psw;
            private String userType;
            private String xxmc;

            public String getUserId() { return userId; }
            public void setUserId(String userId) { this.userId = userId; }
            public String getFullName() { return fullName; }
            public void setFullName(String fullName) { this.fullName = fullName; }
            public Object getHeadUrl() { return headUrl; }
            public void setHeadUrl(Object headUrl) { this.headUrl = headUrl; }
            public int getSchId() { return schId; }
            public void setSchId(int schId) { this.schId = schId; }
            public String getMobile() { return mobile; }
            public void setMobile(String mobile) { this.mobile = mobile; }
            public String getLoginName() { return loginName; }
            public void setLoginName(String loginName) { this.loginName = loginName; }
            public String getPsw() { return psw; }
            public void setPsw(String psw) { this.psw = psw; }
            public String getUserType() { return userType; }
            public void setUserType(String userType) { this.userType = userType; }
            public String getXxmc() { return xxmc; }
            public void setXxmc(String xxmc) { this.xxmc = xxmc; }
        }

        /** 学生或老师档案 */
        public static class Zxxs0101Bean {
            /**
             * id is a String, while the other identifiers in this record are ints.
             */
            private String id;
            private int xqhId;
            private int claId;
            private String gradename;
            private int bh;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public int getXqhId() { return xqhId; }
            public void setXqhId(int xqhId) { this.xqhId = xqhId; }
            public int getClaId() { return claId; }
            public void setClaId(int claId) { this.claId = claId; }
            public String getGradename() { return gradename; }
            public void setGradename(String gradename) { this.gradename = gradename; }
            public int getBh() { return bh; }
            public void setBh(int bh) { this.bh = bh; }
        }
    }
}
