/*
 * A loading dialog that wraps its content and cannot be cancelled by tapping outside it.
 * showLoading shows it through the queued path.
 */
package final_.break_.switch_.dialog;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

public class LoadingDialogFragment extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_loading_layout;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public static LoadingDialogFragment showLoading(FragmentManager fm) {
        LoadingDialogFragment promptDialog = new LoadingDialogFragment();
        // show may enqueue this dialog or return an existing LoadingDialogFragment. The returned
        // instance may therefore not be the one on screen.
        promptDialog.show(fm);
        return promptDialog;
    }
}
