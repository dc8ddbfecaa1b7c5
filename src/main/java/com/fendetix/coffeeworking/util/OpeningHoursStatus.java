/*
 * Picks one status string for a place by checking these cases in order: no hours, open all day, a
 * today's entry that is open now, and the soonest later opening today. If none applies, the place
 * is shown as closed.
 */
package com.fendetix.coffeeworking.util;

import android.content.Context;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.OpeningHour;
import com.fendetix.coffeeworking.data.models.place.base.BasePlaceViewModel;

/**
 * One line telling whether a place is open now, from today's opening hours in the place's zone.
 */
public class OpeningHoursStatus {

    /**
     * Closing within this many minutes is shown as a countdown.
     */
    private static final long CLOSING_SOON_MINS = 60;

    public static String getOpeningStatus(Context context, BasePlaceViewModel place) {
        if (place.getOpeningHours().isEmpty()) {
            return context.getString(R.string.open_hour_unknown);
        }
        // This check comes after the empty check, so a place with no hours reads as unknown even
        // if is24h is true.
        if (place.is24h()) {
            return context.getString(R.string.open_hour_open_24h);
        }

        // Keeps today's entry that opens soonest; entries whose minsUntilOpen is zero or less are
        // never kept.
        OpeningHour nextOpening = null;
        for (OpeningHour hour : place.getOpeningHours()) {
            if (!hour.isToday()) continue;
            // The first open entry returns at once, so later entries of today are not looked at.
            if (hour.isOpenNow()) {
                long minsLeft = hour.minsUntilClose();
                // Example: 45 minutes left gives the countdown, exactly 60 still gives the
                // countdown, and 61 gives the closing time.
                return minsLeft <= CLOSING_SOON_MINS
                        ? context.getString(R.string.open_hour_closes_in, minsLeft)
                        : context.getString(R.string.open_hour_open_until, hour.getDisplayClosingTime(context));
            }
            if (hour.minsUntilOpen() > 0 && (nextOpening == null || hour.minsUntilOpen() < nextOpening.minsUntilOpen())) {
                nextOpening = hour;
            }
        }

        if (nextOpening != null) {
            return context.getString(R.string.open_hour_opens_at, nextOpening.getDisplayOpeningTime(context));
        }
        return context.getString(R.string.open_hour_closed);
    }
}
