/*
 * Single SQLite store for pending events, opened through xutils DbUtils and shared across the
 * process by a lazily created singleton. BiMangerImp adds rows, while BiService reads a limited
 * batch and later deletes it. Every method is synchronized on the one instance, so the timer
 * thread and UI callers do not interleave. Database errors are logged and swallowed, so reads then
 * return an empty list or null and writes do nothing.
 */
package com.quabezo.zdxbisdk.mode;

import android.content.Context;
import android.util.Log;

import com.quabezo.zdxbisdk.bean.NormalDataEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class DbManager {

    private DbUtils db;
    /**
     * volatile lets the double-checked locking in getManager hand a fully constructed instance to
     * other threads.
     */
    public static volatile DbManager manager = null;

    /**
     * Only the Context from the first call is used to open the database; later contexts are
     * ignored.
     */
    static public DbManager getManager(Context activity) {
        if (manager == null) {
            synchronized (DbManager.class) {
                if (manager == null) {
                    manager = new DbManager(activity);
                }
            }
        }
        return manager;
    }

    private DbManager(Context activity) {
        db = DbUtils.create(activity, "ZdxBiDataBase");
    }

    /**
     * 保存本地数据
     *
     * @param normalDataList
     */
    public synchronized void putNormalDataList(List<NormalDataEntity> normalDataList) {
        try {
            db.saveOrUpdateAll(normalDataList);
        } catch (DbException e) {
            Log.e("DbManager", e.getMessage());
            e.printStackTrace();
        }
    }

    public synchronized void putNormalData(NormalDataEntity normalData) {
        try {
            db.saveOrUpdate(normalData);
        } catch (DbException e) {
            Log.e("DbManager", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 取得本地缓存所有数据
     *
     * @return
     */
    public synchronized List<NormalDataEntity> getNormalDataList() {
        List<NormalDataEntity> models = null;
        try {
            models = db.findAll(Selector.from(NormalDataEntity.class));
            if (models != null) {
                return models;
            }
        } catch (DbException e) {
            Log.e("DbManager", e.getMessage());
            e.printStackTrace();
        }
        return new ArrayList<NormalDataEntity>();
    }

    /**
     * 取得本地缓存所有数据limit条
     *
     * @return
     */
    public synchronized List<NormalDataEntity> getNormalDataList(int count) {
        List<NormalDataEntity> models = null;
        try {
            // limit(count) caps the batch, so with count 1 after a failed upload just one row is
            // fetched. No order is specified, so which rows come first is left to the database.
            models = db.findAll(Selector.from(NormalDataEntity.class).limit(count));
            if (models != null) {
                return models;
            }
        } catch (DbException e) {
            Log.e("DbManager", e.getMessage());
            e.printStackTrace();
        }
        return new ArrayList<NormalDataEntity>();
    }

    /**
     * 按照recordTime取第一个数据
     *
     * @return
     */
    public synchronized NormalDataEntity getNormalData(String time) {
        NormalDataEntity models = null;
        try {
            // Returns the first row whose recordTime equals time, or null when none matches or the
            // query fails.
            models = db.findFirst(Selector.from(NormalDataEntity.class).where("recordTime", "=", time));
            if (models != null) {
                return models;
            }
        } catch (DbException e) {
            Log.e("DbManager", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除上传过的数据
     *
     * @param list
     */
    public synchronized void deleteNormalDataList(List<NormalDataEntity> list) {
        // The try wraps the whole loop, so an exception stops the remaining deletes while rows
        // already deleted stay deleted.
        try {
            for (NormalDataEntity data : list) {
                // Matching is by recordTime, so every stored row with that millisecond timestamp
                // is removed, whether or not it was in the list.
                db.delete(NormalDataEntity.class, WhereBuilder.b("recordTime", "=", data.getRecordTime()));
            }
        } catch (DbException e) {
            Log.e("DbManager", e.getMessage());
            e.printStackTrace();
        }
    }

}
