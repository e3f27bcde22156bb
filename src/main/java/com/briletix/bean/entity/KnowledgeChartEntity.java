/*
 * Carries the figures for one point on the knowledge radar chart: score and full score, the
 * student's rate, the average, standard and upper and lower quartile rates, the ability element
 * with its name and dimension, and the average score. Each value is a String with no parsing or
 * range checks, so a chart caller must convert every one and decide how to handle empty or
 * non-numeric text. The fields are independent: nothing here computes score_rate from score and
 * full_score, so the two can disagree if the source sends them that way.
 */
package com.briletix.bean.entity;

/**
 * Describle: 考点雷达图数据
 */

public class KnowledgeChartEntity {
    //分数
    private String score;

    //满分
    private String full_score;

    //平均得分率
    private String average_score_rate;

    //能力要素
    private String pub_index;

    //得分率
    private String score_rate;

    //达标率
    private String standard_score_rate;

    //上四分位
    private String upper_quartile_score_rate;

    //下四分位
    private String lower_quartile_score_rate;

    //能力标识
    private String dimension;

    //平均
    private String pj;

    //能力要素名称
    private String pub_index_name;

    //平均分
    private String average_score;

    /**
     * Returned as text; a caller that computes a rate must parse this and getFull_score, so "45"
     * over "60" gives 45/60 = 0.75.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getFull_score() {
        return full_score;
    }

    public void setFull_score(String full_score) {
        this.full_score = full_score;
    }

    /**
     * Compare this with getScore_rate only after parsing both, since a text comparison ranks "0.9"
     * above "0.85" by character and not by value.
     */
    public String getAverage_score_rate() {
        return average_score_rate;
    }

    public void setAverage_score_rate(String average_score_rate) {
        this.average_score_rate = average_score_rate;
    }

    public String getPub_index() {
        return pub_index;
    }

    public void setPub_index(String pub_index) {
        this.pub_index = pub_index;
    }

    public String getScore_rate() {
        return score_rate;
    }

    public void setScore_rate(String score_rate) {
        this.score_rate = score_rate;
    }

    public String getStandard_score_rate() {
        return standard_score_rate;
    }

    public void setStandard_score_rate(String standard_score_rate) {
        this.standard_score_rate = standard_score_rate;
    }

    /**
     * The upper and lower quartile rates are stored separately, and nothing here checks that the
     * lower is at most the upper, so a chart band drawn between them should check their order.
     */
    public String getUpper_quartile_score_rate() {
        return upper_quartile_score_rate;
    }

    public void setUpper_quartile_score_rate(String upper_quartile_score_rate) {
        this.upper_quartile_score_rate = upper_quartile_score_rate;
    }

    public String getLower_quartile_score_rate() {
        return lower_quartile_score_rate;
    }

    public void setLower_quartile_score_rate(String lower_quartile_score_rate) {
        this.lower_quartile_score_rate = lower_quartile_score_rate;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getPj() {
        return pj;
    }

    public void setPj(String pj) {
        this.pj = pj;
    }

    /**
     * The display name stored next to pub_index; the two are set on their own and never checked
     * against each other.
     */
    public String getPub_index_name() {
        return pub_index_name;
    }

    public void setPub_index_name(String pub_index_name) {
        this.pub_index_name = pub_index_name;
    }

    public String getAverage_score() {
        return average_score;
    }

    public void setAverage_score(String average_score) {
        this.average_score = average_score;
    }
}
