// Stand-in for the xUtils 2 library (not served by any registry): DbUtils, a small working ORM
// that stores the app's beans in SQLite (android.database.sqlite), one table per bean class.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Columns are the bean's non-static, non-transient fields of simple types (String, int/Integer,
 * long/Long, double/Double, float/Float, boolean/Boolean); other fields (List, beans...) are skipped.
 * The key is the field marked @Id, else a field named id or _id. An int/long key left 0 or null is
 * filled from SQLite on save.
 */
public class DbUtils {

	/** The app's upgrade hook (BaseDao implements it). */
	public interface DbUpgradeListener {
		/**
		 * This stub never calls onUpgrade, since create takes no version. xUtils calls it when the
		 * database version set in its config rises.
		 */
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	// one instance per database file
	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
	// column layout per bean class
	private static final Map<Class<?>, Table> TABLES = new HashMap<Class<?>, Table>();

	private final SQLiteDatabase db;
	// tables checked in this database
	private final Set<Class<?>> checked = new HashSet<Class<?>>();

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized DbUtils create(Context context, String dbName) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		File file = app.getDatabasePath(dbName);
		String path = file.getAbsolutePath();
		DbUtils utils = INSTANCES.get(path);
		// reopen when the file went away (e.g. a new test run) or was closed
		if (utils == null || !utils.db.isOpen() || !file.exists()) {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			utils = new DbUtils(db);
			INSTANCES.put(path, utils);
		}
		return utils;
	}

	// ---- writes ----

	public synchronized void save(Object entity) throws DbException {
		if (entity == null) {
			return;
		}
		Table t = ensureTable(entity.getClass());
		// Here insert writes the SQLite row id back into an int/long key that was left 0 or null.
		// In xUtils, save leaves the bean's key as it was, and only saveBindingId fills it.
		insert(t, entity);
	}

	public synchronized void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		db.beginTransaction();
		try {
			for (Object e : entities) {
				if (e != null) {
					insert(ensureTable(e.getClass()), e);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized void deleteAll(Class<?> entityType) throws DbException {
		Table t = ensureTable(entityType);
		try {
			db.delete(quote(t.name), null, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	// ---- reads ----

	public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
		Table t = ensureTable(entityType);
		return query(t, entityType, "SELECT * FROM " + quote(t.name), new Object[0]);
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		Class<T> type = (Class<T>) selector.getEntityType();
		Table t = ensureTable(type);
		String sql = "SELECT * FROM " + quote(t.name);
		String where = selector.getWhereClause();
		if (where.length() > 0) {
			sql += " WHERE " + where;
		}
		return query(t, type, sql, selector.getWhereArgs());
	}

	/** The first stored row, or null when the table is empty. */
	public synchronized <T> T findFirst(Class<T> entityType) throws DbException {
		Table t = ensureTable(entityType);
		List<T> list = query(t, entityType, "SELECT * FROM " + quote(t.name) + " LIMIT 1", new Object[0]);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The row whose key equals idValue, or null. */
	public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		Table t = ensureTable(entityType);
		if (t.id == null) {
			throw new DbException("no id field in " + entityType.getName());
		}
		if (idValue == null) {
			return null;
		}
		Object arg = idValue instanceof Boolean ? (((Boolean) idValue) ? 1 : 0) : idValue;
		List<T> list = query(t, entityType, "SELECT * FROM " + quote(t.name) + " WHERE "
				+ quote(t.id.getName()) + " = ? LIMIT 1", new Object[] { arg });
		return list.isEmpty() ? null : list.get(0);
	}

	// ---- internals ----

	private void insert(Table t, Object entity) throws DbException {
		ContentValues cv = new ContentValues();
		try {
			for (Field f : t.columns.values()) {
				Object v = f.get(entity);
				if (f == t.id && t.autoId && (v == null || ((Number) v).longValue() == 0)) {
					continue; // let SQLite pick the key
				}
				put(cv, f.getName(), v);
			}
			long row = db.insertOrThrow(quote(t.name), null, cv);
			if (t.autoId && !cv.containsKey(t.id.getName())) {
				Class<?> c = t.id.getType();
				if (c == int.class || c == Integer.class) {
					t.id.set(entity, (int) row);
				} else {
					t.id.set(entity, row);
				}
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private static void put(ContentValues cv, String key, Object v) {
		if (v == null) {
			cv.putNull(key);
		} else if (v instanceof String) {
			cv.put(key, (String) v);
		} else if (v instanceof Integer) {
			cv.put(key, (Integer) v);
		} else if (v instanceof Long) {
			cv.put(key, (Long) v);
		} else if (v instanceof Double) {
			cv.put(key, (Double) v);
		} else if (v instanceof Float) {
			cv.put(key, (Float) v);
		} else if (v instanceof Boolean) {
			cv.put(key, ((Boolean) v) ? 1 : 0);
		}
	}

	private <T> List<T> query(Table t, Class<T> type, String sql, Object[] args) throws DbException {
		String[] sargs = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			sargs[i] = String.valueOf(args[i]);
		}
		List<T> result = new ArrayList<T>();
		Cursor c = null;
		try {
			c = db.rawQuery(sql, sargs);
			while (c.moveToNext()) {
				result.add(read(t, type, c));
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	private static <T> T read(Table t, Class<T> type, Cursor c) throws DbException {
		try {
			Constructor<T> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			T bean = ctor.newInstance();
			for (Field f : t.columns.values()) {
				int i = c.getColumnIndex(f.getName());
				if (i < 0) {
					continue;
				}
				Class<?> ft = f.getType();
				if (c.isNull(i)) {
					if (!ft.isPrimitive()) {
						f.set(bean, null);
					}
					continue;
				}
				if (ft == String.class) {
					f.set(bean, c.getString(i));
				} else if (ft == int.class || ft == Integer.class) {
					f.set(bean, c.getInt(i));
				} else if (ft == long.class || ft == Long.class) {
					f.set(bean, c.getLong(i));
				} else if (ft == double.class || ft == Double.class) {
					f.set(bean, c.getDouble(i));
				} else if (ft == float.class || ft == Float.class) {
					f.set(bean, c.getFloat(i));
				} else if (ft == boolean.class || ft == Boolean.class) {
					f.set(bean, c.getInt(i) != 0);
				}
			}
			return bean;
		} catch (Exception e) {
			// no no-arg constructor, or a field cannot be set
			throw new DbException("cannot build " + type.getName(), e);
		}
	}

	/** Creates the table when missing and adds columns for fields added to the bean since. */
	private Table ensureTable(Class<?> type) throws DbException {
		Table t = tableOf(type);
		if (checked.contains(type)) {
			return t;
		}
		try {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(t.name)).append(" (");
			boolean first = true;
			for (Field f : t.columns.values()) {
				if (!first) {
					sql.append(", ");
				}
				first = false;
				sql.append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
				if (f == t.id) {
					sql.append(t.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
			}
			if (first) {
				throw new DbException("no storable field in " + type.getName());
			}
			sql.append(')');
			db.execSQL(sql.toString());
			Set<String> have = new HashSet<String>();
			Cursor c = db.rawQuery("PRAGMA table_info(" + quote(t.name) + ")", null);
			try {
				while (c.moveToNext()) {
					have.add(c.getString(c.getColumnIndex("name")));
				}
			} finally {
				c.close();
			}
			for (Field f : t.columns.values()) {
				if (!have.contains(f.getName()) && f != t.id) {
					db.execSQL("ALTER TABLE " + quote(t.name) + " ADD COLUMN " + quote(f.getName()) + " "
							+ sqlType(f.getType()));
				}
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
		checked.add(type);
		return t;
	}

	private static synchronized Table tableOf(Class<?> type) throws DbException {
		Table t = TABLES.get(type);
		if (t == null) {
			t = new Table(type);
			TABLES.put(type, t);
		}
		return t;
	}

	private static boolean isSimple(Class<?> c) {
		return c == String.class || c == int.class || c == Integer.class || c == long.class || c == Long.class
				|| c == double.class || c == Double.class || c == float.class || c == Float.class
				|| c == boolean.class || c == Boolean.class;
	}

	private static String sqlType(Class<?> c) {
		if (c == String.class) {
			return "TEXT";
		}
		if (c == double.class || c == Double.class || c == float.class || c == Float.class) {
			return "REAL";
		}
		return "INTEGER";
	}

	// backquotes: an unknown name is an error, never a string
	private static String quote(String name) {
		return "`" + name.replace("`", "") + "`";
	}

	/** Column layout of one bean class. */
	private static class Table {
		final String name;
		final Map<String, Field> columns = new LinkedHashMap<String, Field>();
		Field id;
		boolean autoId;

		Table(Class<?> type) throws DbException {
			name = type.getName().replace('.', '_').replace('$', '_');
			Field named = null;
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
						continue;
					}
					if (f.isAnnotationPresent(Id.class)) {
						if (!isSimple(f.getType())) {
							throw new DbException("@Id on a field of unsupported type: " + f);
						}
						if (id == null) {
							id = f;
						}
					}
					if (!isSimple(f.getType()) || columns.containsKey(f.getName())) {
						continue;
					}
					f.setAccessible(true);
					columns.put(f.getName(), f);
					if (named == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
						named = f;
					}
				}
			}
			if (id == null) {
				id = named;
			}
			if (id != null) {
				id.setAccessible(true);
				Class<?> c = id.getType();
				autoId = c == int.class || c == Integer.class || c == long.class || c == Long.class;
			}
		}
	}
}
