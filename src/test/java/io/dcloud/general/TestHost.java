package io.dcloud.general;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.RequestQueue;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.dcloud.general.net.VolleySingleton;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the start runner: one stub server per JVM, with the app's host
 * setting pointed at it before the app reads its addresses, a bounded wait on the main looper, and
 * the user's pull gesture.
 */
public final class TestHost {
    private static StubServer server;

    /**
     * Also undoes what an earlier test left behind in the process: the green part's requests still
     * on their way (cancelled, so no answer is delivered into this test), and ButterKnife's
     * click debouncing when its re-enabling post was lost with that test's looper.
     */
    public static synchronized StubServer get() throws IOException {
        quiet();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            server = new StubServer(0).start();
            System.setProperty("recycle.server", server.url());
        }
        return server;
    }

    /**
     * Cancels the green part's requests still on their way, so that none answers into a later
     * test, and lets go of those whose answer was dropped with an earlier test's looper: such a
     * request never finishes, and Volley would hold later requests to its address behind it.
     */
    @SuppressWarnings("unchecked")
    public static void quiet() {
        RequestQueue queue = VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        queue.cancelAll(request -> true);
        try {
            Field field = RequestQueue.class.getDeclaredField("mWaitingRequests");
            field.setAccessible(true);
            Map<String, ?> waiting = (Map<String, ?>) field.get(queue);
            synchronized (waiting) {
                waiting.clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock moving on 20 ms a round so that the screens' frames (their
     * layout) run too, until done holds, for 10 seconds at the most; returns done's last answer.
     */
    public static boolean settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Drags a finger 400 pixels down over the view (up when down is false), as a pull to refresh. */
    public static void pull(View view, boolean down) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float from = down ? 5 : view.getHeight() - 5;
        float step = down ? 20 : -20;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, from + i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, from + 20 * step, 0));
    }
}
