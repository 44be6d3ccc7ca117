package com.telvinix.resourcesmanager;

/**
 * The result of the licence check that gives the expansion files.
 */
interface ApkExpansionFilesCallback {
	void onSuccess();

	void onError(int errorCode);
}
