/*
 * Keeps the firmware and STM firmware version strings for one device MAC address in the
 * SmartDeviceFirmwareDetails table, converting through the SQLiteModel hooks.
 * updateByDeviceMacAddress rewrites the rows for an address with this object's fields and logs any
 * failure instead of throwing.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bugfender.sdk.MyBugfender;

public final class FirmwareDetails extends SQLiteModel<FirmwareDetails> {

	private String deviceMacAddress;
	private String firmwareVersion;
	private String stmFirmwareVersion;






	@Override
	protected FirmwareDetails newInstance() {
		return new FirmwareDetails();
	}

	public static final String TABLE_NAME="SmartDeviceFirmwareDetails";
	static final String COLUMN_DEVICE_MAC_ADDRESS="DeviceMacAddress";
	static final String COLUMN_FIRMWARE_VERSION="FirmwareVersion";
	static final String COLUMN_STM_FIRMWARE_VERSION="STMFirmwareVersion";


	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected String getIdColumn() {
		return "Id";
	}

	@Override
	protected ContentValues toContentValues() {
		final ContentValues contentValues = new ContentValues();
		// Unlike the other models here, Id is part of the values. As a result,
		// updateByDeviceMacAddress also sets each matched row's Id to this object's rowId.
		contentValues.put("Id",rowId);
		contentValues.put(COLUMN_DEVICE_MAC_ADDRESS, deviceMacAddress);
		contentValues.put(COLUMN_FIRMWARE_VERSION, firmwareVersion);
		contentValues.put(COLUMN_STM_FIRMWARE_VERSION, stmFirmwareVersion);
		return contentValues;
	}

	@Override
	protected void fillFromCursor(FirmwareDetails model, Cursor c) {
		model.setRowId(c.getLong(c.getColumnIndexOrThrow("Id")));
		model.setDeviceMacAddress(c.getString(c.getColumnIndexOrThrow(COLUMN_DEVICE_MAC_ADDRESS)));
		model.setFirmwareVersion(c.getString(c.getColumnIndexOrThrow(COLUMN_FIRMWARE_VERSION)));
		model.setStmFirmwareVersion(c.getString(c.getColumnIndexOrThrow(COLUMN_STM_FIRMWARE_VERSION)));
	}

	public void setStmFirmwareVersion(String stmFirmwareVersion) {
		this.stmFirmwareVersion = stmFirmwareVersion;
	}



	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setDeviceMacAddress(String deviceMacAddress) {
		this.deviceMacAddress = deviceMacAddress;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}



	/**
	 * Updates every row whose DeviceMacAddress equals the argument. synchronized guards only this
	 * instance, and a null context makes the call do nothing. String.valueOf turns a null address
	 * into the text "null", so it matches rows holding that text rather than rows holding NULL.
	 */
	public synchronized void updateByDeviceMacAddress(final Context context,String deviceMacAddress){
		if(context!=null){
			try{

				final ContentValues values = toContentValues();
				final String table = getTableName();
				final SQLiteDatabase db = SmartCoolerDbHelper.openSharedDatabase(context);
				try{
					// bound as an argument so the address cannot alter the statement
					db.update(table, values, COLUMN_DEVICE_MAC_ADDRESS+" = ?", new String[]{String.valueOf(deviceMacAddress)});
				}catch (OutOfMemoryError oom){
					MyBugfender.Log.e("SqLiteSmartDeviceFirmwa",oom);
				}catch (Exception ex){
					MyBugfender.Log.e("SqLiteSmartDeviceFirmwa", ex);
				}
			}catch(Exception ex){
				MyBugfender.Log.e("SqLiteSmartDeviceFirmwa", ex);
			}

		}
	}

}
