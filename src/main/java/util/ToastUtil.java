/*
 * Shows in-app messages one at a time by adding a layout over the activity's content view, fading
 * it in, waiting, then fading it out. makeText builds an instance, and show appends it to a static
 * queue shared by all instances. wakeUp polls the next instance, and the fade-out listener calls
 * wakeUp again, so the queue drains as a chain while isRunning stays true.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Queue;

import recovery.com.recoveryresident.R;

public class ToastUtil {

    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    private static Queue<ToastUtil> queue = new LinkedList<ToastUtil>();
    private static boolean isRunning = false;
    private final int ANIMATION_DURATION = 600;//动画时长
    private Context mContext;
    private String msg;
    /**
     * Created with each instance, so it posts to the looper of the thread that calls makeText,
     * which must have one.
     */
    private Handler mHandler = new Handler();
    private int HIDE_DELAY = 1500;//自动消失时间

    public ToastUtil() {

    }

    public static ToastUtil makeText(Context context, String msg, int duration, boolean isClearQueue) {
        if (isClearQueue) {
            queue.clear();
            isRunning = false;
        }
        ToastUtil toast = new ToastUtil();
        toast.mContext = context;
        toast.msg = msg;
        // Any duration other than LENGTH_LONG, including unknown values, gives 1500 ms.
        if (duration == LENGTH_LONG) {
            toast.HIDE_DELAY = 3000;
        } else {
            toast.HIDE_DELAY = 1500;
        }
        return toast;
    }

    public void show() {
        queue.offer(this);
        // Only a toast shown while idle starts the chain; later ones wait until the current
        // fade-out ends.
        if (!isRunning) {
            wakeUp();
        }
    }

    public static void init() {
        queue.clear();
        isRunning = false;
    }

    private static void wakeUp() {
        isRunning = true;
        if (!queue.isEmpty()) {
            queue.poll().doShow();
        } else {
            isRunning = false;
        }
    }

    private void doShow() {
        // The context must be an Activity, because it is cast to reach the content view and the
        // layout inflater.
        final ViewGroup container = (ViewGroup) (((Activity) mContext).findViewById(android.R.id.content));
        final View mView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.toast_define_layout, null);
        container.addView(mView);
        final LinearLayout mContainer = (LinearLayout) mView.findViewById(R.id.toast_define_container);
        mContainer.setVisibility(View.GONE);
        ((TextView) mView.findViewById(R.id.toast_define_message)).setText(msg);

        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        final AlphaAnimation mFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        mFadeOutAnimation.setDuration(ANIMATION_DURATION);
        mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContainer.setVisibility(View.GONE);
                container.removeView(mView);
                wakeUp();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mContainer.setVisibility(View.VISIBLE);
        animation.setDuration(ANIMATION_DURATION);
        mContainer.startAnimation(animation);
        // For a short toast, fade-in runs from 0 to 600 ms and fade-out starts at 1500 ms and ends
        // at 2100 ms. At that point the view is removed and the next queued toast begins.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mContainer.startAnimation(mFadeOutAnimation);
            }
        }, HIDE_DELAY);
    }
}
