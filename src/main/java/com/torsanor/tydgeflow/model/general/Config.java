/*
 * Stores and loads one share configuration per account through the greenDAO session held by
 * MyApplication. updateConfig writes a row with insertOrReplace. getConfig reads back the first
 * row whose account matches the account MyApplication currently reports. A config is therefore
 * found only after the current account is set and a row for that account has been written.
 */
package com.torsanor.tydgeflow.model.general;

import android.text.TextUtils;
import android.util.Log;

import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.gen.ConfigDao;
import com.torsanor.tydgeflow.model.Result;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 *@Description: app配置信息
 */
public class Config extends Result{

    private static final String TAG = "Config";

    public String account;//账户

    public String shareTitle;//分享标题
    public String shareDesc;//分享描述

    public Config(String account, String shareTitle, String shareDesc) {
        this.account = account;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
    }
    public Config() {
    }

    public static void add(Config config){
        if(config == null || TextUtils.isEmpty(config.account)){
            Log.d("AuthInfo", "add authInfo == null or authInfo.mobile is empty");
            return;
        }
    }

    /**
     * Does nothing when config is null or its account is empty; otherwise insertOrReplace replaces
     * any stored row with the same key instead of adding a second one.
     */
    public static void updateConfig(Config config){
        if(config == null || TextUtils.isEmpty(config.account)){
            return;
        }

        ConfigDao configDao = MyApplication.getInstance().getDaoSession().getConfigDao();
        configDao.insertOrReplace(config);

    }

    /**
     * Returns null when there is no current account or no row for it; when several rows match, the
     * first in the list is returned.
     */
    public static Config getConfig(){
        String account = MyApplication.getInstance().getCurrentAccount();
        if(TextUtils.isEmpty(account)){
            return null;
        }

        ConfigDao configDao = MyApplication.getInstance().getDaoSession().getConfigDao();
        QueryBuilder<Config> queryBuilder = configDao.queryBuilder();
        queryBuilder.where(ConfigDao.Properties.Account.eq(account));
        List<Config> result = queryBuilder.list();
        return (result == null || result.isEmpty()) ? null : result.get(0);
    }

    public String getAccount() {
        return this.account;
    }

    public String getShareDesc() {
        return this.shareDesc;
    }

    public String getShareTitle() {
        return this.shareTitle;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    @Override
    public String toString() {
        return "Config{" +
                "shareTitle='" + shareTitle + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                '}';
    }
}
