package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import data.cache.pojo.User;
import data.source.Source;
import io.dcloud.general.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the recycling screens' tests do as the user: be logged in, read a screen, tap a text, follow to the next screen. */
final class Screens {

    /** The recycling user (zhangsan, account = telephone) kept where the app keeps it after its green-card login. */
    static void logIn() {
        Source.userRepository.setUser(new Gson().fromJson("{\"account\":\"13800000001\"}", User.class));
        Source.userRepository.save();
    }

    /** The shown texts under a view, joined with '|'. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /** Asserts that the view shows each text, as one whole text of its own. */
    static void shows(View view, String... parts) {
        String shown = texts(view);
        for (String part : parts) {
            assertTrue(part + " not in " + shown, ("|" + shown).contains("|" + part + "|"));
        }
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** The shown view whose text is exactly text, or null. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view of a type under a view, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(View root, String text) {
        TextView view = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), view);
        view.performClick();
        TestHost.settle(() -> true);
    }

    /** The row at a position of a list, scrolled into sight. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestHost.settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The number of data rows of a list with a load-more footer ("没有更多了"). */
    static int rows(RecyclerView list) {
        int count = list.getAdapter().getItemCount();
        return count == 0 ? 0 : count - 1;
    }

    /** The latest dialog, if it is showing. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static View root(Dialog dialog) {
        assertNotNull(dialog);
        return dialog.getWindow().getDecorView();
    }

    /** Starts the activity that from asked for last, as Android would, after checking that it is of the given type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result that child finished with back to the parent that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** In the shown picker, chooses the item at each position of its wheels from the first on, then taps 确定. */
    static void pick(int... positions) {
        List<WheelView> wheels = new ArrayList<>();
        // The picker may follow a loading dialog: wait for the dialog that holds the wheels.
        assertTrue(TestHost.settle(() -> {
            wheels.clear();
            if (dialog() != null) {
                wheels(dialog().getWindow().getDecorView(), wheels);
            }
            return !wheels.isEmpty();
        }));
        AlertDialog picker = (AlertDialog) dialog();
        for (int i = 0; i < positions.length; i++) {
            wheels.get(i).performItemClick(null, positions[i], positions[i]);
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(() -> true);
    }

    private static void wheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Waits until an image view shows a picture; the clock moves on, since the image loader hands its pictures over in batches after a delay. */
    static boolean loaded(ImageView view) {
        return TestHost.settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getDrawable() != null;
        });
    }

    /** Taps a rating bar where its given star ends, as a finger would. */
    static void rate(RatingBar bar, int stars) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.1f) / bar.getNumStars();
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }
}
