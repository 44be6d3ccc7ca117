package com.telbevio.sdk;

public class LevelResponse extends BaseResponse {

    /**
     * Gives 0 when "_l" is absent.
     */
    public final int getLevel() {
        return data.optInt("_l");
    }
}
