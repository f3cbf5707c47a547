package com.lidroid.xutils.db.sqlite;

/**
 * Part of the small working replacement for xUtils 2, which no registry here serves: one
 * "column op ?" condition, its value bound as a parameter.
 */
public class WhereBuilder {
    private final String clause;
    private final String[] args;

    private WhereBuilder(String clause, String[] args) {
        this.clause = clause;
        this.args = args;
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder(columnName + " " + op + " ?", new String[]{String.valueOf(value)});
    }

    public String getClause() {
        return clause;
    }

    public String[] getArgs() {
        return args;
    }
}
