package com.lanlevio.cleaner.function.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.chat.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class SortOptionViewModel extends AndroidViewModel {

    private List<CategoryInfo> sortOptions = new ArrayList<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasData = new MutableLiveData<>();

    public SortOptionViewModel(@NonNull Application application) {
        super(application);
        sortOptions.add(new CategoryInfo(1, application.getString(R.string.cleaner_detail_group_newest)));
        sortOptions.add(new CategoryInfo(2, application.getString(R.string.cleaner_detail_group_oldest)));
        sortOptions.add(new CategoryInfo(3, application.getString(R.string.cleaner_detail_group_max)));
        sortOptions.add(new CategoryInfo(4, application.getString(R.string.cleaner_detail_group_min)));
    }

    public int getSortOptionId(int position) {
        return sortOptions.get(position).getId();
    }

    public String getSortOptionName(int position) {
        return sortOptions.get(position).getName();
    }

    public int getSortOptionCount() {
        return sortOptions.size();
    }
}
