/*
 * Stores a class's index, name, grade code and enabled flag, and gradeNameOf turns a grade code
 * into its Chinese display name.
 */
package app.student;

public final class GradeInfo2 {
    public int classIndex;
    public String name;
    public int gradeCode;
    /**
     * The no-argument constructor sets nothing else, so the numbers start at 0 and the name at
     * null.
     */
    public boolean enabled = false;

    public GradeInfo2(){

    }

    public int getClassIndex() {
        return this.classIndex;
    }

    public String getName() {
        return this.name;
    }

    public int getGradeCode() {
        return this.gradeCode;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setClassIndex(int classIndex) {
        this.classIndex = classIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGradeCode(int gradeCode) {
        this.gradeCode = gradeCode;
    }


    /**
     * 60 is preschool, 11 to 16 are primary grades one to six, 2 to 4 junior middle years one to
     * three, and 5 to 7 senior high years one to three. For example, 13 gives third grade. Any
     * other code, such as 1 or 8, gets an empty string.
     */
    public static String gradeNameOf(int grade) {
        if (grade == 60) {
            return "学前班";
        } else if (grade == 11) {
            return "一年级";
        } else if (grade == 12) {
            return "二年级";
        } else if (grade == 13) {
            return "三年级";
        } else if (grade == 14) {
            return "四年级";
        } else if (grade == 15) {
            return "五年级";
        } else if (grade == 16) {
            return "六年级";
        } else if (grade == 2) {
            return "初一";
        } else if (grade == 3) {
            return "初二";
        } else if (grade == 4) {
            return "初三";
        } else if (grade == 5) {
            return "高一";
        } else if (grade == 6) {
            return "高二";
        } else if (grade == 7) {
            return "高三";
        }
        return "";
    }
}
