/*
 * Holds one question of a started practice session: its ids, practice type, difficulty, subject,
 * title, the correct answer and the student's latest answer, the question type, the collect
 * marker, the right and wrong counts and rate, the option and stem counts, the last update time,
 * the knowledge point and ability element, a list of selection types per stem and a list of
 * earlier attempts. The class and its nested attempt class both implement Serializable, so a whole
 * question, lists included, can go through Java serialization, for instance as a Serializable
 * extra in an Android Bundle. Its two booleans, is_loaded and is_open, start false and change only
 * through their setters.
 */
package com.briletix.bean.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describle: 开始练习题目实体类
 */

public class QuestionsEntity implements Serializable {
    //问题id
    private String id;
    //qqidId
    private String qid;
    //练习类型
    private String practice_type;
    //难度
    private String gread;

    //学科
    private String subject;
    //问题标题
    private String title;
    //正确答案
    private String answer;
    //学生作答
    private String studentLastAnswer;
    //问题类型
    private String types;
    //是否收藏
    private String isCollect;

    /**
     * Rate kept as text; nothing here keeps it in step with right_num and wrong_num, so 3 right
     * and 1 wrong shows 0.75 only if the source computed it that way.
     */
    private String right_rate;

    /**
     * Counts held as Strings: parse before adding, because "3" + "1" joins the text into "31"
     * instead of giving 4.
     */
    private String wrong_num;

    private String right_num;

    /**
     * Number of options as text; parse it before using it as a size or loop bound.
     */
    private String option_num;

    //题干数
    private String qqidCount;

    //最后时间
    private String uptime;
    //考点
    private String knowledge;

    //能力要素
    private String abilityPubindex;

    /**
     * Starts empty rather than null; ArrayList is itself Serializable, which keeps the whole
     * entity serializable.
     */
    private List<String> qqidSelType = new ArrayList<>();

    /**
     * Its elements are the nested StudentAnswerEntity, which has to stay Serializable for this
     * list to serialize with the entity.
     */
    private List<StudentAnswerEntity> studentAnswerList = new ArrayList<>();

    /**
     * Nothing here derives it from the other fields; it stays false until setIs_loaded is called.
     */
    private boolean is_loaded = false;
    private boolean is_open = false;

    /**
     * The accessor is named after the field instead of isOpen, so callers read the flag through
     * is_open().
     */
    public boolean is_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    //学生历史作答
    public static class StudentAnswerEntity implements Serializable {
        //学生作答
        private String answer;
        //作答结果
        private String answer_result;

        /**
         * Attempt time kept as text and never parsed into a date.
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

    /**
     * isCollect is a String, not a boolean, so callers must compare its text instead of testing it
     * as a flag.
     */
    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Returns the live list, not a copy, so changes through the result show up in this entity and
     * in its serialized form.
     */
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

    /**
     * The stem count as text; parse it before checking it against the size of qqidSelType, since
     * nothing here keeps the two equal.
     */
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
}
