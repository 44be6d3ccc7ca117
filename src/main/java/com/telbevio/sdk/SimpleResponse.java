/*
 * Response type that adds nothing to BaseResponse's inherited behavior.
 */
package com.telbevio.sdk;

public class SimpleResponse extends BaseResponse {

}
