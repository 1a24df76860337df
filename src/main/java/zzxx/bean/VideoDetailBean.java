/*
 * Data for one course video screen: a page title, one DetailBean describing the playable video,
 * and a list of related courses. DetailBean and CoursewareBean implement Parcelable so they can
 * travel in Intents and Bundles; in each of them writeToParcel and the Parcel constructor handle
 * the same fields in the same order. AboutListBean is a plain holder and is also the course item
 * type of CourseItemPage. Every class has mutable fields and setters, so a bean can be created
 * empty and filled field by field.
 */
package zzxx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** 课程视频详情 */
public class VideoDetailBean {
    private String title;
    private DetailBean detail;
    private List<AboutListBean> aboutList;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public DetailBean getDetail() { return detail; }
    public void setDetail(DetailBean detail) { this.detail = detail; }
    public List<AboutListBean> getAboutList() { return aboutList; }
    public void setAboutList(List<AboutListBean> aboutList) { this.aboutList = aboutList; }

    /**
     * Ints, one boolean, strings and a courseware list are flattened by hand; collectType,
     * pressId, subId, chapterId and sectionId are copied as plain ints with no meaning given to
     * them here.
     */
    public static class DetailBean implements Parcelable {
        private int id;
        private int clickCount;
        private int collectType;
        private int pressId;
        private boolean free;
        private String coverUrl;
        private String videoTitle;
        private String videoId;
        private String intro;
        private int subId;
        private int chapterId;
        private int sectionId;
        /** 秒 */
        private int videoDuration;
        /**
         * Declared as ArrayList rather than List because createTypedArrayList returns an
         * ArrayList, and the getter and setter keep that concrete type.
         */
        private ArrayList<CoursewareBean> coursewareList;

        /**
         * Public no-argument constructor for building the bean empty and filling it through the
         * setters; the Parcel constructor below is reached through CREATOR.
         */
        public DetailBean() {
        }

        /**
         * Reads must follow writeToParcel field for field, because a Parcel carries no field
         * names: swapping two reads of the same type, such as subId and chapterId, silently swaps
         * their values, and a type mismatch shifts every later read.
         */
        protected DetailBean(Parcel in) {
            id = in.readInt();
            clickCount = in.readInt();
            collectType = in.readInt();
            pressId = in.readInt();
            // free travels as a single byte, 1 for true and 0 for false; any non-zero byte reads
            // back as true.
            free = in.readByte() != 0;
            coverUrl = in.readString();
            videoTitle = in.readString();
            videoId = in.readString();
            intro = in.readString();
            subId = in.readInt();
            chapterId = in.readInt();
            sectionId = in.readInt();
            videoDuration = in.readInt();
            // Pairs with writeTypedList: a null list written there comes back as null here, and
            // each element is rebuilt through CoursewareBean.CREATOR.
            coursewareList = in.createTypedArrayList(CoursewareBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(clickCount);
            dest.writeInt(collectType);
            dest.writeInt(pressId);
            // Mirrors the byte read in the Parcel constructor.
            dest.writeByte((byte) (free ? 1 : 0));
            dest.writeString(coverUrl);
            dest.writeString(videoTitle);
            dest.writeString(videoId);
            dest.writeString(intro);
            dest.writeInt(subId);
            dest.writeInt(chapterId);
            dest.writeInt(sectionId);
            dest.writeInt(videoDuration);
            // Written last, so it is also read last; a new field must go at the same position in
            // both methods.
            dest.writeTypedList(coursewareList);
        }

        @Override
        public int describeContents() {
            // 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * Parcelable needs this public static field named CREATOR, which the framework looks up by
         * name when unparcelling, so renaming or removing it makes reading the bean from an Intent
         * fail.
         */
        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel in) {
                return new DetailBean(in);
            }

            @Override
            public DetailBean[] newArray(int size) {
                // Only allocates the array; the framework fills its slots.
                return new DetailBean[size];
            }
        };

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getClickCount() { return clickCount; }
        public void setClickCount(int clickCount) { this.clickCount = clickCount; }
        public int getCollectType() { return collectType; }
        public void setCollectType(int collectType) { this.collectType = collectType; }
        public int getPressId() { return pressId; }
        public void setPressId(int pressId) { this.pressId = pressId; }
        public boolean isFree() { return free; }
        public void setFree(boolean free) { this.free = free; }
        public String getCoverUrl() { return coverUrl; }
        public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
        public String getVideoTitle() { return videoTitle; }
        public void setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; }
        public String getVideoId() { return videoId; }
        public void setVideoId(String videoId) { this.videoId = videoId; }
        public String getIntro() { return intro; }
        public void setIntro(String intro) { this.intro = intro; }
        public int getSubId() { return subId; }
        public void setSubId(int subId) { this.subId = subId; }
        public int getChapterId() { return chapterId; }
        public void setChapterId(int chapterId) { this.chapterId = chapterId; }
        public int getSectionId() { return sectionId; }
        public void setSectionId(int sectionId) { this.sectionId = sectionId; }
        public int getVideoDuration() { return videoDuration; }
        public void setVideoDuration(int videoDuration) { this.videoDuration = videoDuration; }
        public ArrayList<CoursewareBean> getCoursewareList() { return coursewareList; }
        public void setCoursewareList(ArrayList<CoursewareBean> coursewareList) { this.coursewareList = coursewareList; }
    }

    /** 课件 */
    public static class CoursewareBean implements Parcelable {
        private String name;
        private String url;

        public CoursewareBean() {
        }

        /**
         * Reads name and then url, the same order writeToParcel uses; either may be null because
         * writeString accepts null.
         */
        protected CoursewareBean(Parcel in) {
            name = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by DetailBean's createTypedArrayList to rebuild each courseware entry.
         */
        public static final Creator<CoursewareBean> CREATOR = new Creator<CoursewareBean>() {
            @Override
            public CoursewareBean createFromParcel(Parcel in) {
                return new CoursewareBean(in);
            }

            @Override
            public CoursewareBean[] newArray(int size) {
                return new CoursewareBean[size];
            }
        };

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }

    /** 相关课程（也是课程页的列表项） */
    public static class AboutListBean {
        /**
         * Not Parcelable, unlike the two classes above, so lists of it are passed around as plain
         * object references, as CourseItemPage does.
         */
        private int id;
        private int chapterId;
        private int sectionId;
        private boolean free;
        private String videoTitle;
        private String coverUrl;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getChapterId() { return chapterId; }
        public void setChapterId(int chapterId) { this.chapterId = chapterId; }
        public int getSectionId() { return sectionId; }
        public void setSectionId(int sectionId) { this.sectionId = sectionId; }
        public boolean isFree() { return free; }
        public void setFree(boolean free) { this.free = free; }
        public String getVideoTitle() { return videoTitle; }
        public void setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; }
        public String getCoverUrl() { return coverUrl; }
        public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    }
}
