/*
 * Mutable holder for a school level, with an int id, a name and its nested grade list. Grade ids
 * are strings while the level id is an int, which matches how CheckGradeDao stores level_id as
 * INTEGER and grade_id as TEXT.
 */
package zzxx.bean;

import java.util.List;

/** 学段（如小学）及其年级 */
public class LevelListBean {
    private int id;
    private String levelName;
    private List<GradeListBean> gradeList;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getLevelName() { return levelName; }
    public void setLevelName(String levelName) { this.levelName = levelName; }
    public List<GradeListBean> getGradeList() { return gradeList; }
    public void setGradeList(List<GradeListBean> gradeList) { this.gradeList = gradeList; }

    public static class GradeListBean {
        private String id;
        private String gradeName;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getGradeName() { return gradeName; }
        public void setGradeName(String gradeName) { this.gradeName = gradeName; }
    }
}
