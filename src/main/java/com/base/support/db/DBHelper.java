/*
 * Opens the SQLite database through SQLiteOpenHelper and passes its lifecycle to an optional
 * DBListener. onCreate and onUpgrade hand the listener a DBUpdater, while addTable and dropTable
 * report tables created and dropped. It creates DBExcutor instances and runs DBTransaction
 * callbacks around one shared transaction. DBExcutor calls closeCursor and closeSqlite3DB after
 * each operation.
 */
package com.base.support.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {


    /**
     * Copied from the constructor; version is passed to onCreateDataBase.
     */
    public int version = 0;
    public String dbName = "";
    public DBListener dbListener;
    /**
     * Returns this so it can be chained after create. It must be set before anything opens the
     * database, including getDBExcutor, because onCreate and onUpgrade run then and skip all work
     * when no listener is set.
     */
    public DBHelper setDbListener(DBListener listener) {
        dbListener = listener;
        return this;
    }

    public static DBHelper create(Context context, String dbName,int version) {
        // A null factory means the platform's default cursors are used.
        DBHelper helper = new DBHelper(context, dbName, null, version);
        return helper;
    }

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.version = version;
        this.dbName = name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (dbListener != null) {
            dbListener.onCreateDataBase(this, DBUpdater.createDBUpdater(db), db, version);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (dbListener != null) {
            dbListener.onUpgrade(this, DBUpdater.createDBUpdater(db, oldVersion, newVersion), db, oldVersion, newVersion);
        }

    }


    /**
     * Each call returns a new executor in per-call mode, which opens and closes the database
     * around every operation.
     */
    public DBExcutor getDBExcutor() {
        return new DBExcutor(this, false);
    }

    /**
     * The order is before, begin, onTransaction, end, after. before and after run outside the
     * transaction. Work in onTransaction that calls errorExcute or throws makes the end step roll
     * back. A null transaction does nothing.
     */
    public void excuteTransaction(DBTransaction transaction) {
        if (transaction != null) {

            // Transaction mode; the constructor has already opened the database that the
            // transaction will use.
            DBExcutor excutor = new DBExcutor(this, true);


            transaction.before(this, excutor);
            excutor.openTransactionExcute();

            try {
                transaction.onTransaction(this, excutor);
            } catch (RuntimeException e) {
                excutor.errorExcute();
                // The rethrow happens after the finally block ends the transaction, so after() is
                // not called.
                throw e;
            } finally {
                excutor.endTransactionExcute();
            }

            transaction.after(this, excutor);
        }
    }

    /**
     * Drops the table on a writable database and notifies the listener only if the drop did not
     * throw; exceptions are printed, not passed on.
     */
    public void dropTable(Class<?> cls) {
        try {
            DBUpdater dbUpdater = DBUpdater.createDBUpdater(this.getWritableDatabase());
            dbUpdater.dropTable(cls);
            if (dbListener != null) {
                dbListener.onDropTable(this, dbUpdater, cls);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Called by DBExcutor.checkTable before most operations; onCreateTable fires only when
     * DBUpdater.addTable returns true.
     */
    public void addTable(Class<?> cls, SQLiteDatabase db) {

        try {
            DBUpdater dbUpdater = DBUpdater.createDBUpdater(db);
            if (dbUpdater.addTable(cls)) {
                if (dbListener != null) {
                    dbListener.onCreateTable(this, dbUpdater, cls);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Accepts null and already-closed cursors, so callers can call it from finally blocks even
     * when the query never ran.
     */
    public void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null db is accepted. A db inside a transaction stays open, since a DBExcutor made during
     * excuteTransaction shares it. Errors are printed, not thrown.
     */
    public void closeSqlite3DB(SQLiteDatabase db) {
        try {
            if (db != null && db.isOpen() && !db.inTransaction()) {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface DBListener {

        /**
         * 当数据库创建时
         *
         * @param helper
         * @param dbUpdater
         * @param db
         */
        public void onCreateDataBase(DBHelper helper, DBUpdater dbUpdater, SQLiteDatabase db, int verison);

        /**
         * 当数据库升级时
         *
         * @param helper
         * @param dbUpdater
         * @param db
         */
        public void onUpgrade(DBHelper helper, DBUpdater dbUpdater, SQLiteDatabase db,int oldVersion,int newVersion);


        /**
         * 当新表被创建时
         *
         * @param helper
         * @param dbUpdater
         * @param tableClass
         */
        public void onCreateTable(DBHelper helper, DBUpdater dbUpdater, Class<?> tableClass);

        /**
         * 当表被删除时
         *
         * @param helper
         * @param dbUpdater
         * @param tableClass
         */
        public void onDropTable(DBHelper helper, DBUpdater dbUpdater, Class<?> tableClass);


    }


    public interface DBTransaction {

        public void before(DBHelper helper, DBExcutor dbexcutor);

        public void after(DBHelper helper, DBExcutor dbexcutor);

        public void onTransaction(DBHelper helper, DBExcutor dbexcutor);
    }

}
