/*
 * Formats a date's clock time as hh:mm a or HH:mm, following the device's 24-hour setting, for
 * example 02:05 PM or 14:05.
 */
package com.fendetix.coffeeworking.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatter
{
  public static String formatTime(Context context, TimeZone timeZone, Date date)
  {
    String pattern = "hh:mm a";
    if (DateFormat.is24HourFormat(context))
      pattern = "HH:mm";
    SimpleDateFormat format = new SimpleDateFormat(pattern);
    // UTC applies when no time zone is given.
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    if (timeZone != null)
      format.setTimeZone(timeZone);
    return format.format(date);
  }
}
