package com.briletix.sdpc.bean.entity;

/**
 * 答案实体类: one line of an answer (mine or the reference answer), shown by AnswerAdapter.
 */
public class AnswerEntity {

    private String answer;

    public AnswerEntity(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
