/*
 * Opens the private SQLite database once, on the first getInstance call, and hands that one
 * connection to every DAO it makes. Each getDataHelper call builds a fresh DAO by reflection and
 * passes it the entity class and the shared database, so callers get a new DAO each time but never
 * a second connection.
 */
package com.example.module.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.module.common.base.BaseApplication;

/**
 * Opens the app's shared SQLite database and makes DAOs on it.
 */
public class BaseDaoFactory {
    private static BaseDaoFactory instance;
    private final SQLiteDatabase database;

    private BaseDaoFactory() {
        // The database is opened in the constructor, so the application instance must already
        // exist before the first getInstance call.
        database = BaseApplication.getIns().openOrCreateDatabase("common.db", Context.MODE_PRIVATE, null);
    }

    public static synchronized BaseDaoFactory getInstance() {
        if (instance == null) {
            instance = new BaseDaoFactory();
        }
        return instance;
    }

    /** A new DAO of daoClass for the entity, with its table created if it is missing. */
    @SuppressWarnings("unchecked")
    public synchronized <D extends BaseDao, M> D getDataHelper(Class<D> daoClass, Class<M> entityClass) {
        try {
            // daoClass needs an accessible no-argument constructor; otherwise the reflective error
            // is rethrown as an unchecked IllegalStateException.
            D dao = daoClass.newInstance();
            dao.init(entityClass, database);
            return dao;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
