/*
 * Keeps login credentials per mobile number in the greenDAO store reached through MyApplication.
 * get looks a row up by mobile, and add calls get first to choose between update and insert.
 * update and delete hand the object straight to the DAO. add, update and get refuse an empty
 * mobile and log it, while delete only ignores null. isVaild checks that an object holds the
 * fields needed for a signed-in user, and toString masks the secret fields.
 */
package com.torsanor.tydgeflow.model.login;

import android.text.TextUtils;
import android.util.Log;

import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.gen.AuthInfoDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 鉴权信息
 */
public class AuthInfo {

    public String mobile;//手机号区分用户
    public String password;//密码
    public String id;//用户身份区分用户
    public String access_token;//用户身份口令
    public String name;//昵称
    /**
     * Package-private, unlike the other fields, so code outside the package reaches it only
     * through getUid and setUid.
     */
    String uid;//用户的唯一标识
    /**
     * code and msg are declared here directly, since AuthInfo does not extend Result.
     */
    public String code;
    public String msg;

    public AuthInfo(){

    }

    public AuthInfo(String mobile, String password, String id, String access_token, String name) {
        this.mobile = mobile;
        this.password = password;
        this.id = id;
        this.access_token = access_token;
        this.name = name;
    }

    /**
     * The only constructor that sets uid; the five-argument one leaves it null.
     */
    public AuthInfo(String mobile, String password, String id, String access_token, String name, String uid) {
        this.mobile = mobile;
        this.password = password;
        this.id = id;
        this.access_token = access_token;
        this.name = name;
        this.uid = uid;
    }

    /**
     * Returns false and stores nothing on a null object or empty mobile. If a row with the same
     * mobile already exists, the object is updated, otherwise inserted; it returns true either way.
     */
    public static boolean add(AuthInfo authInfo){
        if(authInfo == null || TextUtils.isEmpty(authInfo.mobile)){
            Log.d("AuthInfo", "add authInfo == null or authInfo.mobile is empty");
            return false;
        }

        AuthInfoDao authInfoDao = MyApplication.getInstance().getDaoSession().getAuthInfoDao();

        // The existence check queries by mobile, so a second add for the same number updates the
        // row instead of inserting another.
        if(get(authInfo.mobile) != null){
            authInfoDao.update(authInfo);
        }else{
            authInfoDao.insert(authInfo);
        }

        return true;
    }


    /**
     * Returns false on a null object or empty mobile, otherwise updates its row and returns
     * true.
     */
    public static boolean update(AuthInfo authInfo){
        if(authInfo == null || TextUtils.isEmpty(authInfo.mobile)){
            Log.d("AuthInfo", "update authInfo == null or authInfo.mobile is empty");
            return false;
        }

        AuthInfoDao authInfoDao = MyApplication.getInstance().getDaoSession().getAuthInfoDao();
        authInfoDao.update(authInfo);
        return true;
    }

    /**
     * Null is ignored silently; unlike add and update, this method does not reject an empty
     * mobile.
     */
    public static void delete(AuthInfo authInfo){

        if(authInfo == null){
            return;
        }

        AuthInfoDao authInfoDao = MyApplication.getInstance().getDaoSession().getAuthInfoDao();
        authInfoDao.delete(authInfo);
    }

    public static AuthInfo get(String mobile){
        if(TextUtils.isEmpty(mobile)){
            Log.d("AuthInfo", "get mobile is empty");
            return null;
        }

        AuthInfoDao authInfoDao = MyApplication.getInstance().getDaoSession().getAuthInfoDao();
        QueryBuilder<AuthInfo> queryBuilder = authInfoDao.queryBuilder();
        // Matches the mobile exactly; when more than one row matches, the first in the list is
        // returned.
        queryBuilder.where(AuthInfoDao.Properties.Mobile.eq(mobile));

        if(queryBuilder == null){
            return null;
        }

        List<AuthInfo> result = queryBuilder.list();
        AuthInfo authInfo = (result == null || result.isEmpty())? null : result.get(0);

        Log.d("AuthInfo", "get authInfo " + authInfo);

        return authInfo;
    }


    public String getAccess_token() {
        return access_token;
    }

    public String getCode() {
        return this.code;
    }

    public String getId() {
        return this.id;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getName() {
        return this.name;
    }

    public String getPassword() {
        return this.password;
    }

    public String getUid() {
        return this.uid;
    }

    /**
     * True only when mobile, name, id and access_token are all non-empty. Password, uid, code and
     * msg are not checked, so a record with a token but an empty name returns false.
     */
    public boolean isVaild(){
        return !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(id) &&
                !TextUtils.isEmpty(access_token);
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // password and token are masked, this text ends up in the log
        return "AuthInfo{" +
                "mobile='" + mobile + '\'' +
                ", password='" + (password == null ? null : "***") + '\'' +
                ", id='" + id + '\'' +
                ", access_token='" + (access_token == null ? null : "***") + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
