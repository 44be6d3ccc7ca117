/*
 * Starts cloud loads and saves, set up with game configuration names.
 */
package com.telvinix.tools;

import java.util.List;

public interface CloudSave {
	void cloudLoad();
	
	void cloudSave();
	
	void initCloudSaves(List<String> gameConfigs);
}
