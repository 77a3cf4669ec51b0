/*
 * Tracks whether the user has accepted the app statement and routes dialog events to the caller.
 * init stores the app key and channel and reads the persisted flag from the "sp_name_tosdk"
 * preferences. It then either reports onAgree(false) at once or keeps the listener as
 * pendingListener. checkAndShow repeats the flag check and, when the flag is not set, wraps the
 * pending and the given listener in one StatementListener for AgreeStatementDialog. Accepting
 * persists the flag, sets agreed and notifies both listeners.
 */
package com.to.tosdk.statement;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import com.to.base.common.Logger;
import com.to.base.network2.AgreementInfo;
import com.to.base.network2.ResultCallback;

public class AppStatementHelper {

    /**
     * appKey and channel stay null until init runs. Both dialogs read them as the first argument
     * for their web pages.
     */
    public static String appKey;

    public static String channel;

    /**
     * The agreement config last fetched from the server, cached by StatementConfigCallback.
     */
    public static AgreementInfo sAppAgreementConfig;

    /**
     * Within this class the flag only goes from false to true: init ORs in the stored value, and
     * checkAndShow and recordAgreement set it to true.
     */
    private static boolean agreed = false;

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isAgreed() {
        return agreed;
    }

    /**
     * 合规保留弹窗布局
     */
    public static int retainLayoutId = 0;

    /**
     * 合规弹窗布局
     */
    public static int layoutId = 0;

    private static final String TAG = "ToAppStatementHelper";

    /**
     * 首次调用未同意，保留监听状态，用于回调
     */
    public static StatementListener pendingListener = null;

    /**
     * 接口回调
     */
    public interface StatementListener {
        void onShow();

        void onAgree(boolean isNeedInit);

        void onDisagree();

        void onClose();

        void onCancel();
    }

    /**
     * 初始化参数
     *
     * @param listener 监听
     */
    public static void init(Context context, String key, String channel, StatementListener listener) {
        appKey = key;
        AppStatementHelper.channel = channel;

        // The stored flag sets agreed even without a listener.
        SharedPreferences sp = context.getSharedPreferences("sp_name_tosdk", 0);
        boolean isAgreed = sp.getBoolean("sp_key_is_app_statement_agreed", false);
        // ORing keeps a true value set earlier in this process even if the stored flag reads
        // false.
        agreed |= isAgreed;
        if (listener != null) {
            if (isAgreed) {
                Logger.debug(TAG, "已同意过直接回调");
                listener.onAgree(false);
            } else {
                // Only one pending listener is kept, so a second init before acceptance replaces
                // the first. Later dialog events reach it through the wrapper built in showDialog.
                pendingListener = listener;
            }
        }

    }

    /**
     * 未同意时展示弹窗
     *
     * @param activity 上下文
     * @param manager  FragmentManager
     */
    public static void checkAndShow(Context activity, FragmentManager manager, StatementListener listener) {
        // The persisted flag, not the in-memory agreed field, decides whether the dialog is shown.
        SharedPreferences sp = activity.getSharedPreferences("sp_name_tosdk", 0);
        boolean isAgreed = sp.getBoolean("sp_key_is_app_statement_agreed", false);
        // Already agreed: the agreed field is set, onAgree(false) is called and no dialog is shown.
        if (isAgreed) {
            agreed = true;
            if (listener != null) {
                listener.onAgree(false);
            }
        } else {
            showDialog(sp, manager, listener);
        }
    }

    private static void showDialog(SharedPreferences sp, FragmentManager manager, StatementListener listener) {
        Logger.debug(TAG, "showAppStatementDialog");

        Logger.debug(TAG, "展示弹窗");
        // The wrapper forwards each event to pendingListener first, then to the listener passed
        // here; either may be null. Its onAgree ignores the dialog's isNeedInit and always records
        // with true.
        AgreeStatementDialog.setListener(new StatementListener() {
            @Override
            public void onShow() {
                if (pendingListener != null) {
                    pendingListener.onShow();
                }
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAgree(boolean isNeedInit) {
                recordAgreement(true, sp, listener);
            }

            @Override
            public void onDisagree() {
                if (pendingListener != null) {
                    pendingListener.onDisagree();
                }
                if (listener != null) {
                    listener.onDisagree();
                }
            }

            @Override
            public void onClose() {
                if (pendingListener != null) {
                    pendingListener.onClose();
                }
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onCancel() {
                if (pendingListener != null) {
                    pendingListener.onCancel();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        AgreeStatementDialog.showDialog(manager);
    }

    private static void recordAgreement(boolean isNeedInit, SharedPreferences sp, StatementListener listener) {
        // apply() writes to disk asynchronously, but agreed is set in memory on the next step, so
        // isAgreed() returns true immediately.
        sp.edit()
                .putBoolean("sp_key_is_app_statement_agreed", true)
                .apply();

        agreed = true;

        if (pendingListener != null) {
            pendingListener.onAgree(isNeedInit);
            // pendingListener is cleared only here, so it receives onAgree once. The onShow,
            // onDisagree, onClose and onCancel events leave it in place.
            pendingListener = null;
        }
        if (listener != null) {
            listener.onAgree(isNeedInit);
        }
    }

    /**
     * 请求结束后（成功或失败）展示弹窗
     */
    static final class ShowDialogCallback implements ResultCallback<String> {
        final SharedPreferences sp;
        final FragmentManager manager;
        final StatementListener listener;

        ShowDialogCallback(SharedPreferences sp, FragmentManager manager, StatementListener listener) {
            this.sp = sp;
            this.manager = manager;
            this.listener = listener;
        }

        @Override
        public void onResult(int i, String s) {
            // Success and error both show the dialog the same way, and the result code and string
            // are ignored.
            showDialog(sp, manager, listener);
        }

        @Override
        public void onError(int i, String s) {
            showDialog(sp, manager, listener);
        }
    }

}
