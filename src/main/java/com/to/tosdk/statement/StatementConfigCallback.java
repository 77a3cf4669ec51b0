/*
 * Handles the agreement-config request. On success it saves the raw string under
 * "sp_key_app_statement_config", parses it into AppStatementHelper.sAppAgreementConfig and passes
 * the result on. On error it only passes the error on.
 */
package com.to.tosdk.statement;

import android.content.SharedPreferences;

import com.to.base.common.Logger;
import com.to.base.network2.AgreementInfo;
import com.to.base.network2.ResultCallback;

final class StatementConfigCallback implements ResultCallback<String> {
    final SharedPreferences sp;
    /**
     * The wrapped callback must be non-null, because both paths call it without a check.
     */
    final ResultCallback callback;

    StatementConfigCallback(SharedPreferences sp, ResultCallback callback) {
        this.sp = sp;
        this.callback = callback;
    }

    @Override
    public void onResult(int i, String s) {
        Logger.debug("ToAppStatementHelper", "网络配置回调成功");
        sp.edit()
                .putString("sp_key_app_statement_config", s)
                .apply();
        AppStatementHelper.sAppAgreementConfig = AgreementInfo.fromJson(s);
        callback.onResult(i, s);
    }

    @Override
    public void onError(int i, String s) {
        Logger.debug("ToAppStatementHelper", "网络配置回调失败");
        callback.onError(i, s);
    }
}
