/*
 * Holds one item as a set of string fields plus a list of earlier answers (StudentAnswerEntity)
 * and an is_open flag. No value is parsed or computed here: counts and rates are kept as text, and
 * each getter returns what its setter stored, null until set. The answer list starts as an empty
 * ArrayList, so it is non-null unless setStudentAnswerList is given null.
 */
package com.briletix.sdpc.bean.entity;

import java.util.ArrayList;
import java.util.List;

public class CollectEntity {

    private String id;
    private String qid;
    private String gread;
    private String last_from;
    private String ctime;
    private String answer;
    private String studentLastAnswer;
    /**
     * wrong_num, right_num and right_rate are all strings, and nothing here derives right_rate
     * from the two counts. Callers must parse them before doing arithmetic, and a null or
     * non-numeric value fails that parse.
     */
    private String wrong_num;
    private String right_num;
    private String right_rate;
    private String knowledge;
    private String abilityPubindex;
    /**
     * Defaults to false, and only setIs_open changes it.
     */
    private boolean is_open = false;

    private String title;
    /**
     * getStudentAnswerList returns this same list, so items added through the getter change this
     * object.
     */
    private List<StudentAnswerEntity> studentAnswerList = new ArrayList<>();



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

    public String getGread() {
        return gread;
    }

    public void setGread(String gread) {
        this.gread = gread;
    }

    public String getLast_from() {
        return last_from;
    }

    public void setLast_from(String last_from) {
        this.last_from = last_from;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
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

    public List<StudentAnswerEntity> getStudentAnswerList() {
        return studentAnswerList;
    }

    /**
     * Stores the given reference as is, so a null argument makes getStudentAnswerList return null.
     */
    public void setStudentAnswerList(List<StudentAnswerEntity> studentAnswerList) {
        this.studentAnswerList = studentAnswerList;
    }

    public boolean is_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    /**
     * A static nested type, so it can be built without an outer CollectEntity; it holds one
     * answer, its result and its time as strings. It is a separate class from
     * QuestionsEntity.StudentAnswerEntity and, unlike that one, is not Serializable.
     */
    public static class StudentAnswerEntity {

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
