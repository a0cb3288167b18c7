/*
 * Generic SQLite DAO that maps a bean to a table by reflection. init must run first: it resolves
 * the table name and the annotated fields, then executes the subclass's createTable SQL. Writes
 * put every non-null field into ContentValues as a string. Reads build one new entity per row with
 * its no-arg constructor. Every criteria bean goes through the inner Condition class, which turns
 * its non-null fields into an and-joined equality clause with bound arguments.
 */
package com.example.module.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.module.common.db.annotion.DbFiled;
import com.example.module.common.db.annotion.DbTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reflection DAO: the table is the entity's @DbTable, the columns its @DbFiled fields. A bean
 * passed as criteria matches on its non-null fields, so an empty bean matches every row.
 */
public abstract class BaseDao<T> implements IBaseDao<T> {
    private SQLiteDatabase database;
    private Class<T> entityClass;
    private String tableName;
    /**
     * Maps column name to field, in the order getDeclaredFields returned them, so generated
     * clauses always list columns in the same order.
     */
    private final Map<String, Field> columns = new LinkedHashMap<>();

    protected abstract String createTable();

    void init(Class<T> entityClass, SQLiteDatabase database) {
        this.entityClass = entityClass;
        this.database = database;
        // An entity without @DbTable makes getAnnotation return null, and init throws here.
        tableName = entityClass.getAnnotation(DbTable.class).value();
        for (Field field : entityClass.getDeclaredFields()) {
            DbFiled column = field.getAnnotation(DbFiled.class);
            if (column != null) {
                // Lets private fields be read and written through reflection later on.
                field.setAccessible(true);
                columns.put(column.value(), field);
            }
        }
        // createTable runs on every init, so its SQL must cope with a table that already exists,
        // for example by using CREATE TABLE IF NOT EXISTS.
        database.execSQL(createTable());
    }

    @Override
    public Long insert(T bean) {
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails. Primitive fields are
        // never null once boxed, so they are always written.
        return database.insert(tableName, null, values(bean));
    }

    @Override
    public int update(T bean, T where) {
        Condition condition = new Condition(where);
        // Only the non-null fields of bean are written. A null where bean, or one whose fields are
        // all null, updates every row.
        return database.update(tableName, values(bean), condition.clause, condition.args);
    }

    @Override
    public int delete(T where) {
        Condition condition = new Condition(where);
        // A null or all-null criteria bean gives a null clause, which deletes every row.
        return database.delete(tableName, condition.clause, condition.args);
    }

    @Override
    public List<T> query(T where) {
        return query(where, null, null, null);
    }

    @Override
    public List<T> query(T where, String orderBy, Integer startIndex, Integer oneLoadMax) {
        // LIMIT takes the form "start,count": startIndex 20 with oneLoadMax 10 gives "20,10",
        // which is rows 21 to 30. If either value is null, no limit is applied.
        String limit = startIndex != null && oneLoadMax != null ? startIndex + "," + oneLoadMax : null;
        Condition condition = new Condition(where);
        List<T> list = new ArrayList<>();
        Cursor cursor = database.query(tableName, null, condition.clause, condition.args, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                // The entity needs an accessible no-arg constructor; otherwise the reflective
                // exception is rethrown as IllegalStateException, after the cursor is closed.
                T item = entityClass.newInstance();
                for (Map.Entry<String, Field> e : columns.entrySet()) {
                    int index = cursor.getColumnIndex(e.getKey());
                    // A column missing from the result, or holding NULL, leaves the field at the
                    // entity's default value.
                    if (index >= 0 && !cursor.isNull(index)) {
                        e.getValue().set(item, read(cursor, index, e.getValue().getType()));
                    }
                }
                list.add(item);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        // Only int, long, double and their boxed types are read as numbers; every other field type
        // is read with getString.
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }

    private ContentValues values(T bean) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            Object value = get(e.getValue(), bean);
            if (value != null) {
                // Values are stored as strings, so numeric columns depend on SQLite type affinity
                // to store them as numbers.
                values.put(e.getKey(), value.toString());
            }
        }
        return values;
    }

    private static Object get(Field field, Object bean) {
        try {
            // The fields were made accessible in init; any IllegalAccessException is still wrapped
            // as IllegalStateException, so callers need no checked handling.
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "col1 = ? and col2 = ?" with its values, from the non-null fields of a criteria bean. */
    private class Condition {
        String clause;
        String[] args;

        Condition(T where) {
            StringBuilder sb = new StringBuilder();
            List<String> values = new ArrayList<>();
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                // A null criteria bean adds nothing. A primitive field boxes to a non-null value,
                // however, so an unset int field still adds a condition such as id = 0.
                Object value = where == null ? null : get(e.getValue(), where);
                if (value != null) {
                    // With columns "id" and "name" set to 5 and "Li", this builds "id = ? and name
                    // = ?" with args {"5","Li"}. The values are bound as arguments, never written
                    // into the SQL.
                    sb.append(sb.length() == 0 ? "" : " and ").append(e.getKey()).append(" = ?");
                    values.add(value.toString());
                }
            }
            // A null clause and null args make SQLiteDatabase apply no WHERE at all.
            clause = sb.length() == 0 ? null : sb.toString();
            args = values.isEmpty() ? null : values.toArray(new String[0]);
        }
    }
}
