/*
 * Pairs the report-list presenter calls with the view callbacks they drive. A first-page load ends
 * in addPreventInfoForm, and a further page ends in addMorePreventInfoForm or addMoreFail.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.Map;

public class PreventInfoFormContract {

    public interface IPreventInfoFormPresenter {

        void getInfoForm(Map<String, String> params);

        void getMoreInfoForm(Map<String, String> params);

    }

    public interface IPreventInfoFormView extends ICoreLoadingView{

        void addPreventInfoForm(PreventInfoFormBean formBean);

        void addMorePreventInfoForm(PreventInfoFormBean formBean);

        /**
         * Receives either the server's userMsg or text made from a network or parse error.
         */
        void addMoreFail(String err);

    }

}
