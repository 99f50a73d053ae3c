/*
 * Pairs the view and presenter interfaces for a paged check-in list: the presenter fetches pages
 * by account and page number, and the view gets a replacement first page, an appended page, or a
 * load-more error message.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.sg_check_in_list;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.List;

public class SgCheckInContract {
    public interface ISgCheckInView extends ICoreLoadingView {
        //添加成功
        void addSgCheckInList(List<SgCheckInListBean> listBeans);

        //加载更多成功
        void addMoreSgCheckInList(List<SgCheckInListBean> listBeans);

        //加载更多失败
        void addMoreError(String errorMsg);
    }

    public interface ISgCheckInPresenter {

        //获取数据
        void getSgCheckInList(String account, int page);

        //加载更多
        void getMoreSgCheckInList(String account, int page);

    }
}
