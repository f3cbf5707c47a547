package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the small working replacement for xUtils 2, which no registry here serves: entities
 * kept in SQLite, a table per entity class: the int field "id" as the auto-increment key and a
 * text column for each other field, a String.
 */
public class DbUtils {
    private final SQLiteDatabase database;
    private final Set<Class<?>> tables = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            saveOrUpdate(entity);
        }
    }

    /** Inserts an entity whose id is 0 and gives it its new id; replaces the row of any other. */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            ContentValues values = new ContentValues();
            Field id = null;
            // Every field but id is read as a String, so a field of any other type fails the cast
            // and surfaces as a DbException, whereas xUtils 2 converts int, long, boolean, Date
            // and other column types.
            for (Field field : columns(entity.getClass())) {
                if (field.getName().equals("id")) {
                    id = field;
                } else {
                    values.put(field.getName(), (String) field.get(entity));
                }
            }
            if (id.getInt(entity) != 0) {
                values.put("id", id.getInt(entity));
            }
            id.setInt(entity, (int) database.replaceOrThrow(table(entity.getClass()), null, values));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        List<T> entities = new ArrayList<T>();
        WhereBuilder where = selector.getWhere();
        String sql = "SELECT * FROM " + table(selector.getEntityType())
                + (where == null ? "" : " WHERE " + where.getClause()) + " ORDER BY id LIMIT " + selector.getLimit();
        try (Cursor cursor = database.rawQuery(sql, where == null ? null : where.getArgs())) {
            while (cursor.moveToNext()) {
                Object entity = selector.getEntityType().newInstance();
                for (Field field : columns(selector.getEntityType())) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    if (field.getName().equals("id")) {
                        field.setInt(entity, cursor.getInt(index));
                    } else {
                        field.set(entity, cursor.getString(index));
                    }
                }
                entities.add((T) entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return entities;
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> entities = findAll(selector.limit(1));
        return entities.isEmpty() ? null : entities.get(0);
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        try {
            database.delete(table(entityType), whereBuilder.getClause(), whereBuilder.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> columns = new ArrayList<Field>();
        for (Field field : entityType.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }

    /** The entity's table name, creating the table the first time it is used. */
    private synchronized String table(Class<?> entityType) {
        String name = entityType.getName().replace('.', '_');
        if (tables.add(entityType)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(entityType)) {
                if (!field.getName().equals("id")) {
                    sql.append(", ").append(field.getName()).append(" TEXT");
                }
            }
            database.execSQL(sql.append(")").toString());
        }
        return name;
    }
}
