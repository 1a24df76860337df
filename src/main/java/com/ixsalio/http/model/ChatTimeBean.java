/*
 * Response of getChatTime, nesting datas and then chatTime. The three values stay unparsed
 * strings, using the same field names that setChatTime posts. A missing level leaves its getter
 * returning null, so callers must check each step.
 */
package com.ixsalio.http.model;

/** 老师的工作（聊天）时间 */
public class ChatTimeBean {
    private DatasBean datas;

    public DatasBean getDatas() { return datas; }
    public void setDatas(DatasBean datas) { this.datas = datas; }

    public static class DatasBean {
        private ChatTime chatTime;

        public ChatTime getChatTime() { return chatTime; }
        public void setChatTime(ChatTime chatTime) { this.chatTime = chatTime; }

        /**
         * startTime, endTime and workDays are carried exactly as the server sends them; nothing
         * here validates or converts them.
         */
        public static class ChatTime {
            private String startTime;
            private String endTime;
            private String workDays;

            public String getStartTime() { return startTime; }
            public void setStartTime(String startTime) { this.startTime = startTime; }
            public String getEndTime() { return endTime; }
            public void setEndTime(String endTime) { this.endTime = endTime; }
            public String getWorkDays() { return workDays; }
            public void setWorkDays(String workDays) { this.workDays = workDays; }
        }
    }
}
