/*
 * Sends fixed points values and a fixed money statistic through TelbeVio on its own thread.
 */
package com.telbevio.sdk;

final class PointsSendThread extends Thread {
    PointsSendThread(PointsClickListener parent) {}

    @Override
    public final void run() {
        TelbeVio.sendPoints(1234567, 60);
        TelbeVio.sendMoneyStatistics("USD", 234.5678);
    }
}
