/*
 * Counts down from a non-negative start. A negative time is clamped to 0 and yields only 0.
 */
package com.ws.wuse.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 倒计时: emits time, time - 1, ... 0, one value a second, on the main thread.
 */
public class RxCountDown {

    public static Observable<Integer> countdown(int time) {
        if (time < 0) {
            time = 0;
        }
        final int countTime = time;
        // The initial delay of 0 emits at once. With time 3, ticks 0, 1, 2, 3 map to 3, 2, 1, 0,
        // and take(4) completes after the 0.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(countTime + 1);
    }
}
