// Stand-in for xUtils 2 (com.lidroid.xutils.DbUtils), written for this project's calls: a small ORM over
// android.database.sqlite. Table = entity's simple class name; columns = its (and its superclasses') non-static,
// non-transient fields of simple types (String, int, long, double, float, boolean and their boxes, BigDecimal as TEXT,
// Date as millis). The field "id" (or "_id") is the primary key; an int/long id is AUTOINCREMENT, and when it is
// null/0 on save it is left to the database and written back. A table is made when a row of its class is first written;
// reads of a class never written give null.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> tables = new HashSet<>();

    private DbUtils(final DaoConfig config) {
        helper = new SQLiteOpenHelper(config.getContext(), config.getDbName(), null, config.getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (config.getDbUpgradeListener() != null) config.getDbUpgradeListener().onUpgrade(DbUtils.this, oldVersion, newVersion);
            }
        };
    }

    public static DbUtils create(Context context, String dbName) {
        DaoConfig config = new DaoConfig(context);
        config.setDbName(dbName);
        return create(config);
    }

    public static DbUtils create(DaoConfig config) {
        // Each call builds a new DbUtils with its own cache of known tables, whereas xUtils 2
        // keeps one instance per database name and hands that same instance back on later calls.
        return new DbUtils(config);
    }

    public void save(Object entity) throws DbException {
        insert(entity, SQLiteDatabase.CONFLICT_ABORT);
    }

    /** INSERT OR REPLACE */
    public void replace(Object entity) throws DbException {
        insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public <T> T findFirst(Class<T> type) throws DbException {
        List<T> list = query(type, "1");
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> type) throws DbException {
        return query(type, null);
    }

    /** deletes the rows of these entities by id */
    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null) return;
        try {
            for (Object e : entities) {
                Field id = idField(columns(e.getClass()));
                helper.getWritableDatabase().delete(e.getClass().getSimpleName(), q(id.getName()) + "=?", new String[] { String.valueOf(id.get(e)) });
            }
        } catch (Exception ex) {
            throw new DbException(ex.getMessage(), ex);
        }
    }

    private void insert(Object entity, int conflict) throws DbException {
        try {
            List<Field> cols = columns(entity.getClass());
            Field id = idField(cols);
            SQLiteDatabase db = helper.getWritableDatabase();
            createTable(db, entity.getClass(), cols, id);
            ContentValues values = new ContentValues();
            for (Field f : cols) {
                Object v = f.get(entity);
                if (f == id && isAuto(id) && (v == null || ((Number) v).longValue() == 0)) continue;
                put(values, f.getName(), v);
            }
            long rowId = db.insertWithOnConflict(entity.getClass().getSimpleName(), null, values, conflict);
            if (rowId == -1) throw new DbException("insert failed: " + entity.getClass().getSimpleName(), null);
            // Writes the row id the database assigned back into a null or zero int/long id, so
            // save here acts like xUtils 2's saveBindingId; xUtils 2's own save leaves the
            // entity's id field untouched.
            if (isAuto(id) && !values.containsKey(id.getName())) {
                Class<?> t = id.getType();
                id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    private <T> List<T> query(Class<T> type, String limit) throws DbException {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (!tableExists(db, type)) return null;
            List<Field> cols = columns(type);
            List<T> list = new ArrayList<>();
            try (Cursor c = db.query(type.getSimpleName(), null, null, null, null, null, null, limit)) {
                while (c.moveToNext()) {
                    T entity = type.getConstructor().newInstance();
                    for (Field f : cols) {
                        int i = c.getColumnIndex(f.getName());
                        if (i < 0) continue;
                        if (c.isNull(i)) {
                            if (!f.getType().isPrimitive()) f.set(entity, null);
                        } else {
                            f.set(entity, read(c, i, f.getType()));
                        }
                    }
                    list.add(entity);
                }
            }
            return list;
        } catch (Exception e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    private boolean tableExists(SQLiteDatabase db, Class<?> type) {
        if (tables.contains(type)) return true;
        try (Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[] { type.getSimpleName() })) {
            if (!c.moveToFirst()) return false;
        }
        tables.add(type);
        return true;
    }

    private void createTable(SQLiteDatabase db, Class<?> type, List<Field> cols, Field id) {
        if (tables.contains(type)) return;
        // The table is named by the simple class name, so two entity classes with the same simple
        // name in different packages share one table; xUtils 2 instead uses the full class name
        // with dots replaced by underscores, unless a @Table annotation names it.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(type.getSimpleName())).append(" (");
        for (Field f : cols) {
            if (f != cols.get(0)) sql.append(", ");
            sql.append(q(f.getName())).append(' ').append(sqlType(f.getType()));
            if (f == id) sql.append(isAuto(id) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
        }
        db.execSQL(sql.append(')').toString());
        tables.add(type);
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> cols = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                cols.add(f);
            }
        }
        return cols;
    }

    private static Field idField(List<Field> cols) throws DbException {
        for (Field f : cols) {
            // Only the field name picks the key here; xUtils 2 also accepts a field marked with
            // its @Id annotation.
            if (f.getName().equals("id") || f.getName().equals("_id")) return f;
        }
        throw new DbException("entity has no id field", null);
    }

    private static boolean isAuto(Field id) {
        Class<?> t = id.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static String q(String name) {
        return '"' + name + '"';
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == BigDecimal.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) values.putNull(key);
        else if (v instanceof Integer) values.put(key, (Integer) v);
        else if (v instanceof Long) values.put(key, (Long) v);
        else if (v instanceof Double) values.put(key, (Double) v);
        else if (v instanceof Float) values.put(key, (Float) v);
        else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
        else if (v instanceof Date) values.put(key, ((Date) v).getTime());
        else values.put(key, v.toString()); // String, BigDecimal
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == Date.class) return new Date(c.getLong(i));
        return new BigDecimal(c.getString(i));
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext();
        }

        public Context getContext() {
            return context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }
    }
}
