/*
 * Holds eleven strings that identify one entry and carry its scores and rates. Each getter returns
 * what its setter stored, null until set, and nothing here converts or checks the values.
 */
package com.briletix.sdpc.bean.entity;

public class KnowledgePointLabelEntity {

    /**
     * score_rate is stored as given and is not derived from score and full_score, so the three can
     * disagree if set inconsistently.
     */
    private String score_rate;
    private String str;
    private String id;
    private String level;
    private String name;
    /**
     * key and id are independent fields, and nothing here keeps either one unique or ties them
     * together.
     */
    private String key;
    private String full_score;
    private String score;
    /**
     * class_rate, gread_rate and upper_rate are kept as text, so callers must parse them before
     * comparing one with another.
     */
    private String class_rate;
    private String gread_rate;
    private String upper_rate;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getScore_rate() {
        return score_rate;
    }

    public void setScore_rate(String score_rate) {
        this.score_rate = score_rate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFull_score() {
        return full_score;
    }

    public void setFull_score(String full_score) {
        this.full_score = full_score;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getClass_rate() {
        return class_rate;
    }

    public void setClass_rate(String class_rate) {
        this.class_rate = class_rate;
    }

    public String getGread_rate() {
        return gread_rate;
    }

    public void setGread_rate(String gread_rate) {
        this.gread_rate = gread_rate;
    }

    public String getUpper_rate() {
        return upper_rate;
    }

    public void setUpper_rate(String upper_rate) {
        this.upper_rate = upper_rate;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
