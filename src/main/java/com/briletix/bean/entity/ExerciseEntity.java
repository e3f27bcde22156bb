/*
 * Describes one practice question being answered: its text and type, its qid, the number of stems
 * and options, a selection type for each sub-question, an answered flag, the answer as a fastjson
 * JSONObject, and option data in two shapes, one flat list and one list of lists. The counts are
 * Strings, so qqidCount and optNum must be parsed before anything is sized from them. Every
 * collection and the answer object start as non-null empty values, and each setter replaces them
 * by reference.
 */
package com.briletix.bean.entity;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Describle: 真题练习实体类
 * 将问卷和选项作为两个属性,分别集合在两个list下
 */

public class ExerciseEntity {
    //问题
    private String question;
    //问题类型
    private String type;

    private String qid;
    //题干个数
    private String qqidCount;

    //选项个数
    private String optNum;

    //子问题类型
    private List<String> qqidSelType = new ArrayList<>();

    /**
     * Defaults to false; nothing here derives it from answer_object, so code that fills in an
     * answer must also call setIs_answered.
     */
    private boolean is_answered = false;

    //答案
    private JSONObject answer_object = new JSONObject();

    /**
     * A flat option list, kept apart from options_lists below; the two are set separately and
     * nothing keeps them in step.
     */
    private List<OptionsEntity> options_list = new ArrayList<>();

    /**
     * Inner elements are typed ArrayList, so setOptions_lists accepts a List whose elements are
     * ArrayList objects, not any List.
     */
    private List<ArrayList<OptionsEntity>> options_lists = new ArrayList<>();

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

    /**
     * Returns the live JSONObject, so putting keys into it changes this entity's answer directly.
     */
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
