/*
 * Holds one row of a student score table: name, score, percentile and leve, all as strings.
 */
package com.briletix.sdpc.bean.entity;

/**
 * 学生成绩表一行
 */
public class StudentGradeEntity {

    private String name;
    /**
     * Score and percentile are text. Parse them before sorting or comparing, because string order
     * differs from number order: "9" sorts after "10".
     */
    private String score;
    private String percentile;
    private String leve;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPercentile() {
        return percentile;
    }

    public void setPercentile(String percentile) {
        this.percentile = percentile;
    }

    public String getLeve() {
        return leve;
    }

    public void setLeve(String leve) {
        this.leve = leve;
    }
}
