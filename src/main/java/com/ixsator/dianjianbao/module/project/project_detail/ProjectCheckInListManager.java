/*
 * Builds the check-in list request for a project and type and returns it as an Observable from the
 * shared Retrofit client.
 */
package com.ixsator.dianjianbao.module.project.project_detail;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.module.project.Project_Api;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectCheckInListBean;

import io.reactivex.Observable;

import java.util.HashMap;

public class ProjectCheckInListManager {
    public Observable<ProjectCheckInListBean> getProjectCheckInList(String projectId, int type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("prjId", projectId);
        // The integer type is sent as text under checkInType; type 2, for example, becomes "2".
        params.put("checkInType", String.valueOf(type));
        return RetrofitClient.getInstance()
                             .create(Project_Api.class)
                             .getProjectCheckInList(params);
    }
}
