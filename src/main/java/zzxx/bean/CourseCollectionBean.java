package zzxx.bean;

/** 课程收藏结果 */
public class CourseCollectionBean {
}
