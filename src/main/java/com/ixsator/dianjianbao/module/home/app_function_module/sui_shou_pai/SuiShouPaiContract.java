/*
 * Splits the post feed between view and presenter. The presenter loads, loads more, likes, deletes
 * and comments, and the view methods report each result, with separate loading, success and
 * failure callbacks for liking, deleting and commenting.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai;

import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.bean.SuiShouPaiBean;
import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.List;
import java.util.Map;

public class SuiShouPaiContract {

    public interface ISuiShouPaiView extends ICoreLoadingView {

        void addSuiShouPai(List<SuiShouPaiBean.DataBean> data);

        void addMoreSuiShouPai(List<SuiShouPaiBean.DataBean> data);

        void addMoreSuiShouPaiError(String s);

        void showChangeLikesLoading();

        /**
         * Takes the like state returned by the like call, which the API documents as 0 for removed
         * and 1 for liked.
         */
        void changeLikesSuccess(int data);

        void changeLikeFail(String msg);

        void delteSuccess(String msg);

        void showDeleteFail(String msg);

        void showDeleteLoading();

        void showAddCommentLoading();

        void addCommentSuccess();

        void addCommentFail(String s);
    }

    public interface ISuiShouPaiPresenter {

        void getSuiShouPai(Map<String, String> parameters);

        void getMoreSuiShouPai(Map<String, String> parameters);

        void changeLikes(String id, String account, String realName);

        void deleteSuiShouPai(String id, String account);

        void addComment(String id, String content, String account, String realName);
    }
}
