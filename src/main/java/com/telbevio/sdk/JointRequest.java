/*
 * Bundles several requests into one call to the "joint_request" endpoint. The first request added
 * fixes the shared meta and synchronous flags, and each later one must match them. Before sending,
 * isReady prepares each child's data. appendJson then writes one endpoint-keyed pair per child.
 */
package com.telbevio.sdk;

import java.util.ArrayList;
import java.util.List;

public class JointRequest extends BaseRequest {

    public List<BaseRequest> requests;

    public JointRequest() {
        super();
        requests = new ArrayList<BaseRequest>();
        responseClass = ResponseHolder.class;
        endpoint = "joint_request";
    }

    public final void addRequest(BaseRequest request) {
        // Copying the first child's flags before the checks makes the first add always pass.
        if (requests.size() == 0) {
            sendMeta = request.isSendMeta();
            synchronous = request.isSynchronous();
        }
        if (sendMeta != request.isSendMeta()) {
            throw new IllegalArgumentException(sendMeta
                    ? "Request do not need a meta data"
                    : "Request needs a meta data");
        }

        if (synchronous != request.isSynchronous()) {
            throw new IllegalArgumentException(synchronous
                    ? "This is UI request"
                    : "This isn't UI request");
        }

        requests.add(request);
    }
    
    @Override
    public final boolean isReady() {
        for (BaseRequest requiredRequest: requests) {
            // Each child's prepareData runs here, before postJson serializes the request, so
            // appendJson reads prepared data.
            requiredRequest.prepareData();
        }
        return true;
    }

    @Override
    public final boolean isValid() {
        // Needs two or more children; with fewer, it throws instead of returning false.
        if (requests.size() < 2) {
            throw new IllegalStateException(
            		"Joint request should contain at leat two");
        }
        return true;
    }

    @Override
    protected final StringBuilder appendJson(StringBuilder result) {
        if (sendMeta) {
            result.append(",");
        }
        int totalRequests = requests.size();
        int i = 0;
        for (BaseRequest request: requests) {
            result.append("\"" + request.getEndpoint() + "\":")
                    .append(request.getData());
            // For example, children "a" and "b" give "a":{...},"b":{...} with no trailing comma.
            if (i != totalRequests - 1) {
                result.append(",");
            }
            i++;
        }
        return result;
    }
}
