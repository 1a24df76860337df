/*
 * Group name and member count; memberCount reads 0 when the response omits it.
 */
package com.ixsalio.http.model;

/** 群详情 */
public class GroupDetailBean {
    private String groupName;
    private int memberCount;

    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public int getMemberCount() { return memberCount; }
    public void setMemberCount(int memberCount) { this.memberCount = memberCount; }
}
