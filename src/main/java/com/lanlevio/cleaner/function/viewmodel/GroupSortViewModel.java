/*
 * Backs a detail screen that groups chat files by day and offers ways to sort and filter them. The
 * constructor builds four sort options with ids 1 to 4, looked up by list index. setCleanParams
 * stores the clean and media types, and the media type decides which filter labels
 * getFilterOptions returns. groupByDay splits a file list into checked day groups in the order
 * they are first seen.
 */
package com.lanlevio.cleaner.function.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.model.chat.CategoryInfo;
import com.lanlevio.cleaner.model.chat.ChatGroup;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.model.chat.CodedValue;
import com.lanlevio.cleaner.model.chat.Label;
import com.lib.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupSortViewModel extends AndroidViewModel {
    private int cleanType;
    private int mediaType;

    public MutableLiveData<Boolean> finishedLive = new MutableLiveData<>();
    public MutableLiveData<CodedValue<Boolean>> resultLive = new MutableLiveData<>();

    /**
     * Index 0..3 maps to ids 1..4 (newest, oldest, max, min). getSortOptionId and
     * getSortOptionName take an index, and one outside that range throws
     * IndexOutOfBoundsException.
     */
    private List<CategoryInfo> sortOptions = new ArrayList<>();

    public GroupSortViewModel(@NonNull Application application) {
        super(application);
        sortOptions.add(new CategoryInfo(1, application.getString(R.string.cleaner_detail_group_newest)));
        sortOptions.add(new CategoryInfo(2, application.getString(R.string.cleaner_detail_group_oldest)));
        sortOptions.add(new CategoryInfo(3, application.getString(R.string.cleaner_detail_group_max)));
        sortOptions.add(new CategoryInfo(4, application.getString(R.string.cleaner_detail_group_min)));
    }

    public int getSortOptionCount() {
        return sortOptions.size();
    }

    public AdScene getNativeScene() {
        return AdScene.NATIVE_INTERNAL;
    }

    public AdScene getInteractionScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    public int getSortOptionId(int index) {
        return sortOptions.get(index).getId();
    }

    public int getCleanType() {
        return cleanType;
    }

    /**
     * Call this before getFilterOptions; until then mediaType is 0 and only the single blank label
     * is returned.
     */
    public void setCleanParams(int cleanType, int mediaType) {
        this.cleanType = cleanType;
        this.mediaType = mediaType;
    }

    /**
     * Media type 5 gives the video labels and 4 gives the image labels, each with id 0 for chat
     * and 1 for save. Any other value gives one label with id 0 and empty text.
     */
    public List<Label> getFilterOptions() {
        List<Label> list = new ArrayList<>();
        if (mediaType == 5) {
            list.add(new Label(0, getApplication().getString(R.string.cleaner_video_chat)));
            list.add(new Label(1, getApplication().getString(R.string.cleaner_video_save)));
        } else if (mediaType == 4) {
            list.add(new Label(0, getApplication().getString(R.string.cleaner_image_chat)));
            list.add(new Label(1, getApplication().getString(R.string.cleaner_image_save)));
        } else {
            list.add(new Label(0, ""));
        }
        return list;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getSortOptionName(int index) {
        return sortOptions.get(index).getName();
    }

    /**
     * The LinkedHashMap keeps day keys in first-seen order, so groups follow the input order
     * rather than a date sort. For example, files on days A, B, A give [A with 2 files, B with 1].
     * Every group starts checked, and empty input gives an empty list.
     */
    public List<ChatGroup> groupByDay(List<CleanFile> origin) {
        Map<String, List<CleanFile>> map = new LinkedHashMap<>();
        for (CleanFile item : origin) {
            String date = DateUtils.getDayKey(item.getLastModified());
            List<CleanFile> items = map.get(date);
            if (items == null) {
                items = new ArrayList<>();
                map.put(date, items);
            }
            items.add(item);
        }
        List<ChatGroup> groups = new ArrayList<>();
        for (Map.Entry<String, List<CleanFile>> item : map.entrySet()) {
            ChatGroup group = new ChatGroup(item.getKey(), item.getValue());
            group.setChecked(true);
            groups.add(group);
        }
        return groups;
    }
}
