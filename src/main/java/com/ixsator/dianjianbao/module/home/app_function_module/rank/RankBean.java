/*
 * Maps the ranking response into a list of DataBean rows with username, check-in count, two
 * average scores and an avatar. There is no status field here, so success has to be judged
 * elsewhere. The average scores are strings, so they may be null or empty and need parsing before
 * comparison, while checkin_count parses as 0 when missing.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.rank;

import java.util.List;

/**
 * 排行榜
 */
public class RankBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String username;
        private int checkin_count;
        private String aj_avg_score;
        private String gk_avg_score;
        private String avatar;

        public String getUsername() {
            return username;
        }

        public int getCheckin_count() {
            return checkin_count;
        }

        public String getAj_avg_score() {
            return aj_avg_score;
        }

        public String getGk_avg_score() {
            return gk_avg_score;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
