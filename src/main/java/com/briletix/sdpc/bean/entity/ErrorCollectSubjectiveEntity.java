/*
 * Plain holder for one wrong-book question. All fields are private and reached through getters and
 * setters. Because the object is Serializable, every field must serialize too: the Strings and
 * ints always do, and the two List<String> fields do only when the lists themselves are
 * serializable.
 */
package com.briletix.sdpc.bean.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 错题集中的一道题 (objective and subjective items share it).
 * Passed between screens as an Intent extra, so it is Serializable. is_collect is 1 when collected.
 */
public class ErrorCollectSubjectiveEntity implements Serializable {

    /**
     * The accessors are getqId and setqId, which is the bean naming for a field whose second
     * letter is uppercase; qId is an int while qNo is a String.
     */
    private int qId;
    private String qNo;
    private String title;
    private String type_name;
    private String answer;
    private String studentAnswer;
    /**
     * Scores and rates are kept as strings, so parse them before any arithmetic and expect parsing
     * to fail on text that is not numeric.
     */
    private String score;
    private String full_score;
    private String score_rate;
    private String avg_score_rate;
    /**
     * Neither list has an initializer, so both are null until set; check before iterating.
     */
    private List<String> knowledge;
    private List<String> pubIndex;
    /**
     * Defaults to 0, which reads as not collected until a value is set.
     */
    private int is_collect;

    public int getqId() {
        return qId;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }

    public String getqNo() {
        return qNo;
    }

    public void setqNo(String qNo) {
        this.qNo = qNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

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

    public String getScore_rate() {
        return score_rate;
    }

    public void setScore_rate(String score_rate) {
        this.score_rate = score_rate;
    }

    public String getAvg_score_rate() {
        return avg_score_rate;
    }

    public void setAvg_score_rate(String avg_score_rate) {
        this.avg_score_rate = avg_score_rate;
    }

    public List<String> getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(List<String> knowledge) {
        this.knowledge = knowledge;
    }

    public List<String> getPubIndex() {
        return pubIndex;
    }

    public void setPubIndex(List<String> pubIndex) {
        this.pubIndex = pubIndex;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
