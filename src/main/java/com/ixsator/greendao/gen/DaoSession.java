/*
 * Gathers one DAO per entity type for a single database session. The constructor takes each DAO's
 * DaoConfig from the shared map, clones it, sets up an identity scope of the requested type on the
 * clone, and builds the DAO from that clone and this session. It then registers each DAO under its
 * entity class. clear() later empties the identity scopes held by those same six configs, and the
 * getters hand out the DAO instances built once in the constructor.
 */
package com.ixsator.greendao.gen;

import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.db.bean.AnalysisDb;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.Aj_check_in_list.AjCheckInListBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.gk_check_in_list.GkCheckInListBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.sg_check_in_list.SgCheckInListBean;
import com.ixsator.dianjianbao.module.home.bean.ProjectStatisticsBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields so that clear() can still reach each DAO's identity scope after construction.
     */
    private final DaoConfig analysisDbDaoConfig;
    private final DaoConfig baseBeanDaoConfig;
    private final DaoConfig gkCheckInListBeanDaoConfig;
    private final DaoConfig sgCheckInListBeanDaoConfig;
    private final DaoConfig ajCheckInListBeanDaoConfig;
    private final DaoConfig projectStatisticsBeanDaoConfig;

    private final AnalysisDbDao analysisDbDao;
    private final BaseBeanDao baseBeanDao;
    private final GkCheckInListBeanDao gkCheckInListBeanDao;
    private final SgCheckInListBeanDao sgCheckInListBeanDao;
    private final AjCheckInListBeanDao ajCheckInListBeanDao;
    private final ProjectStatisticsBeanDao projectStatisticsBeanDao;

    /**
     * daoConfigMap must contain an entry for each of the six DAO classes; a missing one makes get
     * return null, and the clone() call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
        daoConfigMap) {
        super(db);

        // Cloning means initIdentityScope acts on this session's own config object rather than on
        // the map's entry. Scope setup comes before the DAOs are built below, since each DAO is
        // constructed from its config as it stands.
        analysisDbDaoConfig = daoConfigMap.get(AnalysisDbDao.class).clone();
        analysisDbDaoConfig.initIdentityScope(type);

        baseBeanDaoConfig = daoConfigMap.get(BaseBeanDao.class).clone();
        baseBeanDaoConfig.initIdentityScope(type);

        gkCheckInListBeanDaoConfig = daoConfigMap.get(GkCheckInListBeanDao.class).clone();
        gkCheckInListBeanDaoConfig.initIdentityScope(type);

        sgCheckInListBeanDaoConfig = daoConfigMap.get(SgCheckInListBeanDao.class).clone();
        sgCheckInListBeanDaoConfig.initIdentityScope(type);

        ajCheckInListBeanDaoConfig = daoConfigMap.get(AjCheckInListBeanDao.class).clone();
        ajCheckInListBeanDaoConfig.initIdentityScope(type);

        projectStatisticsBeanDaoConfig = daoConfigMap.get(ProjectStatisticsBeanDao.class).clone();
        projectStatisticsBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives this session, which links it back to the session that owns it.
        analysisDbDao = new AnalysisDbDao(analysisDbDaoConfig, this);
        baseBeanDao = new BaseBeanDao(baseBeanDaoConfig, this);
        gkCheckInListBeanDao = new GkCheckInListBeanDao(gkCheckInListBeanDaoConfig, this);
        sgCheckInListBeanDao = new SgCheckInListBeanDao(sgCheckInListBeanDaoConfig, this);
        ajCheckInListBeanDao = new AjCheckInListBeanDao(ajCheckInListBeanDaoConfig, this);
        projectStatisticsBeanDao = new ProjectStatisticsBeanDao(projectStatisticsBeanDaoConfig, this);

        // Registration maps each entity class to its DAO, so the session's generic entity
        // operations can find the right DAO from an object's class.
        registerDao(AnalysisDb.class, analysisDbDao);
        registerDao(BaseBean.class, baseBeanDao);
        // 工勘
        registerDao(GkCheckInListBean.class, gkCheckInListBeanDao);
        // 施工
        registerDao(SgCheckInListBean.class, sgCheckInListBeanDao);
        // 安检
        registerDao(AjCheckInListBean.class, ajCheckInListBeanDao);
        // 首页统计
        registerDao(ProjectStatisticsBean.class, projectStatisticsBeanDao);
    }

    /**
     * Empties only the cached entities of each identity scope; no database rows are touched, so
     * later loads read from the database again.
     */
    public void clear() {
        analysisDbDaoConfig.clearIdentityScope();
        baseBeanDaoConfig.clearIdentityScope();
        gkCheckInListBeanDaoConfig.clearIdentityScope();
        sgCheckInListBeanDaoConfig.clearIdentityScope();
        ajCheckInListBeanDaoConfig.clearIdentityScope();
        projectStatisticsBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same instance on every call for the life of the session.
     */
    public AnalysisDbDao getAnalysisDbDao() {
        return analysisDbDao;
    }

    public BaseBeanDao getBaseBeanDao() {
        return baseBeanDao;
    }

    public GkCheckInListBeanDao getGkCheckInListBeanDao() {
        return gkCheckInListBeanDao;
    }

    public SgCheckInListBeanDao getSgCheckInListBeanDao() {
        return sgCheckInListBeanDao;
    }

    public AjCheckInListBeanDao getAjCheckInListBeanDao() {
        return ajCheckInListBeanDao;
    }

    public ProjectStatisticsBeanDao getProjectStatisticsBeanDao() {
        return projectStatisticsBeanDao;
    }
}
