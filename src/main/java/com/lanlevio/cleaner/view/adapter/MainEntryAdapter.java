/*
 * Builds the home screen's entry list and shows, for each entry, either its cached cleanable size,
 * an already-done message or its default description. createEntries fills the list once at
 * construction. onCleanResult stores a result's value in the "cleaner_cache" preferences under the
 * entry key and marks the matching entry as scanned and, when the result is valid, as optimized.
 * bindDescription reads that same preference back by entryType, so a row only shows a stored size
 * when the result key equals its entryType string.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.bean.CachedValue;
import com.lanlevio.cleaner.model.entry.MainEntryBean;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.lib.common.utils.FileUtils;
import com.to.base.common.PrefsHelper;

import java.util.ArrayList;

public class MainEntryAdapter extends BaseRecyclerAdapter<MainEntryBean> {

    /**
     * Read only when the entry list is built, so changing it afterwards does not affect a booster
     * entry that already exists.
     */
    public static boolean finished;

    public MainEntryAdapter(Context context, int layoutId) {
        super(context, layoutId, createEntries());
    }

    /**
     * Each entryType string serves both as the preference key for the cached size and as the key
     * matched in onCleanResult. The list order follows the add calls at the end.
     */
    private static ArrayList<MainEntryBean> createEntries() {
        ArrayList<MainEntryBean> items = new ArrayList<>();

        MainEntryBean boosterItem = new MainEntryBean();
        boosterItem.iconRes = R.drawable.ic_home_speedup;
        boosterItem.titleRes = R.string.main_booster_title;
        boosterItem.descRes = R.string.main_booster_desc;
        boosterItem.entryType = "key_main_entry_speedup";
        boosterItem.hasOptimized = finished;

        MainEntryBean wecaht = new MainEntryBean();
        wecaht.iconRes = R.drawable.ic_home_wechat;
        wecaht.titleRes = R.string.main_wx_cleaner_title;
        wecaht.descRes = R.string.main_wx_cleaner_desc;
        wecaht.entryType = "key_main_entry_we_chat";

        MainEntryBean qq = new MainEntryBean();
        qq.iconRes = R.drawable.ic_home_qq;
        qq.titleRes = R.string.main_qq_cleaner_title;
        qq.descRes = R.string.main_qq_cleaner_desc;
        qq.entryType = "key_main_entry_qq";

        MainEntryBean shortVideo = new MainEntryBean();
        shortVideo.iconRes = R.drawable.ic_home_video;
        shortVideo.titleRes = R.string.main_video_cleaner_title;
        shortVideo.descRes = R.string.main_video_cleaner_desc;
        shortVideo.entryType = "key_main_entry_short_video";


        MainEntryBean deepClean = new MainEntryBean();
        deepClean.iconRes = R.drawable.ic_home_deepclean;
        deepClean.titleRes = R.string.deep_clean_title;
        deepClean.descRes = R.string.main_deep_clean_desc;
        deepClean.entryType = "key_main_entry_deep_clean";

        MainEntryBean coolDownItem = new MainEntryBean();
        coolDownItem.iconRes = R.drawable.ic_home_cooldown;
        coolDownItem.titleRes = R.string.main_cooling_title;
        coolDownItem.descRes = R.string.main_cooling_desc;
        coolDownItem.entryType = "key_main_entry_cooling";

        items.add(boosterItem);
        items.add(wecaht);
        items.add(shortVideo);
        items.add(coolDownItem);
        return items;
    }

    /**
     * 保存并刷新缓存
     */
    public void onCleanResult(CachedValue result) {
        String key = result.cacheKey;
        // The result's timestamp field is what gets stored as the cache size and displayed later.
        long cacheSize = result.timestamp;
        boolean cleaned = result.valid;

        // Written before the list scan, so bindDescription sees the new value when
        // notifyItemChanged rebinds the row.
        PrefsHelper.getInstance("cleaner_cache").putLong(key, cacheSize);

        // If no entry matches the key, index stays 0 and the first row is refreshed; the
        // preference is written either way.
        int index = 0;
        for (MainEntryBean entry : data) {
            if (entry.entryType.equals(key)) {
                index = data.indexOf(entry);
                entry.hasScan = true;
                if (cleaned) {
                    entry.hasOptimized = true;
                }
            }
        }
        notifyItemChanged(index);

    }

    @Override
    public void convert(CommonViewHolder holder, MainEntryBean item) {
        holder.setImageRes(R.id.iv_tab_icon, item.iconRes);
        holder.setTextRes(R.id.tv_tab_title, item.titleRes);
        TextView descTextView = (TextView) holder.findView(R.id.tv_tab_desc);
        bindDescription(item, descTextView);
    }

    private void bindDescription(MainEntryBean item, TextView descTextView) {
        // A missing key yields 0, which falls through to the other branches.
        long longCache = PrefsHelper.getInstance("cleaner_cache").getLongOrDefault(item.entryType, 0L);
        String text;
        int effectColor = R.color.main_entry_desc_grey;
        // A positive cached size takes priority over the optimized flag, which takes priority over
        // the default description. For example, 0 bytes cached and hasOptimized true on the
        // speedup entry shows main_booster_has_acc in grey.
        if (longCache > 0) {
            text = context.getString(R.string.main_cleaner_can_clean, FileUtils.formatFileSize(longCache));
            effectColor = R.color.main_entry_desc_highlight;
        } else if (item.hasOptimized) {
            if ("key_main_entry_speedup".equals(item.entryType)) {
                text = context.getString(R.string.main_booster_has_acc);
            } else {
                text = context.getString(R.string.main_cleaner_has_cleaned);
            }
        } else {
            text = context.getString(item.descRes);
            if ("key_main_entry_speedup".equals(item.entryType)) {
                // Only the speedup entry highlights its default description; the other entries
                // stay grey.
                effectColor = R.color.main_entry_desc_highlight;
            }
        }
        descTextView.setText(text);
        descTextView.setTextColor(context.getResources().getColor(effectColor));
    }
}
