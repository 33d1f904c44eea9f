/*
 * Saves drawing drafts per account in the greenDAO store from MyApplication and passes them
 * between components as a Parcelable. updateDraft stamps the current account onto a draft before
 * writing it. getDrafts reads back only that account's drafts, newest first, so drafts saved under
 * one account are not listed under another. deleteDraft and updateDraft do nothing for a draft
 * without a path.
 */
package com.torsanor.tydgeflow.model.paint;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.gen.DaoSession;
import com.torsanor.tydgeflow.gen.DraftDataDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 *@Description: 草稿数据
 *
 */
public class DraftData implements Parcelable {
    public String path;

    public long creatTime;

    public String drawRecord;

    public String account;

    public static void deleteDraft(DraftData draftData){
        if(draftData == null || TextUtils.isEmpty(draftData.path)){
            return;
        }

        DaoSession daoSession = MyApplication.getInstance().getDaoSession();
        DraftDataDao draftDataDao = daoSession.getDraftDataDao();
        draftDataDao.delete(draftData);
    }

    public static void updateDraft(DraftData draftData){
        if(draftData == null || TextUtils.isEmpty(draftData.path)){
            return;
        }

        // Whatever account the caller set is overwritten with the current one before the write.
        draftData.account = MyApplication.getInstance().getCurrentAccount();

        DaoSession daoSession = MyApplication.getInstance().getDaoSession();
        DraftDataDao draftDataDao = daoSession.getDraftDataDao();
        // insertOrReplace replaces a stored draft with the same key instead of adding a second
        // row.
        draftDataDao.insertOrReplace(draftData);
    }

    /**
     * Returns null, not an empty list, when no account is current, so callers must handle both
     * null and empty results.
     */
    public static List<DraftData> getDrafts(){
        String account = MyApplication.getInstance().getCurrentAccount();

        if(TextUtils.isEmpty(account)){
            return null;
        }

        DaoSession daoSession = MyApplication.getInstance().getDaoSession();
        DraftDataDao draftDataDao = daoSession.getDraftDataDao();
        QueryBuilder<DraftData> queryBuilder = draftDataDao.queryBuilder();
        queryBuilder.where(DraftDataDao.Properties.Account.eq(account));
        // Descending creatTime puts the newest draft first: a draft created at 2000 is listed
        // before one created at 1000.
        queryBuilder.orderDesc(DraftDataDao.Properties.CreatTime);

        return queryBuilder.list();
    }

    public DraftData(String path, long creatTime, String account, String drawRecord) {
        this.path = path;
        this.creatTime = creatTime;
        this.account = account;
        this.drawRecord = drawRecord;
    }

    public DraftData(){

    }

    public String getAccount() {
        return this.account;
    }

    public long getCreatTime() {
        return this.creatTime;
    }

    public String getDrawRecord() {
        return this.drawRecord;
    }

    public String getPath() {
        return this.path;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public void setDrawRecord(String drawRecord) {
        this.drawRecord = drawRecord;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only path, creatTime and drawRecord, in that order. account is not in the parcel, so
     * a draft read back from one has a null account until updateDraft sets it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeLong(this.creatTime);
        dest.writeString(this.drawRecord);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; changing one side without the
     * other mixes up the values.
     */
    protected DraftData(Parcel in) {
        this.path = in.readString();
        this.creatTime = in.readLong();
        this.drawRecord = in.readString();
    }

    public static final Creator<DraftData> CREATOR = new Creator<DraftData>() {
        @Override
        public DraftData createFromParcel(Parcel source) {
            return new DraftData(source);
        }

        @Override
        public DraftData[] newArray(int size) {
            return new DraftData[size];
        }
    };
}
