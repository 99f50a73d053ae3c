/*
 * Holds string constants shared across the module: endpoint URLs derived from the build's base
 * URL, names and keys for stored preferences, an API key and a success code.
 */
package com.ixsator.coremodule.base;

import com.ixsator.coremodule.BuildConfig;

public interface Constants {

  /**
   * Built from BuildConfig.BASE_URL, so the upload endpoint follows whatever base URL the build
   * variant sets.
   */
  String UPLOAD_FILE = BuildConfig.BASE_URL + "api/attachment/upload.do";
  /**
   * sp constants
   */
  String BASE_URL = BuildConfig.BASE_URL;
  String SP_LOGIN = "sp_login";
  String IS_MIUI = "is_miui";
  String PUSH_TAG = "push_tag";
  String SP_SETTING = "sp_default_setting";
  String SP_DEFAULT_INFO = "sp_default_info";
  String SP_DEVICE = "sp_device";


  String TOKEN = "token";
  String USER_ID = "user_id";
  String USER_AVATAR = "user_avatar";
  String USER_ALIAS = "registrationId";
  String USER_TAG = "user_tag";
  String COMPANY = "company";
  String REAL_NAME = "real_name";
  String ACCOUNT = "account";

  String SYS_ORG_NAME = "sysOrgName";
  String SYS_ORG_CODE = "sysOrgCode";
  String SYS_COM_CODE = "sysComCode";


  String KEY = "YOUR_API_KEY";
  String SUCCESS_CODE = "0000";

}
