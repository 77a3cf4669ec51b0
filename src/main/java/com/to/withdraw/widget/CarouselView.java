/*
 * A ViewFlipper whose pages come from a TextCarouselAdapter and whose slide animations are chosen
 * by a direction attribute. The constructor keeps the in and out animations from XML only when
 * both are present. Otherwise it reads mv_direction, maps it to a Direction through the directions
 * array, and loads the matching pair of anim resources. setAdapter replaces all children with one
 * MATCH_PARENT view per adapter item, and flipping between them is left to ViewFlipper.
 */
package com.to.withdraw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.to.tosdk.R;

import media.picker.TextCarouselAdapter;

/**
 * 轮播组件
 *
 */
public class CarouselView extends ViewFlipper {

    private TextCarouselAdapter adapter;
    private final String tag = CarouselView.class.getSimpleName();
    private Direction direction = null;
    /**
     * The integer read from mv_direction is used directly as an index here, so values 0 to 3 map
     * to these entries in this order.
     */
    private final Direction[] directions = new Direction[]{
            Direction.LEFT_TO_RIGHT,
            Direction.TOP_TO_BOTTOM,
            Direction.RIGHT_TO_LEFT,
            Direction.BOTTOM_TO_TOP
    };

    public enum Direction {
        LEFT_TO_RIGHT(0),
        TOP_TO_BOTTOM(1),
        RIGHT_TO_LEFT(2),
        BOTTOM_TO_TOP(3);

        Direction(int value) {
        }
    }

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CarouselView);
        Animation inAnim = getInAnimation();
        Animation outAnim = getOutAnimation();
        // If only one of the two animations was set in XML, both are replaced by the direction's
        // pair.
        if (inAnim == null || outAnim == null) {
            // The default of 0 selects LEFT_TO_RIGHT, which is handled by the default branch
            // below.
            direction = directions[mTypedArray.getInt(R.styleable.CarouselView_mv_direction, 0)];
            switch (direction) {
                case TOP_TO_BOTTOM:
                    inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_top_in);
                    outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_bottom_out);
                    break;
                case RIGHT_TO_LEFT:
                    inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_right_in);
                    outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_left_out);
                    break;
                case BOTTOM_TO_TOP:
                    inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_bottom_in);
                    outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_top_out);
                    break;
                default:
                    inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_left_in);
                    outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_right_out);
                    break;
            }
        }
        mTypedArray.recycle();
        setInAnimation(inAnim);
        setOutAnimation(outAnim);
    }

    private void populateViews() {
        // Old pages are cleared first, so calling setAdapter again does not stack duplicates.
        removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Views are added in adapter order, which is the order the flipper shows them.
            addView(adapter.getView(i, getContext(), this), params);
        }
    }

    public void setAdapter(TextCarouselAdapter adapter) {
        // Null is rejected before the field changes, so the previous adapter and its pages stay in
        // place.
        if (adapter == null) {
            throw new IllegalArgumentException("CarouselView's adapter must not be null!");
        }
        this.adapter = adapter;
        populateViews();
    }
}
