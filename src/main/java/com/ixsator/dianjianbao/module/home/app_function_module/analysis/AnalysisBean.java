/*
 * Holds analysis data as three integer series and one list of date labels, each read and replaced
 * whole through its getter and setter.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.analysis;

import java.util.List;

public class AnalysisBean {

    /**
     * Nothing here ties the four list sizes together, so code that pairs series values with
     * dateList by index relies on the lists matching.
     */
    private List<Integer> shigong;
    private List<Integer> guankong;
    private List<Integer> anjian;
    private List<String> dateList;

    public List<Integer> getShigong() {
        return shigong;
    }

    public void setShigong(List<Integer> shigong) {
        this.shigong = shigong;
    }

    public List<Integer> getGuankong() {
        return guankong;
    }

    public void setGuankong(List<Integer> guankong) {
        this.guankong = guankong;
    }

    public List<Integer> getAnjian() {
        return anjian;
    }

    public void setAnjian(List<Integer> anjian) {
        this.anjian = anjian;
    }

    public List<String> getDateList() {
        return dateList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }
}
