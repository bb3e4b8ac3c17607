package com.jaltatia.libtpnetwork.gen;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.OldSpeedTestBean;

import i.b.a.AbstractDaoSession;
import i.b.a.h.IdentityScopeType;

import java.util.Map;

public class OldSpeedTestDaoSession extends AbstractDaoSession {

    private final OldSpeedTestBeanDao oldSpeedTestBeanDao;

    private final i.b.a.i.DaoConfig daoConfig;

    public OldSpeedTestDaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType identityScopeType,
                                  Map<Class<? extends i.b.a.AbstractDao<?, ?>>, i.b.a.i.DaoConfig> daoConfigMap) {
        super(db);
        daoConfig = daoConfigMap.get(OldSpeedTestBeanDao.class).clone();
        daoConfig.e(identityScopeType);
        oldSpeedTestBeanDao = new OldSpeedTestBeanDao(daoConfig, this);

        a(OldSpeedTestBean.class, oldSpeedTestBeanDao);
    }

    public OldSpeedTestBeanDao getOldSpeedTestBeanDao() {
        return oldSpeedTestBeanDao;
    }
}
