/*
 * Describes one exercise with string fields, an answered flag, a fastjson JSONObject for answer
 * data, and lists for selection types and options. Every collection and the JSONObject start empty
 * rather than null, so a new instance can be filled through its getters. options_lists holds one
 * inner ArrayList of OptionsEntity per entry, next to the flat options_list.
 */
package com.briletix.sdpc.bean.entity;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ExerciseEntity {

    private String qid;
    private String type;
    private String question;
    private String optNum;
    private String qqidCount;

    /**
     * Defaults to false, and only setIs_answered changes it.
     */
    private boolean is_answered=false;
    /**
     * Created empty with each instance. getAnswer_object returns this same object, so keys put
     * through the getter change this exercise's answer data.
     */
    private JSONObject answer_object=new JSONObject();

    private List<String> qqidSelType=new ArrayList<>();
    private List<OptionsEntity> options_list = new ArrayList<>();
    /**
     * The inner element type is ArrayList, not List, so code passed to setOptions_lists or adding
     * through the getter must supply ArrayList instances.
     */
    private List<ArrayList<OptionsEntity>> options_lists=new ArrayList<>();

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getQqidCount() {
        return qqidCount;
    }

    public void setQqidCount(String qqidCount) {
        this.qqidCount = qqidCount;
    }

    public String getOptNum() {
        return optNum;
    }

    public void setOptNum(String optNum) {
        this.optNum = optNum;
    }

    public List<String> getQqidSelType() {
        return qqidSelType;
    }

    public void setQqidSelType(List<String> qqidSelType) {
        this.qqidSelType = qqidSelType;
    }

    public boolean is_answered() {
        return is_answered;
    }

    public void setIs_answered(boolean is_answered) {
        this.is_answered = is_answered;
    }

    public JSONObject getAnswer_object() {
        return answer_object;
    }

    public void setAnswer_object(JSONObject answer_object) {
        this.answer_object = answer_object;
    }

    public List<OptionsEntity> getOptions_list() {
        return options_list;
    }

    public void setOptions_list(List<OptionsEntity> options_list) {
        this.options_list = options_list;
    }

    public List<ArrayList<OptionsEntity>> getOptions_lists() {
        return options_lists;
    }

    public void setOptions_lists(List<ArrayList<OptionsEntity>> options_lists) {
        this.options_lists = options_lists;
    }
}
