/*
 * The view reports loading, success and failure for two actions, deleting a file and creating a
 * notice, and the presenter starts those two requests.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform;

import java.util.Map;

public class CreateInformContract {
    public interface ICreateInformView {
        //删除
        void showDeleteLoading();

        void deleteSuccess();

        void deleteFail(String error);

        //新增
        void showCreateLoading();

        void createSuccess();

        void createFail(String error);
    }

    public interface ICreateInformPresenter {
        void deleteFile(String fileID);

        void createInForm(String checkNo, Map<String, String> params);
    }
}
