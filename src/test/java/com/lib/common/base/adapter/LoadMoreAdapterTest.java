package com.lib.common.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.to.base.ui.widget.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The paged list as the result page's news feed uses it: a refresh prepends a page above the rows
 * already shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreAdapterTest {

    @Test
    public void aRowShownBeforeAPrependReportsItsOwnItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreAdapter<String> adapter = new LoadMoreAdapter<String>(activity,
                android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @Override
            public void convert(CommonViewHolder holder, String item) {
                ((TextView) holder.findView(android.R.id.text1)).setText(item);
            }
        };
        List<Object> clicked = new ArrayList<>();
        adapter.setOnItemChildClickListener((view, position, item) -> clicked.addAll(Arrays.asList(position, item)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);

        adapter.appendData(Arrays.asList("A", "B"));
        layOut(list);
        View rowA = list.getChildAt(0);
        adapter.prependData(Collections.singletonList("C"));
        layOut(list);
        rowA.performClick();

        assertEquals("A", ((TextView) rowA.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(Arrays.asList(1, "A"), clicked);
    }

    private static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
