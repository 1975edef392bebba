/*
 * Wraps one xUtils DbUtils handle on the local mlxingzyt.db database at version 1 and uses it to
 * read, insert, replace and delete CmlUser rows. getInstance creates the wrapper lazily, and its
 * constructor stores the handle in a static field, so every instance method depends on getInstance
 * having run first. Database exceptions are printed and then swallowed, so failures appear to the
 * caller as null, false or no effect.
 */
package com.norreno.zyt.utils;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.norreno.zyt.entity.CmlUser;

import java.util.List;

/**
 * android 数据库操作类
 *
 */
public class DBUtil {
    private static final String dbName = "mlxingzyt.db";
    private static final int dbVersion = 1;

    private static DbUtils dbUtils;

    private static final String DB_TAG = "DBUtil";
    /**
     * When the version changes, this listener only logs the old and new numbers; it does not alter
     * any tables.
     */
    private DbUtils.DbUpgradeListener dbUpgradeListener = new DbUtils.DbUpgradeListener() {

        @Override
        public void onUpgrade(DbUtils db, int oldViewsion, int newViewsion) {
            Log.d(DB_TAG, "oldversion=" + oldViewsion + " newViewsion= " + newViewsion);
        }

    };

    private DBUtil(Context context) {
        DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(context);
        daoConfig.setDbName(dbName);
        daoConfig.setDbUpgradeListener(dbUpgradeListener);
        daoConfig.setDbVersion(dbVersion);
        dbUtils = DbUtils.create(daoConfig);
    }

    private static DBUtil mDbUtil;

    /**
     * 获取DBUtil的单一实例
     *
     * @param context
     * @return
     */
    public static DBUtil getInstance(Context context) {
        // Only the first caller's context configures the database; contexts passed on later calls
        // are ignored.
        if (mDbUtil == null) {
            mDbUtil = new DBUtil(context);
        }
        return mDbUtil;
    }

    /**
     * 获取本地用户信息（返回第一条记录，帐号参数未使用）
     *
     * @param account
     * @return
     */
    public CmlUser getCmlUser(String account) {
        CmlUser login = null;
        try {
            login = dbUtils.findFirst(CmlUser.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return login;
    }

    /**
     * 获取DbUtils的实例
     *
     * @return
     */
    public DbUtils getDbUtils() {
        return dbUtils;
    }

    /**
     * 获取第一个用户记录
     *
     * @return
     */

    public CmlUser getCmlUserFrist() {
        CmlUser login = null;
        try {
            login = dbUtils.findFirst(CmlUser.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return login;
    }

    /**
     * 注销
     */
    public boolean logout() {
        List<CmlUser> login = null;
        boolean bfalg = false;

        try {
            // All user rows are read first and then deleted as one list. The method returns true
            // only if both calls finish without a DbException.
            login = dbUtils.findAll(CmlUser.class);

            dbUtils.deleteAll(login);
            bfalg = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bfalg;
    }

    /**
     * 保存本地save cmlUser
     *
     * @param cmlUser
     */
    public void saveUser(CmlUser cmlUser) {
        try {
            dbUtils.save(cmlUser);
        } catch (DbException e) {

            e.printStackTrace();
        }

    }

    /**
     * 替换用户
     *
     * @param cmlUser
     */
    public void replaceUser(CmlUser cmlUser) {
        try {
            // saveUser inserts a new row, while replace writes this record in place of any row it
            // conflicts with.
            dbUtils.replace(cmlUser);
        } catch (DbException e) {

            e.printStackTrace();
        }
    }

}
