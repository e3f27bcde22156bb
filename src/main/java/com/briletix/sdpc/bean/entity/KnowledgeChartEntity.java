/*
 * A plain holder of twelve string values for one chart entry: scores, several score rates
 * including quartile ones, a dimension, a pub_index with its name, and pj. Nothing is computed or
 * validated; each getter returns exactly what its setter stored, or null until it is set. Callers
 * must parse values before plotting or comparing them.
 */
package com.briletix.sdpc.bean.entity;

public class KnowledgeChartEntity {

    /**
     * score, full_score and score_rate are set separately, and no code here derives the rate from
     * the two scores. Keep them consistent when filling an instance.
     */
    private String score;
    private String full_score;
    /**
     * average_score_rate and average_score are likewise stored apart, with no derivation linking
     * them.
     */
    private String average_score_rate;
    private String pub_index;
    private String score_rate;
    private String standard_score_rate;
    /**
     * The upper and lower quartile rates are independent strings, and nothing checks that the
     * upper one is not below the lower one.
     */
    private String upper_quartile_score_rate;
    private String lower_quartile_score_rate;
    private String dimension;
    private String pj;
    private String pub_index_name;
    private String average_score;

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

    public String getAverage_score_rate() {
        return average_score_rate;
    }

    public void setAverage_score_rate(String average_score_rate) {
        this.average_score_rate = average_score_rate;
    }

    /**
     * pub_index and pub_index_name are separate fields, so changing one does not update the other.
     */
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
