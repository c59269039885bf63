/*
 * Deletes files and directory trees, logging or printing failures instead of throwing them.
 */
package devices;

import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;

import java.io.File;

public class FileUtils {

	public static void deleteRecursively(File directory) {
		try {
			if (directory.isDirectory()) {
				// list() returns null on an I/O error; the loop then throws and the catch below
				// prints it.
				String[] children = directory.list();
				for (int i = 0; i < children.length; i++) {
					File file = new File(directory, children[i]);
					if (file.isDirectory()) {
						deleteRecursively(file);
						file.delete();
					} else {
						file.delete();
					}
				}
				// Runs after the children are removed, since File.delete fails on a non-empty
				// directory.
				directory.delete();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}


	public static boolean deleteFile(File file, String tag) {
		try {
			// Returns false when the file is null or missing, when the delete fails, or on an
			// exception.
			if (file != null && file.exists()) {
				if (!TextUtils.isEmpty(tag)) {
					MyBugfender.Log.d("FileUtils", "" + tag, MyBugfender.LogType.ALL);
				}
				return file.delete();
			}
		} catch (Exception exception) {
			MyBugfender.Log.e("FileUtils", exception);
		}
		return false;
	}

}
