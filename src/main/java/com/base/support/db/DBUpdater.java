package com.base.support.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.support.utils.L;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * DBUpdater a convenient class to update the table and columns of SQLiteDatabase by using the reflection
 */
public class DBUpdater {

	public SQLiteDatabase db;
	public int oldVersion;
	public int newVersion;

	/**
	 * create a instance of DBUpdater
	 * 
	 * @param db
	 *            SQLiteDatabase to be updated
	 * @return DBUpdater
	 */
	public static DBUpdater createDBUpdater(SQLiteDatabase db) {
		DBUpdater updater = new DBUpdater();
		updater.setDb(db);
		return updater;
	}

	/**
	 * create a instance of DBUpdater
	 * 
	 * @param db
	 *            SQLiteDatabase to be updated
	 * @param oldVersion
	 *            the oldVersion of SQLiteDatabase
	 * @param newVersion
	 *            the newVersion of SQLiteDatabase
	 * @return DBUpdater
	 */
	public static DBUpdater createDBUpdater(SQLiteDatabase db, int oldVersion, int newVersion) {
		DBUpdater updater = new DBUpdater();
		updater.setDb(db);
		updater.oldVersion = oldVersion;
		updater.newVersion = newVersion;
		return updater;
	}

	/**
	 * set the SQLiteDatabase to be updated
	 * @param db 	SQLiteDatabase to be updated
	 */
	public void setDb(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * current SQLiteDatabase will update by execute this sql script
	 * @param sql an SQL statement or script
	 */
	public void updateWithSql(String sql) {
		if (db != null) {
			db.execSQL(sql);
		}
	}

	/**
	 * not implements
	 * @param sqlFileName an database update sql script file name
	 */
	public void updateWithSqlFile(String sqlFileName) {

	}

	/**
	 * not implements
	 * @param bean
	 */
	public void addColumn(Class<?> bean) {

	}

	/**
	 * not implements
	 * @param bean
	 */
	public void updateColumn(Class<?> bean) {

	}

	/**
	 * create table for user define bean 
	 * @param bean
	 * @return false if the table already exists
	 */
	public boolean addTable(Class<?> bean) {
		// Checks sqlite_master first, so a table that already exists returns false and no CREATE
		// statement is run.
		boolean f = isTableExits(bean);
		if (f) {
			return false;
		}
		boolean ignore = false;
		int no = 0;
		// The default table name is the full class name with dots replaced by underscores, e.g.
		// com.app.User becomes com_app_User; a non-empty Table name replaces it.
		String tabName = "" + bean.getName().replace(".", "_");
		Table t = bean.getAnnotation(Table.class);
		if (t != null) {
			String ann = t.name();
			if (ann != null && !"".equals(ann)) {
				tabName = ann;
			}
		}
		String sql = "CREATE TABLE IF NOT EXISTS " + tabName + "(";
		Field[] fs = bean.getDeclaredFields();
		List<Field> catchF = new ArrayList<Field>();
		for (Field field : fs) {
			// 把synthetic和serialVersionUID字段过滤掉
			if (field.isSynthetic() || field.getName().equals("serialVersionUID")) {
				continue;
			}
			/**
			 * 自定义table中的主键名字必须为这个
			 */
			if ("_id".equals(field.getName())) {
				ignore = true;
				continue;
			}
			Ignore ig = field.getAnnotation(Ignore.class);
			if (ig != null) {
				continue;
			}
			catchF.add(field);
		}
		// Thrown before any SQL runs, so a bean without _id never gets a table.
		if (!ignore) {
			throw new IllegalStateException(bean.getName() + " has no _id field ");
		}
		sql += catchF.isEmpty() ? "_id INTEGER PRIMARY KEY)" : "_id INTEGER PRIMARY KEY,";
		for (Field field : catchF) {
			// 把synthetic和serialVersionUID字段过滤掉
			if (field.isSynthetic() || field.getName().equals("serialVersionUID")) {
				continue;
			}
			no++;
			if (field != null) {
				// The last kept field closes the parenthesis instead of adding a comma, e.g.
				// fields name and age give "_id INTEGER PRIMARY KEY,name TEXT,age INTEGER)".
				if (no >= catchF.size()) {
					// getDBFieldType throws for an unsupported type, which stops the method before
					// execSQL.
					sql += field.getName() + " " + getDBFieldType(field.getType()) + ")";
				} else {
					sql += field.getName() + " " + getDBFieldType(field.getType()) + ",";
				}
			}
		}
		// With no db set, the statement is built and logged but not run, and true is still
		// returned.
		if (db != null) {
			db.execSQL(sql);
		}
		// testing print update sql
		L.e("添加表", "Sql update :" + sql);
		System.out.println("Sql update :" + sql);
		return true;
	}

	/**
	 * drop table for current bean
	 * @param bean map user defined bean
	 * @return
	 */
	public boolean dropTable(Class<?> bean) {
		String tabName = "" + bean.getName().replace(".", "_");
		Table t = bean.getAnnotation(Table.class);
		if (t != null) {
			String ann = t.name();
			if (ann != null && !"".equals(ann)) {
				tabName = ann;
			}
		}
		String sql = "DROP TABLE IF EXISTS " + tabName;
		if (db != null) {
			db.execSQL(sql);
		}
		return true;
	}

	/**
	 * Table exits used get table info in database
	 * @param bean
	 * @return return true is table exits
	 */
	public boolean isTableExits(Class<?> bean) {
		// Uses the same naming rule as addTable and dropTable; all three must stay in step or the
		// lookup checks the wrong table.
		String tabName = "" + bean.getName().replace(".", "_");
		Table t = bean.getAnnotation(Table.class);
		if (t != null) {
			String ann = t.name();
			if (ann != null && !"".equals(ann)) {
				tabName = ann;
			}
		}
		// The name is bound as a parameter. count(*) always yields one row, which is non-zero only
		// when the table exists.
		String sql = "select count(*) as xcount  from sqlite_master where type='table' and name=?";
		boolean f = false;
		Cursor cursor = db.rawQuery(sql, new String[] { tabName });
		try {
			if(cursor == null || cursor.getCount() == 0){
				return f;
			}
			if (cursor.moveToNext()) {
				int result = cursor.getInt(cursor.getColumnIndex("xcount"));
				if (result != 0) {
					f = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	
	/**
	 * get the value of field type from module class
	 * 
	 * @param clazz
	 *            module class
	 * @return the SQL column type
	 */
	public String getDBFieldType(Class<?> clazz) {
		// Only int, String, boolean, long, float and their wrappers map to a column type; booleans
		// are stored as INTEGER, and any other type, such as double, throws.
		if (clazz == int.class || clazz == Integer.class) {
			return "INTEGER";
		} else if (clazz == String.class) {
			return "TEXT";
		} else if (clazz == boolean.class || clazz == Boolean.class) {
			return "INTEGER";
		} else if (clazz == long.class || clazz == Long.class) {
			if (clazz.getName().equals("serialVersionUID")) {
				return "";
			}
			return "INTEGER";
		} else if (clazz == float.class || clazz == Float.class) {
			return "REAL";
		}
		throw new IllegalStateException("DBUpdater can't save the value of " + clazz.getSimpleName());
	}

}
