/*
 * Maps one device command to and from a row of the DeviceCommand table through the SQLiteModel
 * hooks. toContentValues turns the fields into column values, fillFromCursor copies a cursor row
 * back into a given model, and newInstance supplies the empty object to fill. Two instance methods
 * work on the database directly: getMaxCommandId reads the highest SmartDeviceCommandId in the
 * table, and updateByCommandId rewrites the rows carrying a given command id with this object's
 * fields. Both methods catch and log their failures, so callers get a default result or an
 * unchanged table instead of an exception.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bugfender.sdk.MyBugfender;

/**
 * A command row for one device, looked up in the queries below by SmartDeviceCommandId. The
 * pending flag lives only in memory, since neither toContentValues nor fillFromCursor touches it.
 */
public final class DeviceCommand extends SQLiteModel<DeviceCommand> {
	private int smartDeviceTypeCommandId;
	private int smartDeviceId;
	private int modifiedByUserId;
	private int smartDeviceCommandId;
	private String value;
	private byte[] commandBytes;
	private boolean isSuccess;
	private String result;
	private String macAddress;
	/**
	 * executedAt starts at 0, so a command saved before setExecutedAt is called stores 0 in
	 * ExecutedAt.
	 */
	private long executedAt=0;
	private boolean pending = false;



	@Override
	protected DeviceCommand newInstance() {
		return new DeviceCommand();
	}

	public static final String TABLE_NAME="DeviceCommand";
	static final String COLUMN_SMART_DEVICE_ID="SmartDeviceId";
	static final String COLUMN_SMART_DEVICE_COMMAND_ID="SmartDeviceCommandId";
	static final String COLUMN_SMART_DEVICE_TYPE_COMMAND_ID="SmartDeviceTypeCommandId";
	static final String COLUMN_VALUE="Value";
	static final String COLUMN_IS_SUCCESS="IsSuccess";
	static final String COLUMN_RESULT="Result";
	static final String COLUMN_COMMAND_BYTES="CommandBytes";
	static final String COLUMN_MAC_ADDRESS="MacAddress";
	static final String COLUMN_EXECUTED_AT="ExecutedAt";
	static final String COLUMN_MODIFIED_BY_USER_ID="ModifiedByUserId";


	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected String getIdColumn() {
		return "Id";
	}

	/**
	 * The Id column is not among these values, so an update built from them never changes a row's
	 * Id. Null value, result, macAddress or commandBytes are written as NULL, and the int ids
	 * store 0 when never set.
	 */
	@Override
	protected ContentValues toContentValues() {
		final ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_SMART_DEVICE_ID,smartDeviceId);
		contentValues.put(COLUMN_SMART_DEVICE_COMMAND_ID, smartDeviceCommandId);
		contentValues.put(COLUMN_SMART_DEVICE_TYPE_COMMAND_ID, smartDeviceTypeCommandId);
		contentValues.put(COLUMN_VALUE, value);
		// SQLite stores the boolean as integer 1 or 0. fillFromCursor turns it back with ==1, so
		// any other stored number reads as false.
		contentValues.put(COLUMN_IS_SUCCESS, isSuccess);
		contentValues.put(COLUMN_RESULT, result);
		contentValues.put(COLUMN_MAC_ADDRESS, macAddress);
		contentValues.put(COLUMN_EXECUTED_AT, executedAt);
		contentValues.put(COLUMN_COMMAND_BYTES, commandBytes);
		contentValues.put(COLUMN_MODIFIED_BY_USER_ID,modifiedByUserId);
		return contentValues;
	}

	/**
	 * Each column is looked up by name with getColumnIndexOrThrow, so a cursor missing any of them
	 * throws IllegalArgumentException instead of leaving a field unset. Values go into the passed
	 * model, not into this, so one instance can load many rows.
	 */
	@Override
	protected void fillFromCursor(DeviceCommand model, Cursor c) {
		model.setRowId(c.getLong(c.getColumnIndexOrThrow("Id")));
		model.setSmartDeviceId(c.getInt(c.getColumnIndexOrThrow(COLUMN_SMART_DEVICE_ID)));
		model.setSmartDeviceCommandId(c.getInt(c.getColumnIndexOrThrow(COLUMN_SMART_DEVICE_COMMAND_ID)));
		model.setSmartDeviceTypeCommandId(c.getInt(c.getColumnIndexOrThrow(COLUMN_SMART_DEVICE_TYPE_COMMAND_ID)));
		model.setValue(c.getString(c.getColumnIndexOrThrow(COLUMN_VALUE)));
		model.setSuccess(c.getInt(c.getColumnIndexOrThrow(COLUMN_IS_SUCCESS))==1);
		model.setResult(c.getString(c.getColumnIndexOrThrow(COLUMN_RESULT)));
		model.setMacAddress(c.getString(c.getColumnIndexOrThrow(COLUMN_MAC_ADDRESS)));
		model.setExecutedAt(c.getLong(c.getColumnIndexOrThrow(COLUMN_EXECUTED_AT)));
		model.setCommandBytes(c.getBlob(c.getColumnIndexOrThrow(COLUMN_COMMAND_BYTES)));
		model.setModifiedByUserId(c.getInt(c.getColumnIndexOrThrow(COLUMN_MODIFIED_BY_USER_ID)));
	}


	public byte[] getCommandBytes() {
		return commandBytes;
	}

	public long getExecutedAt() {
		return executedAt;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public int getModifiedByUserId() {
		return modifiedByUserId;
	}

	public boolean isPending() {
		return pending;
	}

	public String getResult() {
		return result;
	}

	public int getSmartDeviceCommandId() {
		return smartDeviceCommandId;
	}

	public int getSmartDeviceTypeCommandId() {
		return smartDeviceTypeCommandId;
	}

	public String getValue() {
		return value;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setSmartDeviceCommandId(int smartDeviceCommandId) {
		this.smartDeviceCommandId = smartDeviceCommandId;
	}

	public void setSmartDeviceId(int smartDeviceId) {
		this.smartDeviceId = smartDeviceId;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setCommandBytes(byte[] commandBytes) {
		this.commandBytes = commandBytes;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setModifiedByUserId(int modifiedByUserId) {
		this.modifiedByUserId = modifiedByUserId;
	}

	public void setSmartDeviceTypeCommandId(int smartDeviceTypeCommandId) {
		this.smartDeviceTypeCommandId = smartDeviceTypeCommandId;
	}

	public void setSuccess(boolean success) {
		isSuccess = success;
	}

	/**
	 * Returns MAX(SmartDeviceCommandId) over the whole table, or 0 if the query throws or returns
	 * no cursor. synchronized locks only this instance, so calls on two different DeviceCommand
	 * objects can still run at the same time.
	 */
	public synchronized int getMaxCommandId(final Context context){
		int maxId=0;
		try{
			String query="SELECT MAX(%s) FROM " + getTableName();
			// format fills in the column name, giving "SELECT MAX(SmartDeviceCommandId) FROM
			// DeviceCommand".
			query =  String.format(query, COLUMN_SMART_DEVICE_COMMAND_ID);

			SQLiteDatabase db = SmartCoolerDbHelper.openDatabase(context);
			Cursor c = db.rawQuery(query, null);
			if(c!=null){
				// An aggregate query without GROUP BY returns exactly one row, so count is 1 even
				// for an empty table. In that case the single row holds NULL.
				final int count=c.getCount();
				MyBugfender.Log.i("SqLiteDeviceCommand", "SELECT_MAX_" + COLUMN_SMART_DEVICE_COMMAND_ID + " : " + count, MyBugfender.LogType.QA);
				if(count>0){
					c.moveToFirst();
					maxId = c.getInt(0);
				}
				if (!c.isClosed()) {
					c.close();
				}
			}
		} catch (OutOfMemoryError oom) {
			// OutOfMemoryError is an Error, not an Exception, so it needs its own catch to be
			// logged here instead of escaping the method.
			MyBugfender.Log.e("SqLiteDeviceCommand", oom);
		} catch (Exception ex) {
			MyBugfender.Log.e("SqLiteDeviceCommand", ex);
		}
		MyBugfender.Log.d("SqLiteDeviceCommand", "MAX "+COLUMN_SMART_DEVICE_COMMAND_ID+" : "+maxId, MyBugfender.LogType.QA);
		return maxId;
	}
	/**
	 * Writes every column from toContentValues into each row whose SmartDeviceCommandId equals
	 * cId. Zero, one or many rows may match, and the count is not returned. A null context makes
	 * the call do nothing.
	 */
	public synchronized void updateByCommandId(final Context context,long cId){
		if(context!=null){
			try{

				final ContentValues values = toContentValues();
				final String table = getTableName();
				final SQLiteDatabase db = SmartCoolerDbHelper.openSharedDatabase(context);
				try{
					// cId is a long, so the appended text holds only digits and an optional minus
					// sign. For example, cId 42 gives the clause "SmartDeviceCommandId = 42".
					db.update(table, values, "SmartDeviceCommandId = "+cId, null);
				}catch (OutOfMemoryError oom){
					MyBugfender.Log.e("SqLiteDeviceCommand",oom);
				}catch (Exception ex){
					MyBugfender.Log.e("SqLiteDeviceCommand", ex);
				}
			}catch(Exception ex){
				// This outer catch covers failures before the update itself, in toContentValues or
				// while opening the database.
				MyBugfender.Log.e("SqLiteDeviceCommand", ex);
			}

		}
	}

	public void setExecutedAt(long executedAt) {
		this.executedAt = executedAt;
	}
	public void setPending(boolean pending) {
		this.pending = pending;
	}
}
