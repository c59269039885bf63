/*
 * Returns the server base URL for an environment index; the context argument is not used.
 */
package devices;

import android.content.Context;

public class BaseUrlProvider {

	public static String getBaseUrl(Context context, int environmentIndex) {
		return ServerEnvironment.getUrl(environmentIndex);
	}

}
