/*
 * Holds one entry's number, full score, type, question id and four rate values, all as strings,
 * plus an isHighScore flag. Nothing is parsed or checked here.
 */
package com.briletix.sdpc.bean.entity;

public class ErrorsEntity {

    /**
     * Defaults to false. The getter is isHighScore but the setter is setIsHighScore, so tools that
     * pair accessors by bean property name see two different properties.
     */
    private boolean isHighScore;
    /**
     * The accessors for qNo keep the lowercase first letter, as getqNo and setqNo.
     */
    private String qNo;
    private String full_score;
    private String types;
    private String question_id;
    /**
     * The four rate fields are independent strings; nothing here relates them. They must be parsed
     * before any comparison.
     */
    private String score_rate;
    private String gread_score_rate;
    private String avg_score_rate;
    private String gread_avg_score_rate;

    public String getqNo() {
        return qNo;
    }

    public void setqNo(String qNo) {
        this.qNo = qNo;
    }

    public String getFull_score() {
        return full_score;
    }

    public void setFull_score(String full_score) {
        this.full_score = full_score;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getScore_rate() {
        return score_rate;
    }

    public void setScore_rate(String score_rate) {
        this.score_rate = score_rate;
    }

    public String getGread_score_rate() {
        return gread_score_rate;
    }

    public void setGread_score_rate(String gread_score_rate) {
        this.gread_score_rate = gread_score_rate;
    }

    public String getAvg_score_rate() {
        return avg_score_rate;
    }

    public void setAvg_score_rate(String avg_score_rate) {
        this.avg_score_rate = avg_score_rate;
    }

    public String getGread_avg_score_rate() {
        return gread_avg_score_rate;
    }

    public void setGread_avg_score_rate(String gread_avg_score_rate) {
        this.gread_avg_score_rate = gread_avg_score_rate;
    }

    public boolean isHighScore() {
        return isHighScore;
    }

    public void setIsHighScore(boolean highScore) {
        isHighScore = highScore;
    }
}
