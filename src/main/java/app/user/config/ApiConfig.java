package app.user.config;

public class ApiConfig {
	public static boolean testMode = true;

	public static void setTestMode(boolean testMode) {
		ApiConfig.testMode = testMode;
	}

	/**
	 * testMode starts true, so the test host is used until setTestMode(false) is called.
	 */
	public static String getBaseUrl() {
		// the system property tinkme.baseUrl points the app at another server (the stand-in in stubs/server)
		String override = System.getProperty("tinkme.baseUrl");
		if (override != null) {
			return override;
		}

		if (testMode) {
			return "https://test-api.service.example";
		} else {
			return "https://api.service.example";
		}
	}

}
