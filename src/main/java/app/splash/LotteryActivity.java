package app.splash;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ImageLoader;
import com.to.base.common.StatusBarHelper;
import com.to.base.common.ToastUtils;
import com.to.base.network2.LimitCountInfo;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.base.network2.LotteryPrizeConfigList;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import com.to.withdraw.dialog.LotteryPrizeDialog;
import com.to.withdraw.widget.TurnTableView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lottery wheel of a lottery activity: six prizes, the draws left, and a draw that spins the
 * wheel to the prize the server picked and then shows it.
 */
public class LotteryActivity extends FragmentActivity implements View.OnClickListener {

    private static final String KEY_CONFIG = "key_lottery_activity_config";

    private LotteryActivityConfig config;
    private TurnTableView turnTableView;
    private TextView chanceCountView;
    private final List<LotteryPrizeConfigBean> prizes = new ArrayList<>();
    private int chancesLeft;
    private boolean drawing;
    private LotteryPrizeConfigBean drawnPrize;

    public static void start(Activity activity, LotteryActivityConfig config) {
        Intent intent = new Intent(activity, LotteryActivity.class);
        intent.putExtra(KEY_CONFIG, config);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getIntent().getParcelableExtra(KEY_CONFIG);
        if (config == null) {
            finish();
            return;
        }
        setContentView(R.layout.to_activity_lottery);
        StatusBarHelper.setStatusBarTransparent(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_draw).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(config.getTitle());
        ((TextView) findViewById(R.id.tv_footer)).setText(config.getFooterExplainDesc());
        new ImageLoader().displayImage((ImageView) findViewById(R.id.iv_header), config.getHeaderPicUrl());
        chanceCountView = findViewById(R.id.tv_chance_count);
        turnTableView = findViewById(R.id.turntable_view);
        turnTableView.setRotateListener(new TurnTableView.RotateListener() {
            @Override
            public void onRotating(ValueAnimator animation) {
            }

            @Override
            public void onRotateEnd(int prize, String name) {
                drawing = false;
                if (!isFinishing() && drawnPrize != null) {
                    LotteryPrizeDialog.show(getSupportFragmentManager(), drawnPrize);
                }
                loadChances();
            }
        });
        loadPrizes();
        loadChances();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_draw) {
            draw();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadPrizes() {
        SdkApi.getPrizeConfig(config.getId(), new ResultCallback<String>() {
            @Override
            public void onResult(int code, String data) {
                LotteryPrizeConfigList list = LotteryPrizeConfigList.fromJson(data);
                if (list != null && list.prizeConfigs != null && !isFinishing()) {
                    prizes.clear();
                    prizes.addAll(list.prizeConfigs);
                    turnTableView.setPrizeConfig(prizes);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void loadChances() {
        SdkApi.getChangeCount(config.getId(), new ResultCallback<String>() {
            @Override
            public void onResult(int code, String data) {
                LimitCountInfo info = LimitCountInfo.fromJson(data);
                if (info != null && !isFinishing()) {
                    chancesLeft = info.getRestLimitCount();
                    chanceCountView.setText(getString(R.string.to_wd_lottery_chances, chancesLeft));
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * One draw at a time. The server picks the prize; the wheel then turns to that prize's sector.
     */
    private void draw() {
        if (drawing || turnTableView.isSpinning()) {
            return;
        }
        if (prizes.isEmpty()) {
            ToastUtils.show(R.string.to_wd_network_error);
            return;
        }
        if (chancesLeft <= 0) {
            ToastUtils.show(R.string.to_wd_lottery_no_chance);
            return;
        }
        drawing = true;
        SdkApi.doDraw(config.getId(), false, new ResultCallback<String>() {
            @Override
            public void onResult(int code, String data) {
                LotteryPrizeConfigBean prize = null;
                try {
                    prize = LotteryPrizeConfigBean.fromJson(new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int index = prize == null ? -1 : indexOf(prize.getId());
                if (index < 0 || isFinishing()) {
                    drawing = false;
                    return;
                }
                drawnPrize = prize;
                turnTableView.spinTo(index);
            }

            @Override
            public void onError(int code, String msg) {
                drawing = false;
                ToastUtils.show(msg);
            }
        });
    }

    private int indexOf(int prizeId) {
        for (int i = 0; i < prizes.size(); i++) {
            if (prizes.get(i).getId() == prizeId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (turnTableView != null) {
            turnTableView.cancelRotation();
        }
    }
}
