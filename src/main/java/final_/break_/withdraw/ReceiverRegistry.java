package final_.break_.withdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the screenshot saver of the feedback form.
 */
public final class ReceiverRegistry {

    private ReceiverRegistry() {
    }

    /**
     * Compresses a picked screenshot into the app's own files (feedback/), at most 1280 px on the
     * long side, JPEG quality 70, off the main thread. The callback runs on the main thread with
     * the path of the saved copy, or with a code: 1 no such file, 2 not an image, 3 write failed.
     */
    public static final class ScreenshotSaver {

        public static final int ERROR_NOT_FOUND = 1;
        public static final int ERROR_DECODE = 2;
        public static final int ERROR_WRITE = 3;

        private static final int MAX_EDGE = 1280;
        private static final int JPEG_QUALITY = 70;
        private static final String DIR_NAME = "feedback";

        private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
        private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

        private ScreenshotSaver() {
        }

        public interface SaveCallback {
            void onSuccess(String path);

            void onFailure(int code, String msg);
        }

        public static void save(Context context, final String path, final SaveCallback callback) {
            final Context appContext = context.getApplicationContext();
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    File source = path == null ? null : new File(path);
                    if (source == null || !source.isFile()) {
                        fail(callback, ERROR_NOT_FOUND, "file not found: " + path);
                        return;
                    }
                    Bitmap bitmap = decodeScaled(path);
                    if (bitmap == null) {
                        fail(callback, ERROR_DECODE, "not an image: " + path);
                        return;
                    }
                    File dir = new File(appContext.getFilesDir(), DIR_NAME);
                    File target = new File(dir, "shot_" + System.currentTimeMillis() + "_" + source.getName());
                    OutputStream out = null;
                    try {
                        if (!dir.isDirectory() && !dir.mkdirs()) {
                            throw new IOException("cannot create " + dir);
                        }
                        out = new FileOutputStream(target);
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                            throw new IOException("compress failed");
                        }
                    } catch (IOException e) {
                        target.delete();
                        fail(callback, ERROR_WRITE, e.getMessage());
                        return;
                    } finally {
                        bitmap.recycle();
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    final String savedPath = target.getAbsolutePath();
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(savedPath);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Decodes with a power-of-two sample size that brings the long side near MAX_EDGE, then
         * scales down the rest of the way.
         */
        private static Bitmap decodeScaled(String path) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int longEdge = Math.max(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            while (longEdge / (sample * 2) >= MAX_EDGE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            int edge = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (edge <= MAX_EDGE) {
                return bitmap;
            }
            float scale = (float) MAX_EDGE / edge;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        }

        private static void fail(final SaveCallback callback, final int code, final String msg) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        }
    }
}
