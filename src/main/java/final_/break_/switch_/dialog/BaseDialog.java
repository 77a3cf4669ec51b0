/*
 * A base dialog that subclasses extend by giving a layout id and, if they want, overriding hooks
 * for size, dim, gravity, animation, outside-touch cancelling and back-key handling. onCreate sets
 * the content view first. It then reads each hook once and applies the results to the window and
 * the dialog.
 */
package final_.break_.switch_.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * 弹框基类
 */
public abstract class BaseDialog extends Dialog {

    /**
     * Kept so getActivity can return the context that was passed to the constructor.
     */
    private Context context;

    //用于消除背景的浓度，默认值为0.6, 0为完全透明, 1为完全不透明.
    private static final float DIM_AMOUNT = 0.6f;


    public BaseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getWidth();
            params.height = getHeight();
            params.dimAmount = getDimAmount();
            params.gravity = getGravity();
            window.setAttributes(params);
            // Only a positive resource id is applied, so the default of 0 leaves the window's own
            // animation in place.
            if (getAnimations() > 0) {
                window.setWindowAnimations(getAnimations());
            }
        }
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        if (isKeyListenerEnabled()) {
            // The listener returns true for a back-key down event, which consumes it before the
            // dialog handles it. Other keys pass through.
            setOnKeyListener((dialog, keyCode, event) -> ((keyCode == KeyEvent.KEYCODE_BACK)
                    && (event.getAction() == KeyEvent.ACTION_DOWN)));
        }
    }

    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected float getDimAmount() {
        return DIM_AMOUNT;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected boolean isCanceledOnTouchOutside() {  // 外侧是否可以点击
        return true;
    }

    // 窗口动画资源，0表示不设置
    protected int getAnimations() {
        return 0;
    }

    protected boolean isKeyListenerEnabled() {
        return false;
    }

    /**
     * This is a plain cast, so it throws ClassCastException if the dialog was built with a context
     * that is not an Activity.
     */
    public Activity getActivity() {
        return (Activity) context;
    }

}
