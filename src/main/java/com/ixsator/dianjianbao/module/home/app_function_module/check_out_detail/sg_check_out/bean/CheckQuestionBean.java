/*
 * Holds a parent id and a list of check question entries, and lets both the holder and each entry
 * pass through an Android Parcel. Each class writes its fields in a fixed order in writeToParcel,
 * and its Parcel constructor, reached through its static CREATOR, reads them back in that same
 * order. The outer class writes its list with writeList, which parcels each entry through the
 * entry's own writeToParcel.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CheckQuestionBean implements Parcelable {

    private int parent_id;
    private List<CheckinQuestionListBean> checkinQuestionList;

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public List<CheckinQuestionListBean> getCheckinQuestionList() {
        return checkinQuestionList;
    }

    public void setCheckinQuestionList(List<CheckinQuestionListBean> checkinQuestionList) {
        this.checkinQuestionList = checkinQuestionList;
    }

    /**
     * 0 means none of the parcelled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.parent_id);
        dest.writeList(this.checkinQuestionList);
    }

    public CheckQuestionBean() {
    }

    protected CheckQuestionBean(Parcel in) {
        this.parent_id = in.readInt();
        // The list is created before reading because readList appends into an existing list, so an
        // unparcelled bean always holds a list object.
        this.checkinQuestionList = new ArrayList<CheckinQuestionListBean>();
        // The entry class loader lets readList locate the entries' CREATOR when it rebuilds each
        // item.
        in.readList(this.checkinQuestionList, CheckinQuestionListBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild the bean; newArray serves unparcelling
     * of typed arrays.
     */
    public static final Parcelable.Creator<CheckQuestionBean> CREATOR = new Parcelable.Creator<CheckQuestionBean>() {
        @Override
        public CheckQuestionBean createFromParcel(Parcel source) {
            return new CheckQuestionBean(source);
        }

        @Override
        public CheckQuestionBean[] newArray(int size) {
            return new CheckQuestionBean[size];
        }
    };

    /**
     * One question row. CheckedMissionAdapter shows its question text only when isTrue equals 1.
     */
    public static class CheckinQuestionListBean implements Parcelable {

        private int id;
        private boolean isChecked;
        private int isTemplate;
        private int isTopQuestion;
        private int isTrue;
        private int parentQuestionId;
        private String question;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isIsChecked() {
            return isChecked;
        }

        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public int getIsTemplate() {
            return isTemplate;
        }

        public void setIsTemplate(int isTemplate) {
            this.isTemplate = isTemplate;
        }

        public int getIsTopQuestion() {
            return isTopQuestion;
        }

        public void setIsTopQuestion(int isTopQuestion) {
            this.isTopQuestion = isTopQuestion;
        }

        public int getIsTrue() {
            return isTrue;
        }

        public void setIsTrue(int isTrue) {
            this.isTrue = isTrue;
        }

        public int getParentQuestionId() {
            return parentQuestionId;
        }

        public void setParentQuestionId(int parentQuestionId) {
            this.parentQuestionId = parentQuestionId;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            // The boolean travels as a single byte, 1 for true and 0 for false; reading treats any
            // non-zero byte as true.
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
            dest.writeInt(this.isTemplate);
            dest.writeInt(this.isTopQuestion);
            dest.writeInt(this.isTrue);
            dest.writeInt(this.parentQuestionId);
            dest.writeString(this.question);
        }

        public CheckinQuestionListBean() {
        }

        /**
         * Must mirror writeToParcel exactly: one int, one byte, four ints, then the string.
         */
        protected CheckinQuestionListBean(Parcel in) {
            this.id = in.readInt();
            this.isChecked = in.readByte() != 0;
            this.isTemplate = in.readInt();
            this.isTopQuestion = in.readInt();
            this.isTrue = in.readInt();
            this.parentQuestionId = in.readInt();
            this.question = in.readString();
        }

        /**
         * Same role as the outer CREATOR; the outer class's readList also relies on it to rebuild
         * each entry.
         */
        public static final Parcelable.Creator<CheckinQuestionListBean> CREATOR = new Parcelable.Creator<CheckinQuestionListBean>() {
            @Override
            public CheckinQuestionListBean createFromParcel(Parcel source) {
                return new CheckinQuestionListBean(source);
            }

            @Override
            public CheckinQuestionListBean[] newArray(int size) {
                return new CheckinQuestionListBean[size];
            }
        };
    }
}
