/*
 * Immutable copy of one row of the local user table, built by UserInfoDao.getCurrentUserInfo from
 * a single query result.
 */
package zzxx.db.bean;

/** 本地保存的用户；isMember：1 会员，2 已过期 */
public class UserInfoBean {
    private final String userId;
    private final int isMember;
    private final String gradeId;

    public UserInfoBean(String userId, int isMember, String gradeId) {
        this.userId = userId;
        this.isMember = isMember;
        this.gradeId = gradeId;
    }

    public String getUserId() { return userId; }
    public int getIsMember() { return isMember; }
    public String getGradeId() { return gradeId; }
}
