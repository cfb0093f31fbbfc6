// Stand-in for the xUtils 2 library (not served by any registry): a query on one bean class for DbUtils.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Selector.from(Bean.class).where(col, op, value).and(col, op, value)...
 * Values are bound as arguments, never pasted into the SQL.
 */
public class Selector {
	// operators accepted in where/and
	private static final List<String> OPS = Arrays.asList("=", "like");

	private final Class<?> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** Starts the condition (replaces any earlier one). */
	public Selector where(String columnName, String op, Object value) {
		where.setLength(0);
		args.clear();
		append(columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		if (where.length() > 0) {
			where.append(" AND ");
		}
		append(columnName, op, value);
		return this;
	}

	private void append(String columnName, String op, Object value) {
		String o = op == null ? "=" : op.trim().toLowerCase(Locale.US);
		if (!OPS.contains(o)) {
			throw new IllegalArgumentException("operator not supported: " + op);
		}
		// backquotes: an unknown name is an error, never a string
		where.append('`').append(columnName.replace("`", "")).append('`');
		where.append(' ').append(o.toUpperCase(Locale.US)).append(" ?");
		if (value instanceof Boolean) {
			args.add(((Boolean) value) ? 1 : 0);
		} else {
			args.add(value);
		}
	}

	/** For DbUtils: the bean class queried. */
	public Class<?> getEntityType() {
		return entityType;
	}

	/** For DbUtils: the WHERE text with ? marks, or "" when there is none. */
	public String getWhereClause() {
		return where.toString();
	}

	/** For DbUtils: the values for the ? marks, in order. */
	public Object[] getWhereArgs() {
		return args.toArray();
	}
}
