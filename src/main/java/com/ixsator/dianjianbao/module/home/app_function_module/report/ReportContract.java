/*
 * Contract between a report screen and its presenter: the presenter takes one map of query
 * parameters, and the view receives two separate row lists plus the loading, content and error
 * states it inherits.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.report;

import com.mivaza.retrofitlib.base.ICoreLoadingView;
import com.ixsator.dianjianbao.module.home.app_function_module.report.bean.ReportBean;
import com.ixsator.dianjianbao.module.home.app_function_module.report.bean.ReportListBean;

import java.util.List;
import java.util.Map;

public class ReportContract {

    public interface IReportView extends ICoreLoadingView {

        void addReport(List<ReportBean.RowsBean> result);

        void addReportList(List<ReportListBean.RowsBean> rows);
    }

    public interface IReportPresenter {

        void getReport(Map<String, String> params);
    }
}
