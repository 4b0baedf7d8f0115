package ui.bin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import data.cache.serializer.JsonSerializer;
import data.source.Source;
import ui.widget.refreshrecyclerview.RefreshRecyclerView;

import static org.robolectric.Shadows.shadowOf;

/** What the recycling screens' tests share: the logged-in user, a list's rows, the pickers' dialogs. */
final class Screens {
    private Screens() {
    }

    /** Puts the recycling user where the app keeps it after a login. */
    static void logIn(String account) {
        JsonObject user = new JsonObject();
        user.addProperty("account", account);
        Source.userRepository.setUser(JsonSerializer.getInstance().deserializeUser(user));
        Source.userRepository.save();
    }

    /** The data rows of a refreshable list (not its footer). */
    static int rows(RefreshRecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getRecyclerView().getAdapter();
        int n = adapter.getItemCount();
        return n > 0 && adapter.getItemViewType(n - 1) == Integer.MAX_VALUE ? n - 1 : n;
    }

    /** The texts of a list's row as its adapter shows them, joined by '|'. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String row(RefreshRecyclerView list, int position) {
        RecyclerView recycler = list.getRecyclerView();
        RecyclerView.Adapter adapter = recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recycler, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        StringBuilder sb = new StringBuilder();
        collect(holder.itemView, sb);
        return sb.toString();
    }

    /** Taps a list's row as a user does, once the list is laid out on a tall screen. */
    static void tap(RefreshRecyclerView list, int position) {
        tap(list.getRecyclerView(), position);
    }

    static void tap(RecyclerView recycler, int position) {
        layout(recycler);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lays the list out on a screen tall enough to show it to its end, which asks for more as scrolling there does. */
    static void layout(RefreshRecyclerView list) {
        layout(list.getRecyclerView());
    }

    private static void layout(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
    }

    static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** In the picker dialog just shown, taps the given row text on each visible wheel in turn, then 确定. */
    static void pick(String... texts) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<ListView> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int w = 0; w < texts.length; w++) {
            ListView wheel = wheels.get(w);
            int index = -1;
            for (int i = 0; i < wheel.getCount(); i++) {
                if (texts[w].equals(String.valueOf(wheel.getItemAtPosition(i)))) {
                    index = i;
                }
            }
            if (index < 0) {
                throw new AssertionError("no " + texts[w] + " on wheel " + w);
            }
            wheel.performItemClick(null, index, index);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wheels(View view, List<ListView> found) {
        if (view instanceof ListView && view.getVisibility() == View.VISIBLE
                && view.getClass().getName().equals("com.contrarywind.view.WheelView")) {
            found.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
