package com.lanlevio.cleaner.function.viewmodel;

import com.lanlevio.cleaner.model.CleanItem;

import java.util.Comparator;

class SizeComparator implements Comparator<CleanItem> {
    final AppCacheViewModel outer;

    SizeComparator(AppCacheViewModel outer) {
        this.outer = outer;
    }

    @Override
    public int compare(CleanItem cleanItem, CleanItem t1) {
        return Long.compare(t1.size, cleanItem.size);
    }
}
