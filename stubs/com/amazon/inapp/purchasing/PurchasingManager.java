package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

/**
 * Stand-in for Amazon in-app purchasing v1. No store is reachable: an updates request answers
 * with no receipts, and a purchase request answers FAILED. Each request returns its request id
 * at once; the answer is posted to the main looper and goes to the registered observer.
 */
public final class PurchasingManager {
    private static BasePurchasingObserver sObserver;

    public static void registerObserver(BasePurchasingObserver observer) {
        sObserver = observer;
    }

    public static String initiatePurchaseRequest(String sku) {
        final String requestId = UUID.randomUUID().toString();
        post(new Runnable() {
            @Override
            public void run() {
                sObserver.onPurchaseResponse(new PurchaseResponse(requestId,
                        PurchaseResponse.PurchaseRequestStatus.FAILED, null));
            }
        });
        return requestId;
    }

    public static String initiatePurchaseUpdatesRequest(final Offset offset) {
        final String requestId = UUID.randomUUID().toString();
        post(new Runnable() {
            @Override
            public void run() {
                sObserver.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
                        PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL,
                        new HashSet<Receipt>(), Collections.<String>emptySet(), offset, false));
            }
        });
        return requestId;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
