/*
 * Builds SessionConfig objects for a SessionManager and scenario name through a static singleton
 * that forwards both arguments to createConfig.
 */
package com.telbevio.sdk;

public final class ConfigFactory {
	private static ConfigFactory INSTANCE = new ConfigFactory();
	
	public static SessionConfig create(SessionManager provider, String scenario) {
		return INSTANCE.createConfig(provider, scenario);
	}
	
	SessionConfig createConfig(SessionManager provider, String scenario) {
		return new SessionConfig(provider, scenario);
	}
}
