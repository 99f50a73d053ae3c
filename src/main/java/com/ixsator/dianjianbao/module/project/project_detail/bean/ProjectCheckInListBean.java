/*
 * Reply of the project check-in list call. rows holds one RowsBean per record, and each field is
 * exposed through a getter only.
 */
package com.ixsator.dianjianbao.module.project.project_detail.bean;

import java.util.List;

public class ProjectCheckInListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One check-in record. A record that never sets checkInType keeps int's default 0, which
     * matches none of 1, 2 or 3.
     */
    public static class RowsBean {
        private String id;
        private String createName;
        private String checkTime;
        // 未签出时为 ""
        private String outTime;
        // 1 施工, 2 管控, 3 安监
        private int checkInType;

        public String getId() {
            return id;
        }

        public String getCreateName() {
            return createName;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public String getOutTime() {
            return outTime;
        }

        public int getCheckInType() {
            return checkInType;
        }
    }
}
