/*
 * Bundles a points request or an AmsRequest with a SyncProfileRequest into one joint call;
 * addRequest throws here if the two disagree on meta or synchronous mode.
 */
package com.telbevio.sdk;

public class JointPairRequest extends JointRequest {

    public JointPairRequest(int points, int time) {
        super();
        addRequest(new InGamePointsRequest(points, time));
        addRequest(new SyncProfileRequest());
    }

    public JointPairRequest(String json, double localPrice) {
        super();
        addRequest(new AmsRequest(json, localPrice));
        addRequest(new SyncProfileRequest());
    }
}
