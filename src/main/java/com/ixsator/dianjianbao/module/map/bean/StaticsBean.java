/*
 * Response model for today's sign-in statistics: a status code and a list of count records. Each
 * record holds six ints, a sign-in count and a sign-out count for each of three roles. A count
 * that the response leaves out stays at 0.
 */
package com.ixsator.dianjianbao.module.map.bean;

import java.util.List;

public class StaticsBean {

    private String statusCode;
    private List<DataBean> data;

    public String getStatusCode() {
        return statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        // 施工/管控/安监 签到数(qd)与签出数(qc)
        private int sgqd;
        private int sgqc;
        private int gkqd;
        private int gkqc;
        private int ajqd;
        private int ajqc;

        public int getSgqd() {
            return sgqd;
        }

        public int getSgqc() {
            return sgqc;
        }

        public int getGkqd() {
            return gkqd;
        }

        public int getGkqc() {
            return gkqc;
        }

        public int getAjqd() {
            return ajqd;
        }

        public int getAjqc() {
            return ajqc;
        }
    }
}
