/*
 * A six-sector prize wheel that spins to a chosen sector with an accelerate-decelerate animation.
 * The layout supplies a container, a wheel image and six sector groups. After layout, each sector
 * is rotated about the wheel center in 60-degree steps so that together they form the wheel, and
 * setPrizeConfig fills each sector from a six-item list. spinTo rotates the container forward from
 * its last resting angle and stores the new angle and prize, so the next spin continues from
 * there. It reports each frame and the end to the RotateListener, and cancelRotation stops a spin
 * without an end callback.
 */
package com.to.withdraw.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.base.common.ImageLoader;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义转盘自定义view
 *
 */
public class TurnTableView extends FrameLayout {

    ImageView turntableBg;
    ViewGroup sector1;
    ViewGroup sector2;
    ViewGroup sector3;
    ViewGroup sector4;
    ViewGroup sector5;
    ViewGroup sector6;
    ImageView turntable; // 转盘
    View turntableContainer;
    /**
     * Milliseconds per 60° sector passed during a spin. It stays 0 when no attributes are given,
     * which gives the spin zero duration until setVarTime is called.
     */
    private int varTime;
    // 保存view
    private List<ViewGroup> sectors = new ArrayList<>();

    private RotateListener rotateListener;
    int spinCount = 0;
    /**
     * Full turns added to every spin. The XML default is 3; this value of 5 applies only when no
     * attributes are given.
     */
    private int minTimes = 5;
    private float sectorAngle = 60.0f;
    private ObjectAnimator rotateAnimator;
    /**
     * Container angle at the end of the last spin, accumulated without wrapping at 360.
     */
    private float currentRotation = 0;

    //记录当前奖项index
    private int lastPrize;

    public TurnTableView(Context context) {
        this(context, null);
    }

    public TurnTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurnTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.to_layout_turntable, this);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TurnTableView);
            // 单位ms
            varTime = ta.getInteger(R.styleable.TurnTableView_vartime, 120);
            minTimes = ta.getInteger(R.styleable.TurnTableView_minTimes, 3);
            ta.recycle();
        }
        turntableContainer = view.findViewById(R.id.cl_turntable);
        turntableBg = (ImageView) view.findViewById(R.id.turntable_bg);
        turntable = findViewById(R.id.iv_turntable);
        sector1 = findViewById(R.id.ll_sector_1);
        sector2 = findViewById(R.id.ll_sector_2);
        sector3 = findViewById(R.id.ll_sector_3);
        sector4 = findViewById(R.id.ll_sector_4);
        sector5 = findViewById(R.id.ll_sector_5);
        sector6 = findViewById(R.id.ll_sector_6);
        sectors.add(sector1);
        sectors.add(sector2);
        sectors.add(sector3);
        sectors.add(sector4);
        sectors.add(sector5);
        sectors.add(sector6);
        // 调整每个扇形ViewGroup的旋转角度，使多个View共同组成一个转盘
        turntable.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout so that widths are known. Each sector pivots at its horizontal
                // center and at half the wheel's height, and sector n turns by −60 × (n−1)
                // degrees.
                sector1.setPivotX(sector1.getWidth() / 2f);
                sector1.setPivotY(turntable.getHeight() / 2f);
                sector1.setRotation(0);
                sector2.setPivotX(sector2.getWidth() / 2f);
                sector2.setPivotY(turntable.getHeight() / 2f);
                sector2.setRotation(-60);
                sector3.setPivotX(sector3.getWidth() / 2f);
                sector3.setPivotY(turntable.getHeight() / 2f);
                sector3.setRotation(-120);
                sector4.setPivotX(sector4.getWidth() / 2f);
                sector4.setPivotY(turntable.getHeight() / 2f);
                sector4.setRotation(-180);
                sector5.setPivotX(sector5.getWidth() / 2f);
                sector5.setPivotY(turntable.getHeight() / 2f);
                sector5.setRotation(-240);
                sector6.setPivotX(sector6.getWidth() / 2f);
                sector6.setPivotY(turntable.getHeight() / 2f);
                sector6.setRotation(-300);
            }
        });
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    public void setMinTimes(int minTimes) {
        this.minTimes = minTimes;
    }

    public void setVarTime(int varTime) {
        this.varTime = varTime;
    }

    /**
     * 模拟转盘指向所给出的奖品项
     *
     * @param prize 奖品项序号
     */
    public void spinTo(final int prize) {
        float src = currentRotation;
        float dest =
                minTimes * 360                               //最小转动圈数
                        + prize * sectorAngle                //转盘指向prize所需旋转角度
                        + currentRotation;
        // Subtracting the previous prize's offset keeps the absolute angle modulo 360 at prize ×
        // 60. Starting from 0 with minTimes 3, prize 2 gives 1080 + 120 = 1200. A following spin
        // to prize 4 gives 1080 + 240 + 1200 − 120 = 2400, which is 240 = 4 × 60 modulo 360.
        dest = (int) (dest - (lastPrize == 0 ? 0 : lastPrize * sectorAngle));
        // Number of sectors swept. Going from 0 to 1200° gives 20, so at 120 ms each the spin
        // takes 2400 ms.
        final int loopTimes = (int) ((dest - src) / sectorAngle);
        rotateAnimator = ObjectAnimator.ofFloat(turntableContainer, "rotation", src, dest);
        // Saved before the animation runs, so the next spin starts from this target angle.
        currentRotation = dest;
        lastPrize = prize;
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimator.setDuration(loopTimes * varTime);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (rotateListener != null) {
                    rotateListener.onRotating(animation);
                }
            }
        });
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (rotateListener != null) {
                    // The name argument passed here is always an empty string.
                    rotateListener.onRotateEnd(prize, "");
                }
            }
        });
        rotateAnimator.start();
    }

    public void setPrizeConfig(List<LotteryPrizeConfigBean> prizeConfigList) {
        // Any list without exactly six entries is ignored and leaves the sectors unchanged. Entry
        // i fills sector i.
        if (prizeConfigList == null || prizeConfigList.size() != 6) {
            return;
        }
        for (int i = 0; i < prizeConfigList.size(); i++) {
            LotteryPrizeConfigBean prize = prizeConfigList.get(i);
            ViewGroup sectorView = sectors.get(i);
            ImageView picIv = sectorView.findViewById(R.id.iv_sector);
            TextView nameTv = sectorView.findViewById(R.id.tv_name);
            TextView valueTv = sectorView.findViewById(R.id.tv_amount);
            new ImageLoader().displayImage(picIv, prize.getPicUrl());
            // Type 2 shows only the name. The image is still requested but hidden, and the amount
            // is hidden too.
            if (prize.getType() == 2) {
                nameTv.setText(prize.getName());
                picIv.setVisibility(View.INVISIBLE);
                valueTv.setVisibility(View.INVISIBLE);
            } else {
                nameTv.setText(prize.getName());
                valueTv.setText("x" + prize.getValue());
            }
        }
    }

    public boolean isSpinning() {
        // True only while the most recent spin is running.
        return rotateAnimator != null && rotateAnimator.isRunning();
    }

    public void cancelRotation() {
        if (rotateAnimator != null) {
            // Listeners are removed first because cancel also fires onAnimationEnd, which would
            // otherwise report onRotateEnd.
            rotateAnimator.removeAllListeners();
            rotateAnimator.cancel();
            turntableContainer.clearAnimation();
        }
    }

    /**
     * Told each frame of a spin, and once when it ends with the prize index it points at.
     */
    public interface RotateListener {
        void onRotating(ValueAnimator animation);

        void onRotateEnd(int prize, String name);
    }
}
