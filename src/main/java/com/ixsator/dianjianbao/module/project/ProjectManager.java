/*
 * Builds the query map for a company's paged project list, ten rows per page, and hands it to
 * Project_Api.
 */
package com.ixsator.dianjianbao.module.project;

import com.mivaza.retrofitlib.net.RetrofitClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ProjectManager {
    public Observable<ProjectBean> getProject(String sysComCode, int page, int status, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("page", String.valueOf(page));
        params.put("rows", "10");
        params.put("sysCompanyCode", sysComCode);
        // The keyword is sent only when it is non-null and non-empty. For example, page 2, status
        // 1 and keyword "" yield status, page=2, rows=10 and sysCompanyCode, with no keyword. A
        // keyword of spaces is still sent.
        if (keyword != null && !keyword.equals("")) {
            params.put("keyword", keyword);
        }
        return RetrofitClient.getInstance()
                             .create(Project_Api.class)
                             .getProject(params);
    }
}
