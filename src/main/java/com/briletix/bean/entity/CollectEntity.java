/*
 * Holds one favourited exercise as a mutable bean: its identifiers, difficulty, source, time,
 * title, correct answer and the student's latest answer, the right and wrong counts with a rate,
 * the knowledge point and ability element, and a nested list of the student's earlier attempts.
 * Every scalar is a String, so counts and rates come in and go out unparsed, and callers must
 * convert them before any arithmetic. The accessors only read or replace fields and never validate
 * them. The one boolean, is_open, starts false.
 */
package com.briletix.bean.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describle: 收藏习题实体类
 */

public class CollectEntity {
    //问题id
    private String id;
    //qqidId
    private String qid;
    //难度
    private String gread;
    //来源
    private String last_from;
    //时间
    private String ctime;

    //问题标题
    private String title;

    /**
     * Starts as an empty ArrayList, so a fresh entity returns an empty list, not null;
     * setStudentAnswerList replaces the reference, so a null passed there comes back as null.
     */
    private List<StudentAnswerEntity> studentAnswerList = new ArrayList<>();

    //习题答案
    private String answer;
    //学生作答
    private String studentLastAnswer;

    /**
     * Count of wrong answers kept as text, like right_num below; parse both before comparing,
     * because as strings "10" sorts before "9".
     */
    private String wrong_num;

    //正确次数
    private String right_num;

    //正确率
    private String right_rate;

    //考点
    private String knowledge;
    //能力要素
    private String abilityPubindex;


    /**
     * Defaults to false and changes only through setIs_open; nothing in this class ties it to any
     * other field.
     */
    private boolean is_open = false;

    /**
     * 学生作答记录Entity
     */
    public static class StudentAnswerEntity {
        //作答内容
        private String answer;
        /**
         * Outcome of that attempt, kept as an unparsed String.
         */
        private String answer_result;

        /**
         * Attempt time as text; sorting these strings gives time order only if every value uses
         * the same fixed-width format.
         */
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

    /**
     * Returns the live list, not a copy, so adding to the result changes this entity.
     */
    public List<StudentAnswerEntity> getStudentAnswerList() {
        return studentAnswerList;
    }

    public void setStudentAnswerList(List<StudentAnswerEntity> studentAnswerList) {
        this.studentAnswerList = studentAnswerList;
    }

    /**
     * The accessor keeps the field's name instead of isOpen, so callers read the flag through
     * is_open().
     */
    public boolean is_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }
}
