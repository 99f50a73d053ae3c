/*
 * Builds the network calls for adding a check-in and deleting an uploaded file. It creates the
 * GkCheckIn_Api proxy from the shared RetrofitClient instance on every call and returns the
 * Observable unsubscribed.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.add_gk_check_in;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.GkCheckIn_Api;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in.AddSgCheckInBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class AddGkCheckInManager {
  public Observable<AddSgCheckInBean>addGkCheckIn(Map<String, String> params) {
    return RetrofitClient.getInstance().create(GkCheckIn_Api.class).addGkCheckIn(params);
  }

  public Observable<BaseBean> deleteFile(String url) {
    HashMap<String, String> params = new HashMap<>();
    if (!url.contains("http")) {
      params.put("id", url);
    } else {
      params.put("url", url);

    }
    return RetrofitClient.getInstance().create(GkCheckIn_Api.class).deleteFile(params);
  }
}
