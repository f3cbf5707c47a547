package com.lidroid.xutils.db.sqlite;

/**
 * Part of the small working replacement for xUtils 2, which no registry here serves: a query on
 * one entity's table, with an optional condition and row limit.
 */
public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where;
    private int limit = -1;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    public int getLimit() {
        return limit;
    }
}
