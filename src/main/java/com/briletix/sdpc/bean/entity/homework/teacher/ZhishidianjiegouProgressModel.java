/*
 * Pairs a question type with an int rate, both set through the constructor.
 */
package com.briletix.sdpc.bean.entity.homework.teacher;

/**
 * 知识结构分析: a question type and its rate in percent.
 */
public class ZhishidianjiegouProgressModel {

    private String type;
    /**
     * Not clamped, so values outside 0 to 100 are stored as given.
     */
    private int rate;

    public ZhishidianjiegouProgressModel(String type, int rate) {
        this.type = type;
        this.rate = rate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
