/*
 * Holds one question-type group for a homework preview; Gson maps the snake_case keys to the
 * annotated fields.
 */
package com.briletix.sdpc.bean.entity.homework.student;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 作业预览中的一个题型: its name, number of questions and the questions.
 */
public class AllQuesTitle implements Serializable {

    @SerializedName("type_name")
    private String typeName;
    /**
     * A separate count read from the data, not computed from ques, so the two can differ.
     */
    @SerializedName("type_ques_num")
    private int typeQuesNum;
    /**
     * The elements must stay Serializable for this class to serialize.
     */
    private List<AllQuesDetail> ques;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getTypeQuesNum() {
        return typeQuesNum;
    }

    public void setTypeQuesNum(int typeQuesNum) {
        this.typeQuesNum = typeQuesNum;
    }

    public List<AllQuesDetail> getQues() {
        return ques;
    }

    public void setQues(List<AllQuesDetail> ques) {
        this.ques = ques;
    }
}
