/*
 * Response of getSystemMessage: a list of messages, each with content, a creation time, a type
 * name and a jump url. typeName and jumpUrl share their names with XgPushBean. A null data list
 * means the response carried none.
 */
package com.ixsalio.http.model;

import java.util.List;

/** 系统消息 */
public class SystemMessageBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String content;
        /** 毫秒 */
        private long createTime;
        private String typeName;
        private String jumpUrl;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public long getCreateTime() { return createTime; }
        public void setCreateTime(long createTime) { this.createTime = createTime; }
        public String getTypeName() { return typeName; }
        public void setTypeName(String typeName) { this.typeName = typeName; }
        public String getJumpUrl() { return jumpUrl; }
        public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
    }
}
