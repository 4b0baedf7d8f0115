/*
 * Counts down once per second with an RxJava interval and hands each remaining value to the
 * caller's Subscriber on the main thread.
 */
package io.dcloud.general.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 倒计时工具。
 */
public class Tool {

    /**
     * 每秒发出一次剩余秒数 time, time-1 ... 0，然后结束；回调都在主线程
     */
    public static void countTime(final int time, Subscriber<Integer> subscriber) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long passed) {
                        // passed is the tick index, so with time 3 the kept ticks 0 to 3 map to 3,
                        // 2, 1, 0 before onCompleted; time 0 gives a single 0 at once.
                        return time - passed.intValue();
                    }
                })
                .observeOn(Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // interval ticks on a background scheduler, so posting to the main-looper
                        // Handler moves each onNext and onCompleted onto the main thread.
                        handler.post(command);
                    }
                }))
                .subscribe(subscriber);
    }
}
