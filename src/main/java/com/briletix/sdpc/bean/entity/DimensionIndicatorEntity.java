/*
 * Groups a title, a name and three RateEntity values, each holding a class rate and a grade rate.
 */
package com.briletix.sdpc.bean.entity;

public class DimensionIndicatorEntity {

    private String titleName;
    private String pubName;
    /**
     * The three RateEntity fields start as empty instances with both rates null. Their getters
     * therefore return non-null unless a setter is given null, and callers can fill them in place
     * through setClassRate and setGradeRate.
     */
    private RateEntity excellentRateEntity=new RateEntity();
    private RateEntity failureRateEntity=new RateEntity();
    private RateEntity qualifiedRateEntity=new RateEntity();

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getPubName() {
        return pubName;
    }

    public void setPubName(String pubName) {
        this.pubName = pubName;
    }

    public RateEntity getExcellentRateEntity() {
        return excellentRateEntity;
    }

    public void setExcellentRateEntity(RateEntity excellentRateEntity) {
        this.excellentRateEntity = excellentRateEntity;
    }

    public RateEntity getFailureRateEntity() {
        return failureRateEntity;
    }

    public void setFailureRateEntity(RateEntity failureRateEntity) {
        this.failureRateEntity = failureRateEntity;
    }

    public RateEntity getQualifiedRateEntity() {
        return qualifiedRateEntity;
    }

    public void setQualifiedRateEntity(RateEntity qualifiedRateEntity) {
        this.qualifiedRateEntity = qualifiedRateEntity;
    }
}
