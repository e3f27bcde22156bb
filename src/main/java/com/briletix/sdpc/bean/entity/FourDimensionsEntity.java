/*
 * A plain holder of nine string values describing one named entry: rates, scores and group values.
 * Nothing is computed here; each value is returned exactly as set, null until its setter runs.
 * Callers must parse values before doing arithmetic.
 */
package com.briletix.sdpc.bean.entity;

public class FourDimensionsEntity {

    private String name;
    private String class_rate;
    private String gread_rate;
    private String full_score;
    /**
     * score, full_score and score_rate are stored separately, and nothing here derives score_rate
     * from the other two. Keeping them consistent is up to whoever sets them.
     */
    private String score;
    private String score_rate;
    private String degree_differ;

    /**
     * lower_group and upper_group are set independently, and no check keeps them in any order
     * relative to each other.
     */
    private String lower_group;
    private String upper_group;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGread_rate() {
        return gread_rate;
    }

    public void setGread_rate(String gread_rate) {
        this.gread_rate = gread_rate;
    }

    public String getClass_rate() {
        return class_rate;
    }

    public void setClass_rate(String class_rate) {
        this.class_rate = class_rate;
    }

    public String getDegree_differ() {
        return degree_differ;
    }

    public void setDegree_differ(String degree_differ) {
        this.degree_differ = degree_differ;
    }

    public String getFull_score() {
        return full_score;
    }

    public void setFull_score(String full_score) {
        this.full_score = full_score;
    }

    public String getScore_rate() {
        return score_rate;
    }

    public void setScore_rate(String score_rate) {
        this.score_rate = score_rate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getLower_group() {
        return lower_group;
    }

    public void setLower_group(String lower_group) {
        this.lower_group = lower_group;
    }

    public String getUpper_group() {
        return upper_group;
    }

    public void setUpper_group(String upper_group) {
        this.upper_group = upper_group;
    }
}
