/*
 * Lets the UI scan one chat app's storage and delete what it finds, passing results back through
 * LiveData. setCleanType must come first, because it picks the cleaner that every later call uses.
 * startScan runs the cleaner's scan on an io thread. Its callbacks add list beans to items and
 * keep a running total size, all under lock, while the UI reads items and may insert into it
 * through addItem. The two delete paths, cleanTypes and deleteFiles, also hand work to the cleaner
 * off the main thread. deleteFiles posts its result and then refreshes the total size.
 */
package com.lanlevio.cleaner.function.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.constant.TypeCodes;
import com.lanlevio.cleaner.function.clean.ScanCallback;
import com.lanlevio.cleaner.model.chat.ChatCleanBase;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.model.chat.CodedValue;
import com.lanlevio.cleaner.model.chat.ItemGroups;
import com.lanlevio.cleaner.model.chat.QqChatModel;
import com.lanlevio.cleaner.model.chat.WeChatCleanModel;
import com.lib.common.base.BaseApplication;
import com.lib.common.base.adapter.ViewBeanAdapter;
import com.lib.common.rx.SchedulingTransformer;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatCleanerViewModel extends AndroidViewModel {
    private static final String TAG = "ChatCleanerViewModel";
    public MutableLiveData<Long> totalSizeLive = new MutableLiveData<>();
    public MutableLiveData<Object> cleanFinishedLive = new MutableLiveData<>();
    public MutableLiveData<Long> cleanedSizeLive = new MutableLiveData<>();
    public MutableLiveData<Object> loadingLive = new MutableLiveData<>();
    public MutableLiveData<CleanFile> itemLive = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Integer>> selectedTypesLive = new MutableLiveData<>();
    public MutableLiveData<Integer> cleanTypeLive = new MutableLiveData<>();
    public MutableLiveData<Object> finishedLive = new MutableLiveData<>();
    public MutableLiveData<Object> errorLive = new MutableLiveData<>();
    public MutableLiveData<Object> startLive = new MutableLiveData<>();
    public MutableLiveData<CodedValue<Long>> resultLive = new MutableLiveData<>();
    public MutableLiveData<CleanFile> detailLive = new MutableLiveData<>();
    /**
     * Set by onTypeFinished when type 1 or 2 finishes within the first pair; they add no bean to
     * items.
     */
    public boolean hasImageSave;
    public boolean hasChatSave;
    /**
     * Makes sure the header bean of view type 2 is added only once, before the first type-3 bean.
     */
    public boolean hasHeader;
    /**
     * Guards items, totalSize and the three flags, which scan callbacks and addItem may touch from
     * different threads.
     */
    private Object lock = new Object();
    private int cleanType;
    private ChatCleanBase cleaner;
    /**
     * Running sum of the sizes of every file that onFileFound reports.
     */
    private long totalSize = 0;
    /**
     * Adapter beans: one header of view type 2 plus one view-type-3 bean per finished type, whose
     * data is the type code. It is re-sorted after each addition.
     */
    public List<ViewBeanAdapter.ViewBean> items = new ArrayList<>();

    public ChatCleanerViewModel(@NonNull Application application) {
        super(application);
    }

    public AdScene getInteractionScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    public List<ViewBeanAdapter.ViewBean> getItems() {
        return items;
    }

    public AdScene getNativeScene() {
        return AdScene.NATIVE_INTERNAL;
    }

    public long getCleanedSize() {
        return cleanedSize;
    }

    /**
     * Reset to 0 at the start of each deleteFiles call and read back through getCleanedSize.
     */
    long cleanedSize = 0;

    public int getCleanType() {
        return cleanType;
    }

    /**
     * Reads the cleaner's current total and posts it. deleteFiles calls it after each result so
     * the UI shows the size left.
     */
    public void refreshSize() {
        long total = cleaner.getTotalSize();
        totalSizeLive.postValue(total);
    }

    private void scanFiles() {
        cleaner.scan(new ScanCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onTypeFinished(int type) {
                synchronized (lock) {
                    // First-pair types only set a flag: 1 sets hasImageSave and 2 sets
                    // hasChatSave. Any other type gets a bean of its own.
                    if (TypeCodes.isFirstPair(type)) {
                        switch (type) {
                            case 1:
                                hasImageSave = true;
                                break;
                            case 2:
                                hasChatSave = true;
                                break;
                        }
                    } else {
                        if (!hasHeader) {
                            hasHeader = true;
                            items.add(ViewBeanAdapter.createBean(2));
                        }
                        items.add(ViewBeanAdapter.createBeanWithData(3, type));
                    }
                    // beans of type 3 are ordered by their data, all others by their type
                    Collections.sort(items, (o1, o2) -> {
                        int i1, i2;
                        if (o1.getType() == 3 && o2.getType() == 3) {
                            i1 = (int) o1.getData();
                            i2 = (int) o2.getData();
                        } else {
                            i1 = o1.getType();
                            i2 = o2.getType();
                        }
                        return i1 - i2;
                    });
                    // Posted once per finished type, after items is sorted, so the UI can redraw
                    // the list.
                    cleanFinishedLive.postValue(null);
                }
            }

            @Override
            public void onFileFound(int appIndex, CleanFile item) {
                // Runs per file found, from every type's scan thread at once, so under lock: the
                // running sum is pushed after every file and the last one pushed is the full sum.
                synchronized (lock) {
                    totalSize += item.getSize();
                    totalSizeLive.postValue(totalSize);
                }
            }
        });
    }

    /**
     * The emitter completes once cleaner.scan returns. Results reach the UI only through the
     * LiveData posted from the callbacks, so the subscriber has nothing to consume.
     */
    public void startScan() {
        Observable.create(emitter -> {
            scanFiles();
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    public boolean isGroupEmpty(int appIndex, int type) {
        return cleaner.isGroupEmpty(appIndex, type);
    }

    public String getCachePath() {
        return cleaner.getTitle(getApplication());
    }

    /**
     * Must run before any method that uses cleaner. Any type other than 1 or 2 throws and leaves
     * the cleaner as it was.
     */
    public void setCleanType(int type) {
        cleanType = type;
        switch (cleanType) {
            case 1:
                cleaner = new WeChatCleanModel();
                break;
            case 2:
                cleaner = new QqChatModel();
                break;
            default:
                throw new IllegalArgumentException("cleanType (" + cleanType + ") isn't defined");
        }

    }

    /**
     * Locked because scan callbacks may be adding to and sorting items at the same moment.
     * position must lie in 0..size.
     */
    public void addItem(int position, ViewBeanAdapter.ViewBean item) {
        synchronized (lock) {
            items.add(position, item);
        }
    }

    /**
     * Formats a string resource with the cleaner's key. Types 4 and 5 choose the save variant when
     * appIndex is 1 and the chat variant otherwise. For example, type 4 with appIndex 0 gives the
     * image-chat tip. Unknown types give an empty string.
     */
    public String getTipText(int type, int appIndex) {
        String key = cleaner.getKey();
        switch (type) {
            case 6:
                return BaseApplication.getInstance().getString(R.string.cleaner_tips_voice, key);
            case 5:
                if (appIndex == 1) {
                    return BaseApplication.getInstance().getString(R.string.cleaner_tips_video_save, key);
                } else {
                    return BaseApplication.getInstance().getString(R.string.cleaner_tips_video_chat, key);
                }
            case 4:
                if (appIndex == 1) {
                    return BaseApplication.getInstance().getString(R.string.cleaner_tips_image_save, key);
                } else {
                    return BaseApplication.getInstance().getString(R.string.cleaner_tips_image_chat, key);
                }
            case 7:
                return BaseApplication.getInstance().getString(R.string.cleaner_tips_emoji, key);
            case 3:
                return BaseApplication.getInstance().getString(R.string.cleaner_tips_file, key);
            default:
                return "";
        }
    }


    public List<CleanFile> getFilesByType(int type, int appIndex) {
        return cleaner.getItems(type, appIndex);
    }

    /**
     * Runs cleanGroups on an io thread. Progress goes through a CleanProgressForwarder that holds
     * this view model and the emitter.
     */
    public void cleanTypes(List<Integer> types) {
        Observable.create(emitter -> {
            cleaner.cleanGroups(types, new CleanProgressForwarder(this, emitter));
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    public long getSizeByType(int type) {
        return cleaner.getGroupSize(type);
    }


    /**
     * cleanedSize is cleared before the work starts. Each size that CacheSizeCallback emits then
     * posts, in order: startLive, resultLive tagged with appIndex, finishedLive, and finally a
     * fresh total through refreshSize.
     */
    public void deleteFiles(int type, int appIndex) {
        cleanedSize = 0;
        Observable.<Long>create(emitter -> {
            cleaner.cleanItems(type, appIndex, new CacheSizeCallback(this, emitter));
        }).compose(new SchedulingTransformer<>()).subscribe(size -> {
            startLive.postValue(null);
            resultLive.postValue(new CodedValue<Long>(appIndex, size));
            finishedLive.postValue(null);
            refreshSize();
        });
    }

    /**
     * Only forwards to countSelected; the recorder receives the count, and nothing is deleted
     * here.
     */
    public void delegateDelete(int appIndex, int groupIndex, ItemGroups.SelectionCounter recorder) {
        cleaner.countSelected(appIndex, groupIndex, recorder);
    }

    /**
     * Only sets the checked state of the group's items; deletion happens later through the delete
     * calls.
     */
    public void deleteWithFlag(int appIndex, int groupIndex, boolean selected) {
        cleaner.setItemsChecked(appIndex, groupIndex, selected);
    }
}
