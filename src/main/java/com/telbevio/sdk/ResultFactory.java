/*
 * Builds ServiceResult objects for a service type and requester through a static singleton that
 * forwards both arguments to createResult.
 */
package com.telbevio.sdk;

public final class ResultFactory {
	private static ResultFactory INSTANCE = new ResultFactory();
	
	public static ServiceResult create(ServiceType service, ServiceRequester requester) {
		return INSTANCE.createResult(service, requester);
	}
	
	ServiceResult createResult(ServiceType service, ServiceRequester requester) {
		return new ServiceResult(service, requester);
	}
}
