/*
 * Builds a greenDAO session over one Database that owns a DAO for each of nine entity types. The
 * constructor takes each DAO's config from the supplied map, copies it and sets up an identity
 * scope on the copy. It then builds the DAO from that copy with this session as its owner, and
 * registers the DAO under its entity class. The order matters: a config must be cloned and scoped
 * before its DAO is built, and a DAO must exist before it is registered. After construction the
 * session only hands out the prebuilt DAO instances.
 */
package com.torsanor.tydgeflow.gen;

import com.torsanor.tydgeflow.model.feed.FeedInfo;
import com.torsanor.tydgeflow.model.general.Config;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.model.paint.Color;
import com.torsanor.tydgeflow.model.paint.DraftData;
import com.torsanor.tydgeflow.model.paint.Pattern;
import com.torsanor.tydgeflow.model.paint.PatternTab;
import com.torsanor.tydgeflow.model.user.NoticeMsg;
import com.torsanor.tydgeflow.model.user.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, each working on its own copy of the DAO config.
 * 
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs from the constructor's map; each carries the identity
     * scope set up for this session.
     */
    private final DaoConfig patternTabDaoConfig;
    private final DaoConfig patternDaoConfig;
    private final DaoConfig draftDataDaoConfig;
    private final DaoConfig colorDaoConfig;
    private final DaoConfig configDaoConfig;
    private final DaoConfig noticeMsgDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig feedInfoDaoConfig;
    private final DaoConfig authInfoDaoConfig;

    /**
     * Built once in the constructor and never replaced, so every getter call on this session
     * returns the same DAO instance.
     */
    private final PatternTabDao patternTabDao;
    private final PatternDao patternDao;
    private final DraftDataDao draftDataDao;
    private final ColorDao colorDao;
    private final ConfigDao configDao;
    private final NoticeMsgDao noticeMsgDao;
    private final UserInfoDao userInfoDao;
    private final FeedInfoDao feedInfoDao;
    private final AuthInfoDao authInfoDao;

    /**
     * The map must hold a config for each of the nine DAO classes used here; a missing entry makes
     * get return null and the clone call throw a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base session keeps the database and the entity-to-DAO registry that registerDao
        // fills below.
        super(db);

        // Because of the clone, initIdentityScope works on this session's copy and leaves the
        // config object in the map unchanged.
        patternTabDaoConfig = daoConfigMap.get(PatternTabDao.class).clone();
        // The caller's scope type decides whether this config gets an identity scope, which
        // greenDAO uses to return the same entity object for the same key.
        patternTabDaoConfig.initIdentityScope(identityScopeType);

        patternDaoConfig = daoConfigMap.get(PatternDao.class).clone();
        patternDaoConfig.initIdentityScope(identityScopeType);

        draftDataDaoConfig = daoConfigMap.get(DraftDataDao.class).clone();
        draftDataDaoConfig.initIdentityScope(identityScopeType);

        colorDaoConfig = daoConfigMap.get(ColorDao.class).clone();
        colorDaoConfig.initIdentityScope(identityScopeType);

        configDaoConfig = daoConfigMap.get(ConfigDao.class).clone();
        configDaoConfig.initIdentityScope(identityScopeType);

        noticeMsgDaoConfig = daoConfigMap.get(NoticeMsgDao.class).clone();
        noticeMsgDaoConfig.initIdentityScope(identityScopeType);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(identityScopeType);

        feedInfoDaoConfig = daoConfigMap.get(FeedInfoDao.class).clone();
        feedInfoDaoConfig.initIdentityScope(identityScopeType);

        authInfoDaoConfig = daoConfigMap.get(AuthInfoDao.class).clone();
        authInfoDaoConfig.initIdentityScope(identityScopeType);

        // Each DAO receives its scoped config and a reference back to this session.
        patternTabDao = new PatternTabDao(patternTabDaoConfig, this);
        patternDao = new PatternDao(patternDaoConfig, this);
        draftDataDao = new DraftDataDao(draftDataDaoConfig, this);
        colorDao = new ColorDao(colorDaoConfig, this);
        configDao = new ConfigDao(configDaoConfig, this);
        noticeMsgDao = new NoticeMsgDao(noticeMsgDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        feedInfoDao = new FeedInfoDao(feedInfoDaoConfig, this);
        authInfoDao = new AuthInfoDao(authInfoDaoConfig, this);

        // Registering maps each entity class to its DAO, so the generic entity methods of
        // AbstractDaoSession, such as insert or load, can find the right DAO from the entity's
        // class.
        registerDao(PatternTab.class, patternTabDao);
        registerDao(Pattern.class, patternDao);
        registerDao(DraftData.class, draftDataDao);
        registerDao(Color.class, colorDao);
        registerDao(Config.class, configDao);
        registerDao(NoticeMsg.class, noticeMsgDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(FeedInfo.class, feedInfoDao);
        registerDao(AuthInfo.class, authInfoDao);
    }

    public PatternTabDao getPatternTabDao() {
        return patternTabDao;
    }

    public PatternDao getPatternDao() {
        return patternDao;
    }

    public DraftDataDao getDraftDataDao() {
        return draftDataDao;
    }

    public ColorDao getColorDao() {
        return colorDao;
    }

    public ConfigDao getConfigDao() {
        return configDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public FeedInfoDao getFeedInfoDao() {
        return feedInfoDao;
    }

    public AuthInfoDao getAuthInfoDao() {
        return authInfoDao;
    }

}
