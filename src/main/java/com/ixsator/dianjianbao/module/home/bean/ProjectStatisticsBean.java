/*
 * Holds project statistics as counts and rates in a plain getter-and-setter object. Nothing here
 * computes or checks the values: the rates are not derived from the counts, and the counts need
 * not add up to allCnt.
 */
package com.ixsator.dianjianbao.module.home.bean;

public class ProjectStatisticsBean {

    /**
     * A boxed Long, so it can be null, unlike the int counts, which default to 0.
     */
    private Long id;
    private int allCnt;
    private int constructionCnt;
    private int noStartCnt;
    /**
     * Rates are strings, so any formatting is kept as given, and they must be parsed before use in
     * arithmetic.
     */
    private String constructionRate;
    private int completeCnt;
    private String completeRate;

    /**
     * Arguments follow the field order; the construction and completion counts each come just
     * before their rate.
     */
    public ProjectStatisticsBean(Long id, int allCnt, int constructionCnt, int noStartCnt, String constructionRate, int completeCnt, String completeRate) {
        this.id = id;
        this.allCnt = allCnt;
        this.constructionCnt = constructionCnt;
        this.noStartCnt = noStartCnt;
        this.constructionRate = constructionRate;
        this.completeCnt = completeCnt;
        this.completeRate = completeRate;
    }

    /**
     * Leaves id and both rates null and all counts 0 until the setters fill them.
     */
    public ProjectStatisticsBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getAllCnt() {
        return allCnt;
    }

    public void setAllCnt(int allCnt) {
        this.allCnt = allCnt;
    }

    public int getConstructionCnt() {
        return constructionCnt;
    }

    public void setConstructionCnt(int constructionCnt) {
        this.constructionCnt = constructionCnt;
    }

    public int getNoStartCnt() {
        return noStartCnt;
    }

    public void setNoStartCnt(int noStartCnt) {
        this.noStartCnt = noStartCnt;
    }

    public String getConstructionRate() {
        return constructionRate;
    }

    public void setConstructionRate(String constructionRate) {
        this.constructionRate = constructionRate;
    }

    public int getCompleteCnt() {
        return completeCnt;
    }

    public void setCompleteCnt(int completeCnt) {
        this.completeCnt = completeCnt;
    }

    public String getCompleteRate() {
        return completeRate;
    }

    public void setCompleteRate(String completeRate) {
        this.completeRate = completeRate;
    }
}
