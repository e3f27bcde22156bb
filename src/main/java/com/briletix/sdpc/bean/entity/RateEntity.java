/*
 * A pair of class and grade rate strings. The no-argument constructor leaves both null.
 */
package com.briletix.sdpc.bean.entity;

public class RateEntity {

    private String gradeRate;

    private String classRate;

    public RateEntity() {
    }

    /**
     * Takes classRate first and gradeRate second, the reverse of the field order, so swapped
     * arguments silently swap the rates.
     */
    public RateEntity(String classRate, String gradeRate) {
        this.gradeRate = gradeRate;
        this.classRate = classRate;
    }

    public String getGradeRate() {
        return gradeRate;
    }

    public void setGradeRate(String gradeRate) {
        this.gradeRate = gradeRate;
    }

    public String getClassRate() {
        return classRate;
    }

    public void setClassRate(String classRate) {
        this.classRate = classRate;
    }
}
