/*
 * Pairs the analysis screen's contracts: a presenter takes a sysComCode, and a loading-capable
 * view receives the resulting AnalysisBean.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.analysis;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

public class AnalysisContract {

    public interface IAnalysisView  extends ICoreLoadingView {

        void addAnalysis(AnalysisBean data);
    }

    public interface IAnalysisPresenter{

        void getAnalysis(String sysComCode);
    }

}
