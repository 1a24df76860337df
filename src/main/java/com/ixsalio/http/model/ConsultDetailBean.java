/*
 * Response of getFreshDetail: a data object with one item's title, text, media links, author and
 * read count. The JSON converter fills plain properties, so absent values stay null, or 0 for
 * readCount.
 */
package com.ixsalio.http.model;

/** 资讯详情 */
public class ConsultDetailBean {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String title;
        private String videoAddress;
        /**
         * The duration is kept as a server-formatted string; nothing here parses it into a number.
         */
        private String videoDuration;
        /**
         * An int, so a response without the field reads as 0 rather than null.
         */
        private int readCount;
        private String originalAuthor;
        private String content;
        private String pdfUrl;
        /**
         * Declared Object, so whatever JSON value arrives is kept without a fixed type; callers
         * must check its type before use.
         */
        private Object articleLcalUrl;
        private String articleOriginalUrl;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getVideoAddress() { return videoAddress; }
        public void setVideoAddress(String videoAddress) { this.videoAddress = videoAddress; }
        public String getVideoDuration() { return videoDuration; }
        public void setVideoDuration(String videoDuration) { this.videoDuration = videoDuration; }
        public int getReadCount() { return readCount; }
        public void setReadCount(int readCount) { this.readCount = readCount; }
        public String getOriginalAuthor() { return originalAuthor; }
        public void setOriginalAuthor(String originalAuthor) { this.originalAuthor = originalAuthor; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getPdfUrl() { return pdfUrl; }
        public void setPdfUrl(String pdfUrl) { this.pdfUrl = pdfUrl; }
        public Object getArticleLcalUrl() { return articleLcalUrl; }
        public void setArticleLcalUrl(Object articleLcalUrl) { this.articleLcalUrl = articleLcalUrl; }
        public String getArticleOriginalUrl() { return articleOriginalUrl; }
        public void setArticleOriginalUrl(String articleOriginalUrl) { this.articleOriginalUrl = articleOriginalUrl; }
    }
}
