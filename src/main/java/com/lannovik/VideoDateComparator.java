/*
 * Orders objects by the time getTimeFromObject gives, oldest first. Comparing the longs rather
 * than subtracting them avoids int overflow in the result.
 */
package com.lannovik;

import java.util.Comparator;

class VideoDateComparator implements Comparator<Object> {
    final ActivityListVideos activity;

    VideoDateComparator(ActivityListVideos activityListVideos) {
        this.activity = activityListVideos;
    }

    @Override
    public int compare(Object a, Object b) {
        long timeA = this.activity.getTimeFromObject(a);
        long timeB = this.activity.getTimeFromObject(b);
        return timeB > timeA ? -1 : timeA == timeB ? 0 : 1;
    }
}
