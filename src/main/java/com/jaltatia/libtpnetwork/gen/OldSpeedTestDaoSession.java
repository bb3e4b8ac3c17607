/*
 * Holds one OldSpeedTestBeanDao built from a per-session copy of the master's config. The copy
 * gets its own identity scope, so entity caches are not shared between sessions, and registerDao
 * lets the session's generic entity calls reach this DAO.
 */
package com.jaltatia.libtpnetwork.gen;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.OldSpeedTestBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class OldSpeedTestDaoSession extends AbstractDaoSession {

    private final OldSpeedTestBeanDao oldSpeedTestBeanDao;

    private final DaoConfig daoConfig;

    public OldSpeedTestDaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType identityScopeType,
                                  Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        daoConfig = daoConfigMap.get(OldSpeedTestBeanDao.class).clone();
        daoConfig.initIdentityScope(identityScopeType);
        oldSpeedTestBeanDao = new OldSpeedTestBeanDao(daoConfig, this);

        registerDao(OldSpeedTestBean.class, oldSpeedTestBeanDao);
    }

    public OldSpeedTestBeanDao getOldSpeedTestBeanDao() {
        return oldSpeedTestBeanDao;
    }
}
