/*
 * A Serializable record of one question: many string fields, a list of selection types, a list of
 * earlier StudentAnswerEntity answers, and two flags, is_loaded and is_open. Both lists start as
 * empty ArrayLists and both flags start false, so a fresh instance needs no null checks until a
 * setter is given null. The nested StudentAnswerEntity is also Serializable, so Java serialization
 * of an instance can carry its answer list along with it.
 */
package com.briletix.sdpc.bean.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding or
 * removing fields changes that value, and instances serialized before the change then fail to
 * deserialize.
 */
public class QuestionsEntity implements Serializable {

    private String id;
    private String qid;
    private String practice_type;
    /**
     * Counts and rates are strings, and none is derived from another here. For example, right_rate
     * is not computed from right_num and wrong_num, so callers parse and cross-check them.
     */
    private String wrong_num;
    private String right_num;
    private String uptime;
    private String title;
    private String answer;
    private String studentLastAnswer;
    private String right_rate;
    private String knowledge;
    private String abilityPubindex;
    /**
     * isCollect is a String rather than a boolean, so callers must compare its text, and a null
     * value is possible until it is set.
     */
    private String isCollect;
    private String types;

    private String qqidCount;
    private String gread;
    private String subject;
    private String option_num;
    /**
     * getQqidSelType returns this same list, so additions through the getter change this object.
     */
    private List<String> qqidSelType = new ArrayList<>();

    /**
     * Each element must stay Serializable for the whole record to serialize. Elements of this
     * nested type are.
     */
    private List<StudentAnswerEntity> studentAnswerList = new ArrayList<>();

    /**
     * Defaults to false, and only setIs_loaded changes it.
     */
    private boolean is_loaded = false;

    /**
     * Defaults to false, and only setIs_open changes it.
     */
    private boolean is_open=false;

    public boolean is_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getPractice_type() {
        return practice_type;
    }

    public void setPractice_type(String practice_type) {
        this.practice_type = practice_type;
    }

    public String getWrong_num() {
        return wrong_num;
    }

    public void setWrong_num(String wrong_num) {
        this.wrong_num = wrong_num;
    }

    public String getRight_num() {
        return right_num;
    }

    public void setRight_num(String right_num) {
        this.right_num = right_num;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getStudentLastAnswer() {
        return studentLastAnswer;
    }

    public void setStudentLastAnswer(String studentLastAnswer) {
        this.studentLastAnswer = studentLastAnswer;
    }

    public String getRight_rate() {
        return right_rate;
    }

    public void setRight_rate(String right_rate) {
        this.right_rate = right_rate;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    public String getAbilityPubindex() {
        return abilityPubindex;
    }

    public void setAbilityPubindex(String abilityPubindex) {
        this.abilityPubindex = abilityPubindex;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public List<StudentAnswerEntity> getStudentAnswerList() {
        return studentAnswerList;
    }

    public void setStudentAnswerList(List<StudentAnswerEntity> studentAnswerList) {
        this.studentAnswerList = studentAnswerList;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getQqidCount() {
        return qqidCount;
    }

    public void setQqidCount(String qqidCount) {
        this.qqidCount = qqidCount;
    }

    public String getGread() {
        return gread;
    }

    public void setGread(String gread) {
        this.gread = gread;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getOption_num() {
        return option_num;
    }

    public void setOption_num(String option_num) {
        this.option_num = option_num;
    }

    public List<String> getQqidSelType() {
        return qqidSelType;
    }

    public void setQqidSelType(List<String> qqidSelType) {
        this.qqidSelType = qqidSelType;
    }

    public boolean is_loaded() {
        return is_loaded;
    }

    public void setIs_loaded(boolean is_loaded) {
        this.is_loaded = is_loaded;
    }

    /**
     * Shares only its simple name with CollectEntity.StudentAnswerEntity. The two are distinct
     * types and cannot be mixed in one list. This one implements Serializable so that the outer
     * list can serialize.
     */
    public static class StudentAnswerEntity implements Serializable{

        private String answer;
        private String answer_result;
        private String ctime;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswer_result() {
            return answer_result;
        }

        public void setAnswer_result(String answer_result) {
            this.answer_result = answer_result;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
