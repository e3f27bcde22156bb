/*
 * Stores one row of class data as three strings plus a flag; the constructor sets the three
 * strings and leaves the flag false.
 */
package com.briletix.sdpc.bean.entity;

public class ClassDataEntity {

    /**
     * The constructor does not set this, so each new instance reports false from is_current()
     * until setIs_current(true) runs.
     */
    private boolean is_current=false;
    private String name;
    private String median;
    private String score;

    public ClassDataEntity(String name, String median, String score) {
        this.name = name;
        this.median = median;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMedian() {
        return median;
    }

    public void setMedian(String median) {
        this.median = median;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean is_current() {
        return is_current;
    }

    public void setIs_current(boolean is_current) {
        this.is_current = is_current;
    }
}
