/*
 * Holds a Gson-mapped, serializable summary of a set of questions: counts of types and questions,
 * a total score, an end time, and a list of AllQuesTitle entries. The snake_case JSON keys map to
 * camelCase fields through @SerializedName, while data is matched by its own field name.
 */
package com.briletix.sdpc.bean.entity.homework.student;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllQuesInfo implements Serializable {
    @SerializedName("total_type")
    private int totalType;
    @SerializedName("total_num")
    private int totalNum;
    @SerializedName("total_score")
    private int totalScore;
    /**
     * Kept as a plain string, so any date or time handling has to parse it first.
     */
    @SerializedName("end_time")
    private String endTime;
    /**
     * Has no initializer, so it stays null until set or filled in by deserialization.
     */
    private List<AllQuesTitle> data;

    public int getTotalType() {
        return totalType;
    }

    public void setTotalType(int totalType) {
        this.totalType = totalType;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<AllQuesTitle> getData() {
        return data;
    }

    public void setData(List<AllQuesTitle> data) {
        this.data = data;
    }
}
