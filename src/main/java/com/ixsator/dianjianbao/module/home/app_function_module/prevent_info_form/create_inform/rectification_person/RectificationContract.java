/*
 * Sets out how the people who can be chosen for rectification are loaded for a project: the
 * presenter takes a project ID and an account, and the view gets a loading signal, the people
 * list, or a failure message.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.rectification_person;

import com.mivaza.retrofitlib.base.ICoreLoadingView;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.bean.ProjectChargerBean;

import java.util.List;

public class RectificationContract {

    public interface IRectificationView extends ICoreLoadingView {

        void addChargerList(List<ProjectChargerBean.DataBean.PeopleListBean> peopleList);

        void addChargerFail(String userMsg);

        void getChargerLoading();
    }

    public interface IRectificationPresenter {
        void getProjectCharger(String prjId, String account);
    }
}
