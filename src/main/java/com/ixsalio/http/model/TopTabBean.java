/*
 * Tab tree for getTopTab. child holds more DataBean entries, so tabs nest to any depth. An int id,
 * 0 when missing, matches the int tabId that getTabData takes.
 */
package com.ixsalio.http.model;

import java.util.List;

/** 精选页顶部 tab：h5Url 非空为网页 tab，否则为数据 tab */
public class TopTabBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private int id;
        private String name;
        private String h5Url;
        private List<DataBean> child;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getH5Url() { return h5Url; }
        public void setH5Url(String h5Url) { this.h5Url = h5Url; }
        public List<DataBean> getChild() { return child; }
        public void setChild(List<DataBean> child) { this.child = child; }
    }
}
