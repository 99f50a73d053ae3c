/*
 * Builds the three project requests. Each call creates a Project_Api service from the shared
 * RetrofitClient instance and returns its reactive stream without subscribing.
 */
package com.ixsator.dianjianbao.module.project.project_detail;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.project.Project_Api;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectDataCountBean;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectDetailBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashMap;

public class ProjectDetailManager {

    /**
     * Returns an ObservableSource so the presenter can pass it straight to Observable.merge with
     * the count request.
     */
    public ObservableSource<ProjectDetailBean> getProjectDetail(String id) {
        return RetrofitClient.getInstance()
                .create(Project_Api.class)
                .getProjectDetail(id);
    }

    public ObservableSource<ProjectDataCountBean> getProjectDataCount(String id) {
        return RetrofitClient.getInstance()
                .create(Project_Api.class)
                .getProjectDataCount(id);
    }

    public Observable<BaseBean> updateProject(String id, int status) {
        // Request body with keys "id" and "status"; status is boxed to Integer in the map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("status", status);
        return RetrofitClient.getInstance()
                .create(Project_Api.class)
                .updateProject(params);
    }

}
