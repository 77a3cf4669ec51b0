/*
 * Lets the user write a feedback message, choose a category and attach screenshots, then sends all
 * of it through RemoteApi.reportEvent. Each picked image is resolved to a file path on a worker
 * pool that is created when first needed. It is re-encoded as JPEG into the app's obb directory,
 * size-checked and recorded in screenshotPaths, whose keys are the local copies and whose values
 * are the paths reported on submit. ReceiverRegistry.ScreenshotSaver then swaps in its result
 * path, or drops the entry on failure, and the local copy is deleted in the background. UI changes
 * made from worker threads are posted through mainHandler, and onDestroy shuts the pool down and
 * clears any pending posts.
 */
package com.lanlevio.cleaner.v.a;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.view.adapter.ScreenshotAdapter;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import com.to.base.common.MachineUtils;
import com.lib.common.utils.ThrottleGate;
import com.lib.common.utils.FileUtils;
import com.to.base.common.ToastUtils;
import com.lib.common.utils.DisplayUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.to.base.network2.ResultCallback;
import com.to.tosdk.RemoteApi;
import final_.break_.withdraw.ReceiverRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FeedbackActivity extends BaseActivity implements ScreenshotAdapter.OnScreenshotActionListener {
    /**
     * Inclusive limit on the problem text, counted in characters: 500 passes and 501 is rejected.
     */
    private static final int maxTextLength = 500;
    /**
     * 2 * 1024 * 1024 = 2097152 bytes; a copy of exactly this size is already rejected, because
     * the check uses >=.
     */
    private static final long maxImageSize = 2 * 1024 * 1024;

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.et_problem)
    TextView mEtProblem;
    @BindView(R.id.et_contact_details)
    TextView mEtContactDetails;
    @BindView(R.id.tv_screenshot)
    TextView mTvScreenshot;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Spinner position of the chosen category; it stays 0 until the user picks another entry.
     */
    private int feedbackType;
    private ScreenshotAdapter screenshotAdapter;
    // local screenshot path -> path reported with the feedback
    private ArrayMap<String, String> screenshotPaths = new ArrayMap<>();
    private static final int REQUEST_CODE_PICK_IMAGE = 999;
    /**
     * Created on the first image pick and nulled in onDestroy; its tasks and the saver callbacks
     * share screenshotPaths and lock it for each access.
     */
    private ExecutorService executor;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    private void openGallery() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // If the permission is denied nothing happens; if it is granted, the picked image comes
        // back to onActivityResult under REQUEST_CODE_PICK_IMAGE.
        addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
            }
        }));
    }

    private void compressScreenshot(final String path) {
        ReceiverRegistry.ScreenshotSaver.save(this, path, new ReceiverRegistry.ScreenshotSaver.SaveCallback() {
            @Override
            public void onSuccess(String resultPath) {
                // The key is checked first because the user may have deleted this screenshot while
                // saving ran, and putting it back would report a removed image.
                synchronized (screenshotPaths) {
                    if (screenshotPaths.containsKey(path)) {
                        screenshotPaths.put(path, resultPath);
                    }
                }
                // After the result path is stored, the local copy is no longer needed.
                deleteFileInBackground(path);
            }

            @Override
            public void onFailure(int code, String msg) {
                synchronized (screenshotPaths) {
                    if (screenshotPaths.containsKey(path)) {
                        // A failed save drops the entry, so this screenshot is not reported on
                        // submit.
                        screenshotPaths.remove(path);
                    }
                }
                deleteFileInBackground(path);
            }
        });
    }

    /**
     * Joins the reported paths in map order with commas and no trailing separator, so values a and
     * b give "a,b".
     */
    private String joinScreenshotPaths() {
        synchronized (screenshotPaths) {
            Iterator<String> iterator = screenshotPaths.values().iterator();
            StringBuilder builder = new StringBuilder();
            while (iterator.hasNext()) {
                String next = iterator.next();
                builder.append(next);
                if (iterator.hasNext()) {
                    builder.append(",");
                }
            }
            return builder.toString();
        }
    }

    private void submitFeedback() {
        // Submits that ThrottleGate refuses are dropped silently, before any validation runs.
        if (!ThrottleGate.getInstance().isAllowed()) {
            return;
        }

        String problem = mEtProblem.getText().toString();
        String contactDetails = mEtContactDetails.getText().toString();

        // The second test rejects text made only of whitespace; the length limit below is applied
        // to the untrimmed text.
        if (TextUtils.isEmpty(problem) || TextUtils.isEmpty(problem.trim())) {
            ToastUtils.show(R.string.plz_input_feedback);
            return;
        }
        if (problem.length() > maxTextLength) {
            ToastUtils.show(R.string.size_over_500);
            return;
        }
        if (TextUtils.isEmpty(contactDetails) || TextUtils.isEmpty(contactDetails.trim())) {
            ToastUtils.show(R.string.plz_input_contact_details);
            return;
        }
        // Checked last, so input errors are still reported while offline.
        if (!MachineUtils.isNetworkAvailable(this)) {
            ToastUtils.show(R.string.network_error);
            return;
        }

        // the feedback type is sent 1-based
        RemoteApi.reportEvent(String.valueOf(feedbackType + 1), contactDetails, problem, joinScreenshotPaths(), new ResultCallback() {
            // Closes the form and confirms; onResult routes here after casting its result to
            // String.
            public void onSuccess(int code, String msg) {
                finish();
                ToastUtils.show(R.string.feedback_success);
            }

            @Override
            public void onResult(int code, Object result) {
                onSuccess(code, (String) result);
            }

            @Override
            public void onError(int code, String msg) {
                // On an error the form stays open with its input, so the user can retry.
                ToastUtils.show(msg);
            }
        });
    }

    private void processImageUri(Uri uri) {
        if (executor == null) {
            // Core size 0 with a SynchronousQueue means each task runs on an idle thread or on a
            // new one and never waits in a queue; threads idle for 60 seconds exit.
            executor = new ThreadPoolExecutor(
                    0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>(),
                    new com.lib.common.concurrent.ThreadFactoryBuilder().setNameFormat("copy-pool-%d").build());
        }
        executor.execute(() -> {
            try {
                // Runs off the main thread; a URI that cannot be resolved to a file path is
                // ignored without a message.
                String retPath = FileUtils.getPathFromUri(this, uri);
                if (TextUtils.isEmpty(retPath)) {
                    return;
                }

                // the picked image is re-encoded into the obb dir, or external storage if there is none
                File retFile = new File(retPath);
                // The copy keeps the source file name, so two picked files with the same name map
                // to the same target, e.g. obbDir/IMG_1.png.
                String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (getObbDir() != null) {
                    targetPath = getObbDir().getAbsolutePath();
                }
                targetPath = targetPath + File.separator + retFile.getName();

                boolean exists;
                synchronized (screenshotPaths) {
                    // This early duplicate test skips decoding and encoding an image that is
                    // already attached.
                    exists = screenshotPaths.containsKey(targetPath);
                }
                if (exists) {
                    ToastUtils.show(R.string.screenshot_exists);
                    return;
                }

                Bitmap bitmap = FileUtils.decodeBitmapFile(retPath);
                if (bitmap == null) {
                    ToastUtils.show(R.string.screenshot_format);
                    return;
                }
                // Re-encoded as JPEG at quality 80; the size limit is checked on this copy rather
                // than on the picked file, and an oversized copy is deleted.
                FileUtils.saveBitmapToFile(bitmap, targetPath, 80, Bitmap.CompressFormat.JPEG);
                retFile = new File(targetPath);

                if (retFile.length() >= maxImageSize) {
                    FileUtils.deleteFileIfPresent(retFile);
                    ToastUtils.show(R.string.screenshot_size);
                    return;
                }

                synchronized (screenshotPaths) {
                    // Checked again under the lock, because another pick with the same name may
                    // have been added while this one was encoding.
                    if (screenshotPaths.containsKey(targetPath)) {
                        ToastUtils.show(R.string.screenshot_exists);
                        return;
                    }
                    // The value starts as the local path, so a submit made before the saver
                    // finishes reports the local copy.
                    screenshotPaths.put(targetPath, targetPath);
                }
                // The UI update is posted to the main thread, and the saver is started from this
                // worker thread.
                addScreenshot(targetPath);
                compressScreenshot(targetPath);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void updateScreenshotCount() {
        int screenshotCount = screenshotAdapter.getScreenshotCount();
        // Shows the adapter's count against the fixed figure 3.
        mTvScreenshot.setText(getString(R.string.screenshot_current, screenshotCount, 3));
    }

    private void deleteFileInBackground(final String path) {
        // Reads the field once; after onDestroy has cleared it, no delete is scheduled.
        ExecutorService executor = this.executor;
        if (executor != null) {
            executor.execute(() -> FileUtils.deleteFileIfPresent(new File(path)));
        }
    }

    @Override
    public void onAddClick() {
        openGallery();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for a successful pick under this request code that returned data.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_PICK_IMAGE == requestCode && data != null) {
            Uri uri = data.getData();
            processImageUri(uri);
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        submitFeedback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets running copy and delete tasks finish but accepts no new ones.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        // Drops pending addScreenshot posts, so the adapter is not touched after destroy.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    private void addScreenshot(String path) {
        // Posted because callers run on the pool; the adapter and the count label are changed only
        // on the main thread.
        mainHandler.post(() -> {
            screenshotAdapter.addScreenshot(path);
            updateScreenshotCount();
        });
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        StatusBarUtil.final__4(this, Color.TRANSPARENT, Color.TRANSPARENT);
        StatusBarUtil.switch__7(this);
        DisplayUtils.fitStatusBar(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onLeftIconClick(View v) {
                finish();
            }
        });
        // The spinner position indexes this array, and submitFeedback sends that position plus
        // one.
        String[] feedbackType = getResources().getStringArray(R.array.feedback_type);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.item_feedback_select, feedbackType);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(arrayAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                FeedbackActivity.this.feedbackType = position;
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        mSpinner.setPopupBackgroundResource(R.drawable.bg_feedback_input);
        // Screenshots are listed horizontally; the adapter starts empty and reports add and delete
        // taps back to this activity.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        screenshotAdapter = new ScreenshotAdapter(this, new ArrayList<>());
        screenshotAdapter.setListener(this);
        mRecyclerView.setAdapter(screenshotAdapter);
    }

    @Override
    public void onDeleteClick(String path) {
        // Removing a path that is already absent, such as one dropped after a failed save, does
        // nothing.
        synchronized (screenshotPaths) {
            screenshotPaths.remove(path);
        }
        updateScreenshotCount();
    }
}
