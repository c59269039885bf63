package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.bugfender.sdk.MyBugfender;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class SQLiteModel.
 * @param <T> the type of the model stored in the table
 */
public abstract class SQLiteModel<T> {

	/** The rowID value. */
	protected long rowId = 0;

	/**
	 * Gets the table name.
	 * @return the table name
	 */
	protected abstract String getTableName();

	/**
	 * returns the id column.
	 * @return the id column
	 */
	protected abstract String getIdColumn();

	/**
	 * convert a database cursor into the implementing class.
	 * @param obj the obj
	 * @param cursor the cursor
	 */
	protected abstract void fillFromCursor(T obj, Cursor cursor);

	/**
	 * Creates a new instance of the implementing type.
	 * @return the t
	 */
	protected abstract T newInstance();

	/**
	 * Convert the implementing class into a content values object that can be
	 * persisted to the database.
	 * @return the content values
	 */
	protected abstract ContentValues toContentValues();

	/**
	 * By default we don't use keys, but they can be over ridden if desired..
	 * @return the key where
	 */
	protected String getKeyWhere() {
		// A null key clause matters: delete() on an object with row id 0 then passes null to
		// deleteWhere, and SQLiteDatabase.delete with a null where clause removes every row of the
		// table.
		return null;
	}

	/**
	 * Sets the row id.
	 * @param rowId the new row id
	 */
	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	/**
	 * Gets the row id.
	 * @return the row id
	 */
	public long getRowId() {
		return rowId;
	}

	/**
	 * will delete based upon the row id, or upon the object's keys if it has no row id.
	 * @param context the context
	 * @return true, if successful
	 */
	public synchronized boolean delete(Context context) {
		// synchronized locks only this instance, so calls on different model objects for the same
		// table are not serialized against each other.
		if(context != null){
			// Row id 0 means the object has not been saved, so the key clause is used instead;
			// e.g. row id 5 with id column Id gives "Id = 5".
			String where = getIdColumn() + " = " + getRowId();
			if (getRowId() == 0) {
				where = getKeyWhere();
			}
			return deleteWhere(context, where);
		}
		return false;
	}

	/**
	 * will delete any object rows matching the where clause (without the
	 * "where" keyword).
	 * @param context the context
	 * @param whereStatement the where statement
	 * @return true, if successful
	 */
	public synchronized boolean deleteWhere(Context context, String whereStatement) {
		// Returns true only when at least one row was deleted; zero matches, a null context and
		// any logged error all give false.
		boolean ret = false;
		if(context != null){
			try {
				String tableName = getTableName();
				SQLiteDatabase db =SmartCoolerDbHelper.openSharedDatabase(context);
				try {
					// whereStatement is used as is, without the WHERE keyword and without bound
					// arguments.
					int result = db.delete(tableName, whereStatement, null);
					if (result > 0)
						ret = true;
				} catch (java.lang.OutOfMemoryError e) {
					MyBugfender.Log.e("SQLiteModel", e);
				} catch (Exception e) {
					MyBugfender.Log.e("SQLiteModel", e);
				}
			} catch (Exception e) {
				MyBugfender.Log.e("SQLiteModel", e);
			}
		}
		return ret;
	}

	/**
	 * if the row id or keys exist will update the persistent object. If no row
	 * was updated it will insert an entire new row, and update the row id.
	 * @param context the context
	 */
	public synchronized void save(Context context) {
		if(context != null){
			try {
				ContentValues cv = toContentValues();

				boolean insert = Boolean.valueOf(false);

				String table = getTableName();
				String keyCol = getIdColumn();

				// Row id 0 means not yet stored; an update that touches no rows falls through to
				// an insert.
				long row = getRowId();
				SQLiteDatabase db = SmartCoolerDbHelper.openSharedDatabase(context);
				try {
					// do we have a rowId?
					if (row != 0) {
						insert = (db.update(table, cv, keyCol + " = " + row,null) == 0);
					} else {
		
						// we don't have an id, but do we have a key?
						String where = getKeyWhere();
		
						if (where != null) {
							insert = (db.update(table, cv, where, null) == 0);
		
						} else
							insert = true;
					}
		
					if (insert) {
						// SQLiteDatabase.insert returns -1 on failure, which is then kept as the
						// row id; a later save tries to update row -1, finds nothing and inserts
						// again.
						row = db.insert(table, null, cv);
						setRowId(row);
					}
				} catch (java.lang.OutOfMemoryError e) {
					MyBugfender.Log.e("SQLiteModel", e);
				} catch (Exception e) {
					MyBugfender.Log.e("SQLiteModel", e);
				}
			} catch (Exception e) {
				MyBugfender.Log.e("SQLiteModel", e);
			}
		}
	}

	/**
	 * count the number of records of this type are stored in the database.
	 * @param context the context
	 * @return the long
	 */
	public synchronized long count(Context context) {
		// Returns 0 both for an empty table and after a logged error.
		if(context != null){
			try {
				SQLiteDatabase db =SmartCoolerDbHelper.openDatabase(context);
				String tableName = getTableName();
				try {
					return DatabaseUtils.queryNumEntries(db, tableName);
				} catch (java.lang.OutOfMemoryError e) {
					MyBugfender.Log.e("SQLiteModel", e);
				} catch (Exception e) {
					MyBugfender.Log.e("SQLiteModel", e);
				}
			} catch (Exception e) {
				MyBugfender.Log.e("SQLiteModel", e);
			}
		}
		return 0;
	}

	/**
	 * used to find a specific subset of objects.
	 * @param context the context
	 * @param whereClause Entire where clause.
	 * @return the list
	 */
	public synchronized List<T> findWhere(Context context, String whereClause) {
		// Errors are logged and give an empty or partial list, never an exception.
		List<T> ret = new ArrayList<T>();
		if(context != null){
			try {
				SQLiteDatabase db =SmartCoolerDbHelper.openDatabase(context);
				String tableName = getTableName();
				try {
					// whereClause goes in without the WHERE keyword; null selects every row.
					Cursor c = db.query(tableName, null, whereClause, null, null,
							null, null, null);
		
					if (c.moveToFirst())
						while (!c.isAfterLast()) {
							T obj = newInstance();
							fillFromCursor(obj, c);
							ret.add(obj);
							c.moveToNext();
						}
		
					c.close();
				} catch (java.lang.OutOfMemoryError e) {
					MyBugfender.Log.e("SQLiteModel", e);
				} catch (Exception e) {
					MyBugfender.Log.e("SQLiteModel", e);
				}
			} catch (Exception e) {
				MyBugfender.Log.e("SQLiteModel", e);
			}
		}
		return ret;
	}

	/**
	 * used to find a specific subset of objects.
	 * @param context the context
	 * @param whereClause Entire where clause.
	 * @param args the args
	 * @return the list
	 */
	public synchronized List<T> findWhereArgs(Context context, String whereClause,
			String[] args) {
		List<T> ret = new ArrayList<T>();
		if(context != null){
			try {
				SQLiteDatabase db =SmartCoolerDbHelper.openDatabase(context);
				String tableName = getTableName();
				try {
					Cursor c = db.query(tableName, null, whereClause, args, null, null,
							null, null);
		
					if (c.moveToFirst())
						while (!c.isAfterLast()) {
							T obj = newInstance();
							fillFromCursor(obj, c);
							ret.add(obj);
							c.moveToNext();
						}
		
					c.close();
				} catch (java.lang.OutOfMemoryError e) {
					MyBugfender.Log.e("SQLiteModel", e);
				} catch (Exception e) {
					MyBugfender.Log.e("SQLiteModel", e);
				}
			} catch (Exception e) {
				MyBugfender.Log.e("SQLiteModel", e);
			}
		}
		return ret;
	}

	/**
	 * loads up to limit rows of the table (0 for no limit) and converts them
	 * into the appropriate objects.
	 * @param context the context
	 * @param limit the limit
	 * @return the list
	 */
	public synchronized List<T> findLimited(Context context,int limit) {
		List<T> ret = new ArrayList<T>();
		if(context != null){
			try {
				SQLiteDatabase db =SmartCoolerDbHelper.openDatabase(context);
				String tableName = getTableName();
		
				// A limit of 0 is passed as null, which means no LIMIT clause.
				String limitStr = limit == 0 ? null : Integer.toString(limit);
				try {
					Cursor c = db.query(tableName, null, null, null, null, null, null,
							limitStr);
		
					if (c.moveToFirst())
						while (!c.isAfterLast()) {
							T obj = newInstance();
							fillFromCursor(obj, c);
							ret.add(obj);
							c.moveToNext();
						}
		
					c.close();
				} catch (java.lang.OutOfMemoryError e) {
					MyBugfender.Log.e("SQLiteModel", e);
				} catch (Exception e) {
					MyBugfender.Log.e("SQLiteModel", e);
				}
			} catch (Exception e) {
				MyBugfender.Log.e("SQLiteModel", e);
			}
		}
		return ret;
	}

	/**
	 * loads up to limit rows (0 for no limit) matching the where clause and
	 * converts them into the appropriate objects.
	 * @param context the context
	 * @param limit the limit
	 * @param whereClause the where clause
	 * @param args the args
	 * @return the list
	 */
	public synchronized List<T> findWhereLimited(Context context, 
			int limit, String whereClause, String[] args) {
		List<T> ret = new ArrayList<T>();
		if(context != null){
			try {
				SQLiteDatabase db =SmartCoolerDbHelper.openDatabase(context);
				String tableName = getTableName();
		
				String limitStr = limit == 0 ? null : Integer.toString(limit);
				try {
					Cursor c = db.query(tableName, null, whereClause, args, null, null,
							null, limitStr);
		
					if (c.moveToFirst())
						while (!c.isAfterLast()) {
							T obj = newInstance();
							fillFromCursor(obj, c);
							ret.add(obj);
							c.moveToNext();
						}
		
					c.close();
				} catch (Exception e) {
					MyBugfender.Log.e("SQLiteModel", e);
				}
			} catch (Exception e) {
				MyBugfender.Log.e("SQLiteModel", e);
			}
		}
		return ret;
	}

	/**
	 * insert model.
	 * @param context the context
	 */
	public synchronized void insert(Context context) {
		if(context != null){
			try {
				ContentValues cv = toContentValues();
		
				String table = getTableName();
				String keyCol = getIdColumn();
		
				long row = getRowId();
				SQLiteDatabase db = SmartCoolerDbHelper.openSharedDatabase(context);
				try {
					// Always inserts, never updates; the row id becomes the new id, or -1 on
					// failure.
					row = db.insert(table, null, cv);
					setRowId(row);
				} catch (java.lang.OutOfMemoryError e) {
					MyBugfender.Log.e("SQLiteModel", e);
				} catch (Exception e) {
					MyBugfender.Log.e("SQLiteModel", e);
				}
			} catch (Exception e) {
				MyBugfender.Log.e("SQLiteModel", e);
			}
		}
	}

	/**
	 * loads up to limit rows (0 for no limit) matching the where clause in the
	 * given order and converts them into the appropriate objects.
	 * @param context the context
	 * @param whereClause the where clause
	 * @param args the args
	 * @param limit the limit
	 * @param orderBy the order by
	 * @return the list
	 */
	public synchronized List<T> findWhereLimitedOrdered(Context context,
			String whereClause, String[] args, int limit, String orderBy) {
		List<T> ret = new ArrayList<T>();
		if(context != null){
			try {
				SQLiteDatabase db =SmartCoolerDbHelper.openDatabase(context);
				String tableName = getTableName();
		
				String limitStr = limit == 0 ? null : Integer.toString(limit);
				try {
					// orderBy goes in without the ORDER BY keywords; null leaves the order to
					// SQLite.
					Cursor c = db.query(tableName, null, whereClause, args, null, null,
							orderBy, limitStr);
		
					if (c.moveToFirst())
						while (!c.isAfterLast()) {
							T obj = newInstance();
							fillFromCursor(obj, c);
							ret.add(obj);
							c.moveToNext();
						}
		
					c.close();
				} catch (java.lang.OutOfMemoryError e) {
					MyBugfender.Log.e("SQLiteModel", e);
				} catch (Exception e) {
					MyBugfender.Log.e("SQLiteModel", e);
				}
			} catch (Exception e) {
				MyBugfender.Log.e("SQLiteModel", e);
			}
		}
		return ret;
	}
	
	/**
	 * count where.
	 * @param context the context
	 * @param whereClause the where clause
	 * @param args the args
	 * @return the long
	 */
	public synchronized long countWhere(Context context, String whereClause, String[] args) {
		if(context != null){
			try {
				SQLiteDatabase db =SmartCoolerDbHelper.openDatabase(context);
				String tableName = getTableName();
				try {
					// args bind in order to the ? placeholders in whereClause.
					return DatabaseUtils.queryNumEntries(db, tableName, whereClause, args);
				} catch (java.lang.OutOfMemoryError e) {
					 MyBugfender.Log.e("SQLiteModel", e);
				} catch (Exception e) {
					MyBugfender.Log.e("SQLiteModel", e);
				}
			} catch (Exception e) {
				MyBugfender.Log.e("SQLiteModel", e);
			}
		}
		return 0;
	}
}
