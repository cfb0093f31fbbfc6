/*
 * Keeps one process-wide SQLiteOpenHelper for a local database of recharge phone numbers, recharge
 * QQ numbers, location history and door keys. It creates all four tables at version 6 and adds the
 * later two during upgrades. Each save, read or delete method takes the SQLiteDatabase from the
 * caller, opens its own transaction on it and ends it in a finally block. Save methods insert a
 * row only when no row shares its key column, so repeated saves do not duplicate. List methods
 * return every row in a new list.
 */
package com.brameria.mall.framework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDataBaseHelper extends SQLiteOpenHelper {
	/**
	 * Changing the file name starts a fresh empty database; raising DB_VERSION is what makes
	 * installed copies run onUpgrade.
	 */
	private static final String DB_NAME = "app_data_47.db";
	private static final int DB_VERSION = 6;
	/**
	 * Created lazily by getInstance and then shared for the life of the process.
	 */
	private static AppDataBaseHelper dbOpenHelper = null;

	private AppDataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized so two threads cannot each build a helper; only the first call's context is
	 * kept, and later context arguments are ignored.
	 */
	public synchronized static AppDataBaseHelper getInstance(Context context) {
		if (dbOpenHelper == null) {
			dbOpenHelper = new AppDataBaseHelper(context);
		}
		return dbOpenHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists recharge_phone_number(id INTEGER PRIMARY KEY autoincrement, phoneNumber TEXT)");
		db.execSQL("create table if not exists recharge_qq_number(id INTEGER PRIMARY KEY autoincrement, qqNumber TEXT)");
		db.execSQL("create table if not exists location_history(id INTEGER PRIMARY KEY autoincrement, name TEXT,city TEXT,longitude REAL,latitude REAL)");
		db.execSQL("create table if not exists opendoor_key(id INTEGER PRIMARY KEY autoincrement, userid TEXT,lockname TEXT,communityid TEXT,lockid TEXT)");
	}

	/**
	 * Deduplicates on lockid alone: saving lock A for user 1 and then lock A for user 2 keeps only
	 * the first row. Lookup and insert share one transaction, so they commit together.
	 */
	public void saveOpenDoorKey(SQLiteDatabase db, String userid, String lockname, String communityid, String lockid) {
		try {
			db.beginTransaction();
			String sql1 = "select * from opendoor_key " + "where lockid = ?";
			Cursor cursor = db.rawQuery(sql1, new String[] { lockid });
			try {
				if (!cursor.moveToNext()) {
					String sql = "insert into opendoor_key(userid,lockname,communityid,lockid) values(?,?,?,?)";
					db.execSQL(sql, new Object[] { userid, lockname, communityid, lockid });
				}
			} finally {
				cursor.close();
			}
			// Marking success lets endTransaction commit the insert; if anything above throws,
			// this is skipped and the insert rolls back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Returns one map per row, keyed by column name; an empty table gives an empty list, never
	 * null. Unlike the save methods it catches nothing, so a query error reaches the caller after
	 * endTransaction has run.
	 */
	public List<Map<String, Object>> getOpenDoorList(SQLiteDatabase db) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			db.beginTransaction();
			String sql2 = "select * from opendoor_key";
			Cursor cursor = db.rawQuery(sql2, null);
			try {
				while (cursor.moveToNext()) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("userid", cursor.getString(cursor.getColumnIndex("userid")));
					map.put("lockname", cursor.getString(cursor.getColumnIndex("lockname")));
					map.put("communityid", cursor.getString(cursor.getColumnIndex("communityid")));
					map.put("lockid", cursor.getString(cursor.getColumnIndex("lockid")));
					list.add(map);
				}
			} finally {
				cursor.close();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return list;
	}

		/**
		 * Same check-then-insert pattern keyed on name only: saving an existing name again with a
		 * different city or coordinates changes nothing.
		 */
		public void saveLocationKeyWord(SQLiteDatabase db, String name, String city, double longitude, double latitude) {
			try {
				db.beginTransaction();
				String sql1 = "select * from location_history " + "where name = ?";
				Cursor cursor = db.rawQuery(sql1, new String[] { name });
				try {
					if (!cursor.moveToNext()) {
						String sql = "insert into location_history(name,city,longitude,latitude) values(?,?,?,?)";
						db.execSQL(sql, new Object[] { name, city, longitude, latitude });
					}
				} finally {
					cursor.close();
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}

		}

		public List<Map<String, Object>> getLocationKeyWordList(SQLiteDatabase db) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			try {
				db.beginTransaction();
				String sql2 = "select * from location_history";
				Cursor cursor = db.rawQuery(sql2, null);
				try {
					while (cursor.moveToNext()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor.getColumnIndex("name")));
						map.put("city", cursor.getString(cursor.getColumnIndex("city")));
						// Coordinates are stored as Double objects, so readers must cast these map
						// values from Object.
						map.put("longitude", cursor.getDouble(cursor.getColumnIndex("longitude")));
						map.put("latitude", cursor.getDouble(cursor.getColumnIndex("latitude")));
						list.add(map);
					}
				} finally {
					cursor.close();
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return list;
		}

			/**
			 * Removes every row with this name; a name with no row is a no-op. Errors are not
			 * caught here.
			 */
			public void deleteLocationKeyWord(SQLiteDatabase db, String name) {
				try {
					db.beginTransaction();
					String sql = "delete from location_history where name = ?";
					db.execSQL(sql, new Object[] { name });

					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}

			}
			/**
			 * Deletes every row but keeps the table itself, so later saves still work.
			 */
			public void clearLocationKeyWord(SQLiteDatabase db) {
				try {
					db.beginTransaction();
					String sql = "delete from location_history";
					db.execSQL(sql);

					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}

			}


	/**
	 * Stores a QQ number once; if the identical string already exists, no second row is added.
	 */
	public void saveQQPhoneNumber(SQLiteDatabase db, String qqNumber) {
		try {
			db.beginTransaction();
			String sql1 = "select * from recharge_qq_number " + "where qqNumber = ?";
			Cursor cursor = db.rawQuery(sql1, new String[] { qqNumber });
			try {
				if (!cursor.moveToNext()) {
					String sql = "insert into recharge_qq_number(qqNumber) values(?)";
					db.execSQL(sql, new Object[] { qqNumber });
				}
			} finally {
				cursor.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Collects the qqNumber column of every row; an empty table yields an empty list.
	 */
	public List<String> getRechargeQQNumberList(SQLiteDatabase db) {
		List<String> ids = new ArrayList<String>();
		try {
			db.beginTransaction();
			String sql2 = "select * from recharge_qq_number";
			Cursor cursor = db.rawQuery(sql2, null);
			try {
				while (cursor.moveToNext()) {
					ids.add(cursor.getString(cursor.getColumnIndex("qqNumber")));
				}
			} finally {
				cursor.close();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return ids;
	}

	/**
	 * Same once-only insert as the QQ variant, matched on the exact string, so formatting
	 * differences such as added spaces produce separate rows.
	 */
	public void saveRechargePhoneNumber(SQLiteDatabase db, String phoneNumber) {
		try {
			db.beginTransaction();
			String sql1 = "select * from recharge_phone_number " + "where phoneNumber = ?";
			Cursor cursor = db.rawQuery(sql1, new String[] { phoneNumber });
			try {
				if (!cursor.moveToNext()) {
					String sql = "insert into recharge_phone_number(phoneNumber) values(?)";
					db.execSQL(sql, new Object[] { phoneNumber });
				}
			} finally {
				cursor.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Collects the phoneNumber column of every row; a query error propagates after the transaction
	 * ends.
	 */
	public List<String> getRechargePhoneNumberList(SQLiteDatabase db) {
		List<String> ids = new ArrayList<String>();
		try {
			db.beginTransaction();
			String sql2 = "select * from recharge_phone_number";
			Cursor cursor = db.rawQuery(sql2, null);
			try {
				while (cursor.moveToNext()) {
					ids.add(cursor.getString(cursor.getColumnIndex("phoneNumber")));
				}
			} finally {
				cursor.close();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return ids;
	}

	/**
	 * Only location_history and opendoor_key are created here; "if not exists" keeps each
	 * statement harmless when the table is already present.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dispatch is on oldVersion and the cases fall through, so every step after the installed
		// version runs in order. Version 5 has no step of its own.
		switch (oldVersion) {
		case 1:
		case 2:
		case 3:
			// Upgrading from version 3 to 6 runs this and then falls into the opendoor_key
			// statement; from 4 or 5, only opendoor_key is created.
			db.execSQL("create table if not exists location_history(id INTEGER PRIMARY KEY autoincrement, name TEXT,city TEXT,longitude REAL,latitude REAL)");
		case 4:
		case 5:
			db.execSQL("create table if not exists opendoor_key(id INTEGER PRIMARY KEY autoincrement, userid TEXT,lockname TEXT,communityid TEXT,lockid TEXT)");
			// Any oldVersion outside 1 to 5 matches no case, so nothing is changed.
			break;
		}
	}
}
