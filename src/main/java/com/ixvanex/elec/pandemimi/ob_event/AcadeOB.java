/*
 * Holds one record of course and collection data: a type string, a course id, a collect flag, and
 * the id, type, course id and five text fields of a collected entry. Every field is public and
 * also has a plain getter and setter, so callers may use either path. Nothing is validated or
 * derived, and toString lists all eleven fields.
 */
package com.ixvanex.elec.pandemimi.ob_event;

public class AcadeOB {
    public String type;
    public int course_id;
    /**
     * is_collect is kept as an int rather than a boolean, and nothing here gives its values a
     * meaning.
     */
    public int is_collect;
    public int collect_id;
    public int collect_type;
    public int collect_course_id;
    public String collect_title;
    public String collect_subtitle;
    public String collect_cover;
    public String collect_middle;
    public String collect_bottom;

    /**
     * String fields are quoted and ints are left bare, so a null title prints as
     * collect_title='null' and a default-constructed object shows every int as 0.
     */
    @Override
    public String toString() {
        return "AcadeOB{" +
                "type='" + type + '\'' +
                ", course_id=" + course_id +
                ", is_collect=" + is_collect +
                ", collect_id=" + collect_id +
                ", collect_type=" + collect_type +
                ", collect_course_id=" + collect_course_id +
                ", collect_title='" + collect_title + '\'' +
                ", collect_subtitle='" + collect_subtitle + '\'' +
                ", collect_cover='" + collect_cover + '\'' +
                ", collect_middle='" + collect_middle + '\'' +
                ", collect_bottom='" + collect_bottom + '\'' +
                '}';
    }

    /**
     * Leaves every int at 0 and every String at null until fields or setters fill them.
     */
    public AcadeOB() {
    }

    /**
     * Arguments map to fields in declaration order: one String, five ints, then five Strings.
     * Swapping two int arguments, or two String arguments, still compiles and puts the values in
     * the wrong fields.
     */
    public AcadeOB(String type, int course_id, int is_collect, int collect_id, int collect_type, int collect_course_id,
                   String collect_title, String collect_subtitle, String collect_cover, String collect_middle, String collect_bottom) {
        this.type = type;
        this.course_id = course_id;
        this.is_collect = is_collect;
        this.collect_id = collect_id;
        this.collect_type = collect_type;
        this.collect_course_id = collect_course_id;
        this.collect_title = collect_title;
        this.collect_subtitle = collect_subtitle;
        this.collect_cover = collect_cover;
        this.collect_middle = collect_middle;
        this.collect_bottom = collect_bottom;
    }

    /**
     * These accessors read and write the public fields directly with no checks, so a setter call
     * and a direct field assignment have the same effect.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(int collect_id) {
        this.collect_id = collect_id;
    }

    public int getCollect_type() {
        return collect_type;
    }

    public void setCollect_type(int collect_type) {
        this.collect_type = collect_type;
    }

    public int getCollect_course_id() {
        return collect_course_id;
    }

    public void setCollect_course_id(int collect_course_id) {
        this.collect_course_id = collect_course_id;
    }

    public String getCollect_title() {
        return collect_title;
    }

    public void setCollect_title(String collect_title) {
        this.collect_title = collect_title;
    }

    public String getCollect_subtitle() {
        return collect_subtitle;
    }

    public void setCollect_subtitle(String collect_subtitle) {
        this.collect_subtitle = collect_subtitle;
    }

    public String getCollect_cover() {
        return collect_cover;
    }

    public void setCollect_cover(String collect_cover) {
        this.collect_cover = collect_cover;
    }

    public String getCollect_middle() {
        return collect_middle;
    }

    public void setCollect_middle(String collect_middle) {
        this.collect_middle = collect_middle;
    }

    public String getCollect_bottom() {
        return collect_bottom;
    }

    public void setCollect_bottom(String collect_bottom) {
        this.collect_bottom = collect_bottom;
    }
}
