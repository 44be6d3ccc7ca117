/*
 * Detects a horizontal back-and-forth swipe from scroll events. After four right-then-left cycles,
 * finishGesture opens an e-mail chooser. onScroll moves state between UNSET, GOING_RIGHT and
 * GOING_LEFT and measures each leg from startX against minSwipeDistance. A vertical drift of more
 * than 50 pixels sets FAILED. finishGesture always ends with reset.
 */
package com.telbevio.sdk;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class SwipeDetector extends GestureDetector.SimpleOnGestureListener {
    private AdConfiguration callback;

    private EmailSharer emailSharer;

    private float lastX;

    private float minSwipeDistance = 100.0f;

    /**
     * leftCounted and rightCounted mark that the current leg has already covered minSwipeDistance,
     * so each leg is counted once.
     */
    private boolean leftCounted;

    private boolean rightCounted;

    private int swipeCount;

    private SwipeState state = SwipeState.UNSET;

    private float startX;

    private View view;

    SwipeDetector(View view, AdConfiguration callback) {
        if (view != null && view.getWidth() > 0) {
            // Width is read only here, so a view that is not yet laid out keeps 100. For example,
            // a width of 240 gives min(100, 80) = 80.
            this.minSwipeDistance = Math.min(100.0f, view.getWidth() / 3f);
        }
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (state == SwipeState.FINISHED) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        float y1 = e1.getY();
        float y2 = e2.getY();
        // Measured from the gesture's first event, so gradual vertical drift also fails.
        boolean verticalSwipeFailed = (Math.abs(y2 - y1) > 50);
        if (verticalSwipeFailed) {
            state = SwipeState.FAILED;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        boolean legCounted;

        switch (state) {
        case UNSET:
            startX = e1.getX();
            float x2 = e2.getX();
            // The gesture leaves UNSET only on rightward movement, so a swipe that starts leftward
            // is ignored.
            if (x2 > startX) {
                state = SwipeState.GOING_RIGHT;
            }
            break;
        case GOING_RIGHT:
            boolean goingLeft;
            float x = e2.getX();
            legCounted = rightCounted;
            if (!legCounted) {
                // For example, with startX 50 and a distance of 100, the right leg counts once x
                // reaches 150.
                if (x >= (startX + minSwipeDistance)) {
                    leftCounted = false;
                    rightCounted = true;
                    legCounted = true;
                }
            }
            // Direction turns left only after the leg is counted and x falls below the previous
            // event's x. startX then restarts at the turning point.
            goingLeft = (x < lastX);
            if (!legCounted || !goingLeft) {
                break;
            }
            state = SwipeState.GOING_LEFT;
            startX = x;
            break;
        case GOING_LEFT:
            boolean goingRight;
            float x_2 = e2.getX();
            legCounted = leftCounted;
            if (!legCounted) {
                if (x_2 <= (startX - minSwipeDistance)) {
                    rightCounted = false;
                    leftCounted = true;
                    // Only left legs increment the count, so FINISHED needs four full cycles.
                    swipeCount++;
                    if (swipeCount >= 4) {
                        state = SwipeState.FINISHED;
                    }
                    legCounted = true;
                }
            }
            goingRight = (x_2 > lastX);
            if (!legCounted || !goingRight) {
                break;
            }
            state = SwipeState.GOING_RIGHT;
            startX = x_2;
            break;
        default:
            break;
        }

        lastX = e2.getX();
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /** Opens the e-mail chooser if the swipe gesture was completed, then resets the detector. */
    final void finishGesture() {
        if (state == SwipeState.FINISHED) {
            emailSharer = new EmailSharer(view.getContext(), view, callback);
            emailSharer.intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, emailSharer.attachments);
            Intent chooser = Intent.createChooser(emailSharer.intent, "Send Email...");
            // NEW_TASK lets startActivity work when the view's context is not an Activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailSharer.context.startActivity(chooser);
        }
        reset();
    }

    final void reset() {
        swipeCount = 0;
        state = SwipeState.UNSET;
    }
}
