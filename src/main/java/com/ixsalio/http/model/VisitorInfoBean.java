/*
 * Response of getVisitorUserInfo, with the same datas and user nesting as UserInfoBean but only
 * userId and fullName. A missing level reads as null.
 */
package com.ixsalio.http.model;

/** 游客信息 */
public class VisitorInfoBean {
    private DatasBean datas;

    public DatasBean getDatas() { return datas; }
    public void setDatas(DatasBean datas) { this.datas = datas; }

    public static class DatasBean {
        private UserBean user;

        public UserBean getUser() { return user; }
        public void setUser(UserBean user) { this.user = user; }

        public static class UserBean {
            private String userId;
            private String fullName;

            public String getUserId() { return userId; }
            public void setUserId(String userId) { this.userId = userId; }
            public String getFullName() { return fullName; }
            public void setFullName(String fullName) { this.fullName = fullName; }
        }
    }
}
