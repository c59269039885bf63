/*
 * Maps environment indexes to server base URLs, with a system property able to override every
 * index.
 */
package devices;

public final class ServerEnvironment {
	public static final int PRODUCTION = 0;
	public static final int STAGING = 1;
	public static final int QA = 2;
	public static final int DEVELOPMENT = 3;
	public static final int TEST = 4;
	public static final int PARTNER = 5;
	public static final int QA_PARTNER = 6;
	public static final int VIRTUAL = 7;


	/**
	 * Builds a new array on each call, indexed by the constants above; the name at index 6 is
	 * QAPARTNER, without an underscore.
	 */
	public static final String[] getEnvironmentNames() {
		return new String[]{
			"PRODUCTION",
			"STAGING",
			"QA",
			"DEVELOPMENT",
			"TEST",
			"PARTNER",
			"QAPARTNER",
			"VIRTUAL"
		};
	}

	/**
	 * The property is read on every call, so setting it takes effect for the next lookup.
	 */
	public static final String getUrl(int environmentIndex) {
		// The setting cooler.server.url points every environment at one server, e.g. the local
		// replacement server in stubs/server.
		String serverUrl = System.getProperty("cooler.server.url");
		if (serverUrl != null) {
			return serverUrl;
		}
		// Out-of-range indexes such as -1 or 8 fall to default and get the same URL as PRODUCTION.
		switch (environmentIndex) {
			case PRODUCTION: {
				return "https://portal.device-cloud.example/";
			}
			case STAGING: {
				return "https://portal-stg.device-cloud.example/";
			}
			case QA: {
				return "https://portal-qa.device-cloud.example/";
			}
			case DEVELOPMENT: {
				return "https://portal-dev.device-cloud.example/";
			}
			case TEST: {
				return "https://test.fridge-monitor.example/";
			}

			case PARTNER: {
				return "https://portal.lens-cloud.example/";
			}
			case QA_PARTNER: {
				return "https://portal-qa.lens-cloud.example/";
			}
			case VIRTUAL: {
				return "https://relay.lens-net.example/";
			}
			default: {
				return "https://portal.device-cloud.example/";
			}
		}
	}

}
