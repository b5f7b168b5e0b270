/*
 * Maps Java classes to SQLite tables by reflection. Each declared field not marked @Ignore is a
 * column named after the field, and queries rebuild objects by reading each column through
 * getValue. Most operations run in the same order: openExcute, then checkTable so DBHelper can
 * create the table on first use, then the SQL call, then endExcute in a finally block. Outside a
 * transaction each call opens the writable database and closes it afterwards. In transaction mode
 * the shared db stays open, and a failure only clears isSuccess so that endTransactionExcute rolls
 * back. Exceptions are caught rather than thrown, so callers see null, an empty or partial list,
 * -1 or false.
 */
package com.base.support.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.base.support.utils.L;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DBExcutor {

    private String TAG = "DBExcutor.class";
    /**
     * Set once by the constructor. It decides whether openExcute, endExcute, errorExcute and the
     * transaction methods act per call or on one shared transaction.
     */
    public boolean isTransation = false;
    /**
     * Set at construction and by openTransactionExcute, and cleared by endTransactionExcute and by
     * openExcute outside transaction mode; no method of this class reads it.
     */
    public boolean isStartTransation = false;
    /**
     * Starts true and is cleared only by errorExcute in transaction mode; endTransactionExcute
     * commits only while it is still true, then resets it for the next transaction.
     */
    public boolean isSuccess = true;
    /**
     * Writable handle used for writes and most queries; outside a transaction it is reopened by
     * openExcute and set to null by endExcute after every call.
     */
    SQLiteDatabase db;
    /**
     * Opened once in the constructor and never reassigned or closed by this class; findById,
     * tabbleIsExist and the groupBy finders read through it.
     */
    SQLiteDatabase readDb;
    DBHelper dbHelper;

    /**
     * Both handles are opened right away, so creating an executor can trigger DBHelper.onCreate or
     * onUpgrade. excuteTransaction passes true here, and getDBExcutor passes false.
     */
    public DBExcutor(DBHelper helper, boolean isTran) {
        db = null;
        readDb = null;
        this.dbHelper = helper;
        db = helper.getWritableDatabase();
        readDb = helper.getReadableDatabase();
        isTransation = isTran;
        isStartTransation = isTran;


    }

    /**
     * Fills a new instance of c from the first row whose _id equals dbId; returns null when no row
     * matches or any step fails.
     */
    public <T> T findById(Class<T> c, String dbId) {
        T entity = null;
        Cursor cursor = null;
        try {
            openExcute();
            checkTable(c, db);
            // The query goes through readDb, while openExcute and checkTable work on db.
            cursor = readDb.query(getTableName(c), new String[]{"*"}, " _id=? ", new String[]{dbId}, "", "", "");
            // 对数据库数据处理
            if (cursor.moveToNext()) {
                // Needs a no-argument constructor that this package can reach; otherwise the
                // exception is caught and null is returned.
                entity = c.newInstance();
                // 执行赋值操作
                Field fields[] = c.getDeclaredFields();
                // Unlike findByAllWhere, this loop does not skip synthetic fields or
                // serialVersionUID.
                for (Field field : fields) {

                    Ignore ignore = field.getAnnotation(Ignore.class);
                    if (ignore == null) {
                        Object value = getValue(cursor, cursor.getColumnIndex(field.getName()), field);
                        // getString and getBlob return null for SQL NULL, and then the field keeps
                        // its default value.
                        if (value != null) {
                            // field.set is called without setAccessible, so a private field throws
                            // IllegalAccessException and the lookup returns null.
                            field.set(entity, value);
                        }
                    }
                }
            }
        } catch (InstantiationException e) {
            errorExcute();
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            errorExcute();
            e.printStackTrace();
        } catch (Exception e) {
            // Other exceptions, such as an unsupported field type from getValue, are not printed;
            // only transaction mode records them, through errorExcute.
            errorExcute();
        } finally {
            // The cursor is closed before endExcute, which may close db.
            dbHelper.closeCursor(cursor);
            endExcute();
        }
        return entity;
    }

    /**
     * Picks the Cursor getter that matches the field type and invokes it on the column index.
     * Supported types are int, String, boolean, long, float, double and byte[], with their boxed
     * forms; any other type throws IllegalStateException, which every caller catches.
     */
    private Object getValue(Cursor cursor, int index, Field field) throws Exception {
        Class<?> fieldType = field.getType();
        Method method = null;
        if (fieldType == int.class || fieldType == Integer.class) {

            method = Cursor.class.getMethod("getInt", int.class);
        } else if (fieldType == String.class) {
            method = Cursor.class.getMethod("getString", int.class);
        } else if (fieldType == boolean.class || fieldType == Boolean.class) {
            method = Cursor.class.getMethod("getInt", int.class);
        } else if (fieldType == long.class || fieldType == Long.class) {
            method = Cursor.class.getMethod("getLong", int.class);
        } else if (fieldType == float.class || fieldType == Float.class) {
            method = Cursor.class.getMethod("getFloat", int.class);
        } else if (fieldType == double.class || fieldType == Double.class) {
            method = Cursor.class.getMethod("getDouble", int.class);
        } else if (fieldType == byte[].class || fieldType == Byte[].class) {
            method = Cursor.class.getMethod("getBlob", int.class);
        } else {
            throw new IllegalStateException("DBUpdater can't save the value of "
                    + fieldType.getSimpleName());
        }


        // invoke boxes the primitive result, for example getInt yields an Integer. That is why the
        // boolean branch below casts to Integer.
        Object obj = method.invoke(cursor, index);

        if (fieldType == boolean.class || fieldType == Boolean.class) {
            // Booleans are stored as integers: 1 reads as true, and 0 or any negative value reads
            // as false. This matches the 1/0 that save and updateByWhere write.
            if ((Integer) obj > 0) {
                obj = true;
            } else {
                obj = false;
            }
        }


        return obj;
    }

    /**
     * Returns one new instance of c for each row matching where and whereArgs. The list is empty
     * when nothing matches, and if an exception stops the loop it holds only the rows read before
     * the failure.
     */
    public <T> List<T> findByWhere(Class<T> c, String where, String[] whereArgs) {

        List<T> entityList = new ArrayList<T>();
        Cursor cursor = null;
        try {
            openExcute();
            checkTable(c, db);
            // A null where selects every row, following SQLiteDatabase.query.
            cursor = db.query(getTableName(c), new String[]{"*"}, where, whereArgs, "", "", "");
            // 对数据库数据处理
            while (cursor.moveToNext()) {
                T entity = c.newInstance();
                // 执行赋值操作
                Field fields[] = c.getDeclaredFields();
                for (Field field : fields) {

                    Ignore ignore = field.getAnnotation(Ignore.class);
                    if (ignore == null) {
                        Object value = getValue(cursor, cursor.getColumnIndex(field.getName()), field);
                        if (value != null) {
                            field.set(entity, value);

                        }
                    }
                }
                entityList.add(entity);
            }
        } catch (InstantiationException e) {
            errorExcute();
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            errorExcute();
            e.printStackTrace();
        } catch (Exception e) {
            errorExcute();
        } finally {
            dbHelper.closeCursor(cursor);
            endExcute();
        }
        return entityList;
    }


    /**
     * Same mapping as findByWhere, but it applies orderBy, skips synthetic fields and
     * serialVersionUID, and passes failure messages to L.e.
     */
    public <T> List<T> findByAllWhere(Class<T> c, String where, String[] whereArgs, String orderBy) {

        List<T> entityList = new ArrayList<T>();
        Cursor cursor = null;
        try {
            openExcute();
            checkTable(c, db);
            L.e(TAG,"tableName:"+getTableName(c));
            cursor = db.query(getTableName(c), new String[]{"*"}, where, whereArgs, "", null, orderBy);
            // 对数据库数据处理
            while (cursor.moveToNext()) {
                T entity = c.newInstance();
                // 执行赋值操作
                Field fields[] = c.getDeclaredFields();
                for (Field field : fields) {
                    // These fields are skipped because save and updateByWhere never write them as
                    // columns.
                    if (!field.isSynthetic() && !field.getName().equals("serialVersionUID")) {
                        Ignore ignore = field.getAnnotation(Ignore.class);
                        if (ignore == null) {
                            Object value = getValue(cursor, cursor.getColumnIndex(field.getName()), field);
                            if (value != null) {
                                field.set(entity, value);

                            }
                        }
                    }
                }
                entityList.add(entity);
            }
        } catch (InstantiationException e) {
            L.e(TAG,"findByAllWhere Error:"+e.getMessage());
            errorExcute();
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            L.e(TAG,"findByAllWhere Error:"+e.getMessage());
            errorExcute();
            e.printStackTrace();
        } catch (Exception e) {
            L.e(TAG,"findByAllWhere Error:"+e.getMessage());
            errorExcute();
        } finally {
            dbHelper.closeCursor(cursor);
            endExcute();
        }
        return entityList;
    }

    /**
     * startPage counts from zero and the offset is pageSize times startPage. For example,
     * startPage 2 and pageSize 20 build " 20 OFFSET 40 ", which returns rows 41 to 60 of the
     * matching set.
     */
    public <T> List<T> findByPage(Class<T> c, String where, String[] whereArgs, int startPage, int pageSize) {

        List<T> entityList = new ArrayList<T>();
        Cursor cursor = null;
        try {
            openExcute();
            checkTable(c, db);
            String limit = " " + pageSize + " OFFSET " + (pageSize * startPage) + " ";
            // The LIMIT/OFFSET text goes in query's limit argument.
            cursor = db.query(getTableName(c), new String[]{"*"}, where, whereArgs, "", "", limit);
            // 对数据库数据处理
            while (cursor.moveToNext()) {
                T entity = c.newInstance();
                // 执行赋值操作
                Field fields[] = c.getDeclaredFields();
                for (Field field : fields) {
                    Ignore ignore = field.getAnnotation(Ignore.class);
                    if (ignore == null) {
                        Object value = getValue(cursor, cursor.getColumnIndex(field.getName()), field);
                        if (value != null) {
                            field.set(entity, value);

                        }
                    }
                }
                entityList.add(entity);
            }
        } catch (InstantiationException e) {
            errorExcute();
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            errorExcute();
            e.printStackTrace();
        } catch (Exception e) {
            errorExcute();
        } finally {
            dbHelper.closeCursor(cursor);
            endExcute();
        }
        return entityList;
    }

    /**
     * Returns the number of rows deleted, or -1 on failure. A table not created yet has no rows:
     * 0, as deleteByTable checks it first.
     */
    public <T> int deleteByWhere(Class<T> c, String where, String[] whereArgs) {
        int status = -1;
        openExcute();
        try {
            // The early return still runs endExcute in the finally block.
            if (!tabbleIsExist(getTableName(c))) return 0;
            // db.delete returns the number of rows removed; a null where removes them all.
            status = db.delete(getTableName(c), where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            errorExcute();
        } finally {
            endExcute();
        }
        return status;
    }

    /**
     * Deletes the row whose _id equals the object's _id field, and returns the number of rows
     * removed or -1 on failure.
     */
    public <T> int delete(T object) {
        int status = -1;
        openExcute();

        try {
            //get field_id
            Field field = object.getClass().getField("_id");
            if (field == null) {
                throw new Exception(object.getClass().getName() + " has not filed:_id");
            }
            int _id = field.getInt(object);

            // Unlike deleteByWhere, this does not check that the table exists; a missing table
            // makes delete throw, which yields -1.
            status = db.delete(getTableName(object.getClass()), " _id=? ", new String[]{_id + ""});
        } catch (Exception e) {
            e.printStackTrace();
            errorExcute();
        } finally {
            endExcute();
        }
        return status;
    }

    /**
     * 判断是否存在
     */
    public boolean tabbleIsExist(String tableName) {
        // Counts sqlite_master entries of type table with the trimmed name. Any exception,
        // including a null tableName, gives false.
        boolean result = false;
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            // Reads through readDb without openExcute or endExcute, so this check neither opens
            // nor closes db.
            Cursor cursor = readDb.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Writes every saved field except _id to the rows matching where, and returns the count
     * changed or -1 on failure. Because every field is written, each matched row takes all of the
     * object's values, not only the changed ones.
     */
    public <T> int updateByWhere(T object, String where, String[] whereArgs) {

        int count = -1;
        try {
            openExcute();
            checkTable(object.getClass(), db);
            ContentValues values = new ContentValues();
            Field[] fields = object.getClass().getDeclaredFields();
            for (Field field : fields) {
                //not need save field
                if (!field.isSynthetic() && !field.getName().equals("serialVersionUID")) {
                    Ignore ignore = field.getAnnotation(Ignore.class);
                    if (ignore != null) {
                        continue;
                    }

                    // _id is left out so the update never rewrites a row's key.
                    if ("_id".equals(field.getName())) {
                        continue;
                    }

                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        // A null Integer or String is stored as SQL NULL. A null Boolean, Long,
                        // Float or Double throws NullPointerException on unboxing, which aborts
                        // the whole update and returns -1.
                        values.put(field.getName(), (Integer) field.get(object));
                    } else if (type == String.class) {
                        values.put(field.getName(), (String) field.get(object));
                    } else if (type == boolean.class || type == Boolean.class) {
                        // Booleans are stored as 1 or 0, matching the greater-than-zero test in
                        // getValue.
                        if ((Boolean) field.get(object)) {
                            values.put(field.getName(), 1);
                        } else {
                            values.put(field.getName(), 0);
                        }
                    } else if (type == long.class || type == Long.class) {
                        values.put(field.getName(), ((Long) field.get(object)).longValue());
                    } else if (type == float.class || type == Float.class) {
                        values.put(field.getName(), ((Float) field.get(object)).floatValue());
                    } else if (type == double.class || type == Double.class) {
                        values.put(field.getName(), ((Double) field.get(object)).doubleValue());
                    } else if (type == byte[].class || type == Byte[].class) {
                        values.put(field.getName(), (byte[]) field.get(object));
                    } else {
                        throw new IllegalStateException("DBExutor can't save the value of "
                                + type.getSimpleName() + " in " + object.getClass().getName());
                    }
                }
            }
            count = db.update(getTableName(object.getClass()), values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            errorExcute();
        } finally {
            endExcute();
        }


        return count;
    }


    /**
     * Inserts the object as a new row, writes the new id back into its public _id field, and
     * returns that id; the null and type rules of updateByWhere apply to each field.
     */
    public <T> int save(T object) {
        int id = -1;

        try {
            openExcute();
            checkTable(object.getClass(), db);
            ContentValues values = new ContentValues();
            Field[] fields = object.getClass().getDeclaredFields();
            for (Field field : fields) {
                //not need save field
                if (!field.isSynthetic() && !field.getName().equals("serialVersionUID")) {
                    Ignore ignore = field.getAnnotation(Ignore.class);
                    if (ignore != null) {
                        continue;
                    }
                    // _id is not written; its value comes back from insert instead.
                    if ("_id".equals(field.getName())) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        values.put(field.getName(), (Integer) field.get(object));
                    } else if (type == String.class) {
                        values.put(field.getName(), (String) field.get(object));
                    } else if (type == boolean.class || type == Boolean.class) {
                        if ((Boolean) field.get(object)) {
                            values.put(field.getName(), 1);
                        } else {
                            values.put(field.getName(), 0);
                        }
                    } else if (type == long.class || type == Long.class) {
                        values.put(field.getName(), ((Long) field.get(object)).longValue());
                    } else if (type == float.class || type == Float.class) {
                        values.put(field.getName(), ((Float) field.get(object)).floatValue());
                    } else if (type == double.class || type == Double.class) {
                        values.put(field.getName(), ((Double) field.get(object)).doubleValue());
                    } else if (type == byte[].class || type == Byte[].class) {
                        values.put(field.getName(), (byte[]) field.get(object));
                    } else {
                        throw new IllegalStateException("DBExutor can't save the value of "
                                + type.getSimpleName() + " in " + object.getClass().getName());
                    }
                }
            }

            System.out.println("==========save========start");
            // insert returns the new row id, or -1 on error. The cast to int wraps ids above
            // Integer.MAX_VALUE.
            id = (int) db.insert(getTableName(object.getClass()), "", values);
            System.out.println("==========save========end");
            //get field_id
            Field field = object.getClass().getField("_id");
            if (field == null) {
                throw new Exception(object.getClass().getName() + " has not filed:_id");
            }

            //set the value of _id field
            field.set(object, id);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("保存异常日志", "" + e.getMessage());
            errorExcute();
        } finally {
            endExcute();
        }
        return id;
    }

    public String getTableName(Class<?> cls) {

        String name = "" + cls.getName().replace(".", "_");
        Table tab = cls.getAnnotation(Table.class);
        if (tab != null) {

            if (tab.name() != null && !"".equals(tab.name())) {
                name = tab.name();
            }
        }
        Log.e("DBExcute.class", "getTableName - " + name);
        return name;
    }

    /**
     * DBHelper.addTable asks DBUpdater to create the table and fires onCreateTable only when
     * DBUpdater.addTable returns true.
     */
    public void checkTable(Class<?> cls, SQLiteDatabase db) {
        dbHelper.addTable(cls, db);
    }

    /**
     * Outside a transaction this opens a fresh writable handle, replacing the one the previous
     * endExcute closed. In transaction mode it leaves the shared db from openTransactionExcute
     * untouched.
     */
    private SQLiteDatabase openExcute() {

        if (!isTransation) {
            isStartTransation = false;
            db = dbHelper.getWritableDatabase();
        }

        return db;
    }

    /**
     * In transaction mode this does nothing, so the shared db stays open until
     * endTransactionExcute.
     */
    private void endExcute() {
        if (!isTransation) {
            dbHelper.closeSqlite3DB(db);
            db = null;
        }
    }

    /**
     * Outside transaction mode a failure changes no state; each statement has already run on its
     * own.
     */
    public void errorExcute() {

        if (isTransation) {
            isSuccess = false;

        }
    }

    /**
     * Does nothing outside transaction mode. It reopens db if an earlier endTransactionExcute set
     * it to null, then begins the transaction; each call must be matched by endTransactionExcute.
     */
    public SQLiteDatabase openTransactionExcute() {
        if (isTransation) {

            if (db == null) {
                db = dbHelper.getWritableDatabase();
            }
            db.beginTransaction();
            isStartTransation = true;
        }
        return db;
    }

    /**
     * Commits only if errorExcute was not called since the transaction began, otherwise
     * endTransaction rolls back. It then resets isSuccess, closes db now that it is outside the
     * transaction, and sets db to null so the next openTransactionExcute reopens it.
     */
    public void endTransactionExcute() {
        if (isTransation) {
            if (isSuccess) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
            isStartTransation = false;
            isSuccess = true;
            dbHelper.closeSqlite3DB(db);
            db = null;
        }
    }


    /**
     * With groupBy, each group yields one row; SQLite picks which row of the group supplies the
     * columns that are not aggregated.
     */
    public <T> List<T> findByWhere(Class<T> c, String where, String[] whereArgs, String groupBy, String orderBy) {

        List<T> entityList = new ArrayList<T>();
        Cursor cursor = null;
        try {
            openExcute();
            checkTable(c, db);
            cursor = readDb.query(getTableName(c), new String[]{"*"}, where, whereArgs, groupBy, "", orderBy);
            // 对数据库数据处理
            while (cursor.moveToNext()) {
                T entity = c.newInstance();
                // 执行赋值操作
                Field fields[] = c.getDeclaredFields();
                for (Field field : fields) {
                    if (!field.isSynthetic() && !field.getName().equals("serialVersionUID")) {
                        Ignore ignore = field.getAnnotation(Ignore.class);
                        if (ignore == null) {
                            Object value = getValue(cursor, cursor.getColumnIndex(field.getName()), field);
                            if (value != null) {
                                field.set(entity, value);
                            }
                        }
                    }
                }
                entityList.add(entity);
            }
        } catch (InstantiationException e) {
            errorExcute();
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            errorExcute();
            e.printStackTrace();
        } catch (Exception e) {
            errorExcute();
        } finally {
            dbHelper.closeCursor(cursor);
            endExcute();
        }
        return entityList;
    }


    /**
     * Runs the same query and mapping as the five-argument findByWhere.
     */
    public <T> List<T> findByWhere1(Class<T> c, String where, String[] whereArgs, String groupBy, String orderBy) {

        List<T> entityList = new ArrayList<T>();
        Cursor cursor = null;
        try {
            openExcute();
            checkTable(c, db);
            cursor = readDb.query(getTableName(c), new String[]{"*"}, where, whereArgs, groupBy, "", orderBy);
            // 对数据库数据处理
            while (cursor.moveToNext()) {
                T entity = c.newInstance();
                // 执行赋值操作
                Field fields[] = c.getDeclaredFields();
                for (Field field : fields) {
                    if (!field.isSynthetic() && !field.getName().equals("serialVersionUID")) {
                        Ignore ignore = field.getAnnotation(Ignore.class);
                        if (ignore == null) {
                            Object value = getValue(cursor, cursor.getColumnIndex(field.getName()), field);
                            if (value != null) {
                                field.set(entity, value);
                            }
                        }
                    }
                }
                entityList.add(entity);
            }
        } catch (InstantiationException e) {
            errorExcute();
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            errorExcute();
            e.printStackTrace();
        } catch (Exception e) {
            errorExcute();
        } finally {
            dbHelper.closeCursor(cursor);
            endExcute();
        }
        return entityList;
    }



    public <T> List<T> getJWTUserBySearchStr(Class<T> c, String where, String[] whereArgs, String orderBy) {

        List<T> entityList = new ArrayList<T>();
        Cursor cursor = null;
        try {
            openExcute();
            checkTable(c, db);
            // Groups by abs(orderId), so the table needs an orderId column; rows with orderId 5
            // and -5 come back as a single entity.
            cursor = readDb.query(getTableName(c), new String[]{"*"}, where, whereArgs,"abs(orderId)",null,orderBy);
            // 对数据库数据处理
            while (cursor.moveToNext()) {
                T entity = c.newInstance();
                // 执行赋值操作
                Field fields[] = c.getDeclaredFields();
                for (Field field : fields) {
                    if (!field.isSynthetic() && !field.getName().equals("serialVersionUID")) {
                        Ignore ignore = field.getAnnotation(Ignore.class);
                        if (ignore == null) {
                            Object value = getValue(cursor, cursor.getColumnIndex(field.getName()), field);
                            if (value != null) {
                                field.set(entity, value);
                            }
                        }
                    }
                }
                entityList.add(entity);
            }
        } catch (InstantiationException e) {
            errorExcute();
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            errorExcute();
            e.printStackTrace();
        } catch (Exception e) {
            errorExcute();
        } finally {
            dbHelper.closeCursor(cursor);
            endExcute();
        }
        return entityList;
    }

    /**
     * 删除表中所有数据
     */
    public boolean deleteByTable(Class<?> cls) {
       // Empties the table for cls. It returns true when the table does not exist or the delete
       // succeeds, and false when an exception is caught or delete returns -1.
       try{
           openExcute();
           String tableName=getTableName(cls);
           L.e(TAG,"tableName:"+tableName);
           if(!tabbleIsExist(tableName)){
               return true;
           }else{
               if (db.delete(tableName,null,null)!=-1){
                   return true;
               }
           }
       }catch (Exception e){
           L.e(TAG,"deleteByTable Error:"+e.getMessage());
       }finally {
           endExcute();
       }
        return false;

    }

    /**
     * Has the same body as deleteByTable and also takes a class, not a table name.
     */
    public boolean deleteByTableName(Class<?> cls) {
        try{
            openExcute();
            String tableName=getTableName(cls);
            L.e(TAG,"tableName:"+tableName);
            if(!tabbleIsExist(tableName)){
                return true;
            }else{
                if (db.delete(tableName,null,null)!=-1){
                    return true;
                }
            }
        }catch (Exception e){
            L.e(TAG,"deleteByTable Error:"+e.getMessage());
        }finally {
            endExcute();
        }
        return false;

    }
}
