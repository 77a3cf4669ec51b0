/*
 * Fragment base that inflates getLayoutId() and binds ButterKnife views to it. It unbinds them
 * before the view is destroyed. blurBackground posts to the view, then applyBlur captures one
 * view, scales it to screen height off the caller's path and sets it on an ImageView. The
 * subscription is handed to a BaseActivity host.
 */
package com.lib.common.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lib.common.rx.SchedulingTransformer;
import com.lib.common.utils.BitmapUtility;
import com.lib.common.utils.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

public abstract class BaseImageFragment extends BaseFragment {

    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        // Unbinds before super so the bound views are released while the fragment still holds its
        // view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initViews so subclass setup can use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
    }

    /**
     * True only when all five checks pass: not being removed, an activity, not detached, added,
     * and a view exists.
     */
    protected boolean isFragmentActive() {
        return !isRemoving() &&
                getActivity() != null &&
                !isDetached() &&
                isAdded() &&
                getView() != null;
    }

    private void applyBlur(View backgroundView, ImageView imageView) {
        // With either view null, nothing is captured or subscribed.
        if (backgroundView == null || imageView == null) {
            return;
        }
        // Captures backgroundView as ARGB_8888 and scales it to the captured width and the screen
        // height. For example, a 1080x1500 capture on a 2340 px tall screen becomes 1080x2340. A
        // failed capture ends the stream with an error, which is only printed.
        Disposable mDisposable =
                Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
                    Bitmap capturedViewBitmap = BitmapUtility.captureView(backgroundView, Bitmap.Config.ARGB_8888);
                    if (capturedViewBitmap != null) {
                        int screenHeight = DisplayUtils.getScreenHeight(backgroundView.getContext());
                        emitter.onNext(BitmapUtility.scaleToExactSize(capturedViewBitmap, capturedViewBitmap.getWidth(), screenHeight, false));
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable("Create bitmap Failed"));
                    }
                }).compose(new SchedulingTransformer<>())
                        .subscribe(bitmap -> {
                            if (bitmap != null) {
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                // Height is set to the screen height to match the height of the
                                // scaled bitmap.
                                layoutParams.height = DisplayUtils.getScreenHeight(imageView.getContext());
                                imageView.setLayoutParams(layoutParams);
                                imageView.setImageBitmap(bitmap);
                            }
                        }, Throwable::printStackTrace);
        // The disposable is tracked only when the context is a BaseActivity; otherwise nothing
        // keeps it.
        if (getContext() instanceof BaseActivity){
            ((BaseActivity) getContext()).addDisposable(mDisposable);
        }
    }

    public void blurBackground(View backgroundView, ImageView imageView) {
        // post delays the capture until queued UI work such as layout has run on the view's
        // thread.
        backgroundView.post(() -> applyBlur(backgroundView, imageView));
    }
}
