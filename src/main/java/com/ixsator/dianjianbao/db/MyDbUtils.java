/*
 * Deletes all rows from six greenDAO tables through the application's session and reports any
 * failure to Bugly.
 */
package com.ixsator.dianjianbao.db;

import com.ixsator.coremodule.app.BaseApp;
import com.ixsator.dianjianbao.app.DianJianBaoApp;
import com.ixsator.greendao.gen.DaoSession;
import com.tencent.bugly.crashreport.CrashReport;

public class MyDbUtils {
    public static void clearAllData(){
        // An exception stops the remaining deletes, so later tables keep their rows; it is posted,
        // not rethrown, so callers see no failure.
        try {
            DaoSession daoSession = ((DianJianBaoApp) BaseApp.getInstance()).getDaoSession();
            daoSession.getSgCheckInListBeanDao().deleteAll();
            daoSession.getAjCheckInListBeanDao().deleteAll();
            daoSession.getGkCheckInListBeanDao().deleteAll();
            daoSession.getAnalysisDbDao().deleteAll();
            daoSession.getBaseBeanDao().deleteAll();
            daoSession.getProjectStatisticsBeanDao().deleteAll();
        }catch (Exception e){
            CrashReport.postCatchedException(e);
        }
    }

}
