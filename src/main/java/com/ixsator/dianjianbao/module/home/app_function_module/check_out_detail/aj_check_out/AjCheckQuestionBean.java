/*
 * Holds a parent id and a list of check questions, and carries both through Android Parcels so the
 * list can travel in Intent extras between screens. The outer bean writes its int id and then the
 * typed list, and each element writes itself through the nested class and its CREATOR. Reading
 * must take values in exactly the order they were written. The adapters in this package treat a
 * question's isTrue value of 1 as checked and any other value as unchecked, and the selection
 * adapter writes back only 1 or 0.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.aj_check_out;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AjCheckQuestionBean implements Parcelable {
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
     * One question row. isTrue is the only field the code here changes after construction: the
     * selection adapter flips it between 1 and 0, and the activity returns the edited objects.
     */
    public static class CheckinQuestionListBean implements Parcelable {
        private int id;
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

        /**
         * Write order is id, isTemplate, isTopQuestion, isTrue, parentQuestionId, question, and
         * the Parcel constructor below reads the same sequence. Adding or reordering a field means
         * changing both together; otherwise every later value shifts.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.isTemplate);
            dest.writeInt(this.isTopQuestion);
            dest.writeInt(this.isTrue);
            dest.writeInt(this.parentQuestionId);
            dest.writeString(this.question);
        }

        public CheckinQuestionListBean() {
        }

        protected CheckinQuestionListBean(Parcel in) {
            this.id = in.readInt();
            this.isTemplate = in.readInt();
            this.isTopQuestion = in.readInt();
            this.isTrue = in.readInt();
            this.parentQuestionId = in.readInt();
            this.question = in.readString();
        }

        /**
         * Required by Parcelable; the outer bean's Parcel constructor passes it to
         * createTypedArrayList to rebuild each element.
         */
        public static final Creator<CheckinQuestionListBean> CREATOR = new Creator<CheckinQuestionListBean>() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.parent_id);
        // writeTypedList records the list size ahead of the elements, so a null list comes back as
        // null and an empty one comes back as empty.
        dest.writeTypedList(this.checkinQuestionList);
    }

    public AjCheckQuestionBean() {
    }

    protected AjCheckQuestionBean(Parcel in) {
        this.parent_id = in.readInt();
        this.checkinQuestionList = in.createTypedArrayList(CheckinQuestionListBean.CREATOR);
    }

    public static final Creator<AjCheckQuestionBean> CREATOR = new Creator<AjCheckQuestionBean>() {
        @Override
        public AjCheckQuestionBean createFromParcel(Parcel source) {
            return new AjCheckQuestionBean(source);
        }

        @Override
        public AjCheckQuestionBean[] newArray(int size) {
            return new AjCheckQuestionBean[size];
        }
    };
}
