package app.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.StatusBarHelper;
import com.to.base.common.ToastUtils;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import com.to.withdraw.dialog.FeedbackSuccessDialog;

/**
 * Withdraw feedback: a problem type, the description and a contact. Once sent, the success dialog
 * leaves the withdraw flow.
 */
public class WithdrawFeedbackActivity extends FragmentActivity implements View.OnClickListener {

    private RadioGroup typeGroup;
    private EditText contentView;
    private EditText contactView;
    private boolean submitting;

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, WithdrawFeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_feedback);
        StatusBarHelper.setStatusBarTransparent(this);
        typeGroup = findViewById(R.id.rg_type);
        contentView = findViewById(R.id.et_content);
        contactView = findViewById(R.id.et_contact);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_submit) {
            submit();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The type is sent 1-based in the order of the choices; the description and the contact are
     * required.
     */
    private void submit() {
        if (submitting) {
            return;
        }
        String content = contentView.getText().toString().trim();
        String contact = contactView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.to_wd_feedback_input_content);
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.show(R.string.to_wd_feedback_input_contact);
            return;
        }
        int checkedId = typeGroup.getCheckedRadioButtonId();
        int type = checkedId == View.NO_ID ? 0 : typeGroup.indexOfChild(typeGroup.findViewById(checkedId));
        submitting = true;
        SdkApi.doFeedbackInfo("", String.valueOf(type + 1), contact, content, "", new ResultCallback<String>() {
            @Override
            public void onResult(int code, String data) {
                submitting = false;
                if (!isFinishing()) {
                    FeedbackSuccessDialog.showDialog(getSupportFragmentManager());
                }
            }

            @Override
            public void onError(int code, String msg) {
                submitting = false;
                ToastUtils.show(msg);
            }
        });
    }
}
