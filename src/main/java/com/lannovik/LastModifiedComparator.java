package com.lannovik;

import java.io.File;
import java.util.Comparator;

/**
 * This Compator is used for sorting the List of Files, based on last modified data
 *
 */
class LastModifiedComparator implements Comparator {
    final ActivityListVideos activity;

    LastModifiedComparator(final ActivityListVideos activity) {
        this.activity = activity;
    }

    /**
     * Ascending order, oldest file first. With times 100 and 200 the result is -1. Elements that
     * are not Files throw ClassCastException.
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        long val1 = ((File) obj1).lastModified();
        long val2 = ((File) obj2).lastModified();
        return (val2 > val1 ? -1 : (val1 == val2 ? 0 : 1));
    }
}
