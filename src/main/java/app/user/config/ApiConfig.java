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

		if (testMode) {
			return "https://test-api.service.example";
		} else {
			return "https://api.service.example";
		}
	}

}
