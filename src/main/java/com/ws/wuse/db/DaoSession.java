/*
 * Builds and holds the three greenDAO DAOs (conversations, user relations, sensitive words) over
 * one database, each with its own copy of its config. The manager above makes a new session on
 * every DAO fetch and calls clear on the old one first.
 */
package com.ws.wuse.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig iMConversationDaoConfig;
    private final DaoConfig iMUserRelationDaoConfig;
    private final DaoConfig sensitiveWordDaoConfig;

    private final IMConversationDao iMConversationDao;
    private final IMUserRelationDao iMUserRelationDao;
    private final SensitiveWordDao sensitiveWordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so clearing it leaves other sessions
        // alone.
        iMConversationDaoConfig = daoConfigMap.get(IMConversationDao.class).clone();
        iMConversationDaoConfig.initIdentityScope(type);

        iMUserRelationDaoConfig = daoConfigMap.get(IMUserRelationDao.class).clone();
        iMUserRelationDaoConfig.initIdentityScope(type);

        sensitiveWordDaoConfig = daoConfigMap.get(SensitiveWordDao.class).clone();
        sensitiveWordDaoConfig.initIdentityScope(type);

        iMConversationDao = new IMConversationDao(iMConversationDaoConfig, this);
        iMUserRelationDao = new IMUserRelationDao(iMUserRelationDaoConfig, this);
        sensitiveWordDao = new SensitiveWordDao(sensitiveWordDaoConfig, this);

        registerDao(IMConversation.class, iMConversationDao);
        registerDao(IMUserRelation.class, iMUserRelationDao);
        registerDao(SensitiveWord.class, sensitiveWordDao);
    }
    
    /**
     * Empties the cached entities of all three DAOs, so the next load reads from the database.
     */
    public void clear() {
        iMConversationDaoConfig.getIdentityScope().clear();
        iMUserRelationDaoConfig.getIdentityScope().clear();
        sensitiveWordDaoConfig.getIdentityScope().clear();
    }

    public IMConversationDao getIMConversationDao() {
        return iMConversationDao;
    }

    public IMUserRelationDao getIMUserRelationDao() {
        return iMUserRelationDao;
    }

    public SensitiveWordDao getSensitiveWordDao() {
        return sensitiveWordDao;
    }

}
