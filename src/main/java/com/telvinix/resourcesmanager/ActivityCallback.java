package com.telvinix.resourcesmanager;

/**
 * The download screen as ResourcesManager sees it: its dialogs and the answer to the Wi-Fi question.
 */
interface ActivityCallback {
	void closeAlert();

	boolean isWiFiChecked();

	/**
	 * downloadSize is in bytes; the screen shows it in megabytes.
	 */
	void checkWiFi(double downloadSize);
}
