/*
 * Response wrapper whose only content is a nested UserBean, which holds a user id, user type,
 * grade id and membership flag, all mutable. UserInfoDao.saveUserInfo reads every field through
 * getUser(), so it needs that user to be non-null.
 */
package zzxx.bean;

/** 学习模块的用户信息；isMember：1 会员，2 已过期，0 非会员 */
public class UserInfoBean {
    private UserBean user;

    public UserBean getUser() { return user; }
    public void setUser(UserBean user) { this.user = user; }

    public static class UserBean {
        private String userId;
        private String userType;
        private String gradeId;
        private int isMember;

        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getUserType() { return userType; }
        public void setUserType(String userType) { this.userType = userType; }
        public String getGradeId() { return gradeId; }
        public void setGradeId(String gradeId) { this.gradeId = gradeId; }
        public int getIsMember() { return isMember; }
        public void setIsMember(int isMember) { this.isMember = isMember; }
    }
}
