/*
 * A dialog fragment with no title that cannot be cancelled and inflates the loading layout; TAG
 * gives it a fixed name for adding or finding it.
 */
package ui.comm;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import recovery.com.recoveryresident.R;

/**
 * @desc 加载的页面
 */
public class Loading extends DialogFragment {
    public static final String TAG = "loadingDialog";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        setCancelable(false);//点击外部不可关闭
        return inflater.inflate(R.layout.frg_dialog_loading, container);
    }
}
