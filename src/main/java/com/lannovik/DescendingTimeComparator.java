/*
 * Orders objects newest first, by the long time that getTimeFromObject returns for each object.
 */
package com.lannovik;

import java.util.Comparator;

class DescendingTimeComparator implements Comparator {

    final ActivityListVideos activity;

    DescendingTimeComparator( ActivityListVideos activity ) {
        this.activity = activity;
    }

    @Override
    public int compare( Object lhs, Object rhs ) {
        long timeA = activity.getTimeFromObject( lhs );
        long timeB = activity.getTimeFromObject( rhs );
        // Comparing the values instead of subtracting them avoids long overflow; the larger time
        // returns -1, so it sorts earlier.
        return timeA > timeB ? -1 : ( timeA == timeB ? 0 : 1 );
    }
}
