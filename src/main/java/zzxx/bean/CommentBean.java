/*
 * Mutable holder for one comment's author, text and creation time, all kept as plain strings, so
 * createTime stays in whatever format it was given.
 */
package zzxx.bean;

/** 课程评论 */
public class CommentBean {
    private String userName;
    private String content;
    private String createTime;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
}
