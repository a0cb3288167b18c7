/*
 * Timer task that drives a WheelView fling. Each run moves totalScrollY by a step derived from the
 * velocity, lowers the speed by 20, and sends message 1000 to the wheel's handler. Once the speed
 * is 20 or less, it calls cancelFuture and sends 2000 instead.
 */
package com.example.module.common.pickerview.lib;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    final float velocityY;
    final WheelView loopView;
    float currentVelocity;

    InertiaTimerTask(WheelView loopview, float velocityY) {
        this.loopView = loopview;
        this.velocityY = velocityY;
        // Integer.MAX_VALUE marks a task that has not run yet, so the first run seeds
        // currentVelocity from velocityY, capped at ±2000.
        this.currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(velocityY) > 2000F)
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            else {
                currentVelocity = velocityY;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // The step is velocity × 10 / 1000: 2000 gives 20 and 500 gives 5. Subtracting it means a
        // positive velocity lowers totalScrollY.
        int i = (int) (((currentVelocity * 10F) / 1000F));
        loopView.totalScrollY = loopView.totalScrollY - i;

        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            // In non-looping mode, top and bottom are the offsets of the first and last items
            // measured from initPosition. Within 0.3 item of an edge, the bound becomes the offset
            // before this step.
            float top = (-loopView.initPosition) * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            if (loopView.totalScrollY  - itemHeight * 0.3 < top)
                top = loopView.totalScrollY + i;
            else if (loopView.totalScrollY + itemHeight * 0.3 > bottom){
                bottom = loopView.totalScrollY + i;
            }

            // Reaching a bound pins the offset there and gives the wheel a speed of 40 in the
            // opposite direction, so later runs ease it back.
            if (loopView.totalScrollY <= top) {
                currentVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F)
            currentVelocity += 20F;
        else
            currentVelocity -= 20F;

        loopView.handler.sendEmptyMessage(1000);
    }
}
