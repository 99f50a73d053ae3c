/*
 * Wrapper for the push notification's extra data; the nested bean holds an int type code and a
 * content string, read through getters.
 */
package com.ixsator.dianjianbao.utils;

/**
 * 推送附加字段 (EXTRA_EXTRA 的 JSON)
 */
public class JPushConstraint {

    /**
     * type: 2 纠正预防通知单, 4 系统公告
     */
    public static class JPushConstraintBean {
        private int type;
        private String content;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
