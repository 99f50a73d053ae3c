/*
 * Response model for the people signed in today under one work plan. It holds a rows list whose
 * entries carry a record id, a check-in type code, the creator's name, the check-in time and a
 * checkout flag.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.today_sign_in;

import java.util.List;

/**
 * 某个工作计划今日的签到人员
 */
public class TodaySignInBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * checkinType : 1施工 2管控 3安监
         * haveCheckout : 1已签出
         */
        private String id;
        /**
         * This is a string code, so callers compare it against "1", "2" or "3" as text, not as
         * ints.
         */
        private String checkinType;
        private String createName;
        private String checkinTime;
        private String haveCheckout;

        public String getId() {
            return id;
        }

        public String getCheckinType() {
            return checkinType;
        }

        public String getCreateName() {
            return createName;
        }

        public String getCheckinTime() {
            return checkinTime;
        }

        public String getHaveCheckout() {
            return haveCheckout;
        }
    }
}
