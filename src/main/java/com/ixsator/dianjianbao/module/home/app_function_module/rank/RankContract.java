/*
 * Pairs the rank screen with its presenter: the presenter fetches one page of ranks for a company
 * code, and the view receives the rows.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.rank;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.List;

public class RankContract {

    public interface IRankView extends ICoreLoadingView {

        void addRankList(List<RankBean.DataBean> data);
    }

    public interface IRankPresenter {

        void getRankList(String sysComCode, int page);
    }
}
