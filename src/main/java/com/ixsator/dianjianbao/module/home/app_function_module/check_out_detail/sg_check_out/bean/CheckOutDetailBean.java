/*
 * Maps the check-out detail response from CheckOutDetail_Api.getCheckOutDetail into a status
 * envelope plus one DataBean. DataBean carries the record's descriptive fields as strings. It also
 * holds three lists: outsourced-unit rows (CheckinWwBean), check-question strings, and attachments
 * (AttachmentBean). Only the attachments can be changed after parsing, through their setters.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean;

import java.util.List;

/**
 * 签到详情 (施工/管控/安监签出界面共用)
 */
public class CheckOutDetailBean {

    /**
     * Server outcome code. A presenter compares it to a success value before reading data.
     */
    private String statusCode;
    private String userMsg;
    /**
     * The server payload. It can be null when the request failed, so read it only after the status
     * check passes.
     */
    private DataBean data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Numeric-looking values such as personNum, peerStaffCnt and riskLevel are kept as strings.
     * Callers must parse them before using them as numbers, and they may be null or empty.
     */
    public static class DataBean {
        private String id;
        private String taskId;
        private String prjId;
        private String projectName;
        private String taskName;
        private String checkTime;
        private String address;
        private String createName;
        private String buildOrgName;
        private String workTicketType;
        private String riskLevel;
        private String personNum;
        private String type;
        private String toolCar;
        private String workCar;
        private String security;
        private String progress;
        private String outTime;
        private String outAddress;
        private String stage;
        private String peerStaff;
        private String peerStaffCnt;
        private String siteInspectionRecord;
        private String siteComprehensiveEva;
        /**
         * Each row has the same three fields that NewWwCompanyBean carries when a check-out is
         * submitted.
         */
        private List<CheckinWwBean> checkinWw;
        /**
         * Stored as plain strings, not as the parcelable CheckQuestionBean items that
         * CheckedMissionActivity edits.
         */
        private List<String> checkQuestion;
        /**
         * Null when the response has no attachment array, so iterate only after a null check.
         */
        private List<AttachmentBean> attachment;

        public String getId() {
            return id;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getPrjId() {
            return prjId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public String getAddress() {
            return address;
        }

        public String getCreateName() {
            return createName;
        }

        public String getBuildOrgName() {
            return buildOrgName;
        }

        public String getWorkTicketType() {
            return workTicketType;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public String getPersonNum() {
            return personNum;
        }

        public String getType() {
            return type;
        }

        public String getToolCar() {
            return toolCar;
        }

        public String getWorkCar() {
            return workCar;
        }

        public String getSecurity() {
            return security;
        }

        public String getProgress() {
            return progress;
        }

        public String getOutTime() {
            return outTime;
        }

        public String getOutAddress() {
            return outAddress;
        }

        public String getStage() {
            return stage;
        }

        public String getPeerStaff() {
            return peerStaff;
        }

        public String getPeerStaffCnt() {
            return peerStaffCnt;
        }

        public String getSiteInspectionRecord() {
            return siteInspectionRecord;
        }

        public String getSiteComprehensiveEva() {
            return siteComprehensiveEva;
        }

        public List<CheckinWwBean> getCheckinWw() {
            return checkinWw;
        }

        public List<String> getCheckQuestion() {
            return checkQuestion;
        }

        public List<AttachmentBean> getAttachment() {
            return attachment;
        }

        /**
         * One outsourced-unit entry: its row id, company id and head count, all as strings.
         */
        public static class CheckinWwBean {
            private String id;
            private String companyId;
            private String personNum;

            public String getId() {
                return id;
            }

            public String getCompanyId() {
                return companyId;
            }

            public String getPersonNum() {
                return personNum;
            }
        }

        /**
         * 附件: bsType 1.图片 2.录音
         */
        public static class AttachmentBean {
            /**
             * Has no setter and is a primitive, so it stays 0 when the response omits it.
             */
            private int id;
            private String url;
            private String type;
            private String bsType;

            public int getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            /**
             * Unlike the fields above, url, type and bsType can be overwritten after parsing.
             */
            public void setUrl(String url) {
                this.url = url;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getBsType() {
                return bsType;
            }

            public void setBsType(String bsType) {
                this.bsType = bsType;
            }
        }
    }
}
