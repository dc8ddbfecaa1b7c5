/*
 * Jackson-mapped time zone lookup response holding the offsets, status and zone names, with
 * unknown JSON fields ignored.
 */
package com.fendetix.coffeeworking.networking.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimezoneResponse {

    public int dstOffset;
    public int rawOffset;
    public String status;
    public String timeZoneId;
    public String timeZoneName;

    /**
     * Valid only when status equals OK in any letter case; a null or empty status counts as
     * invalid.
     */
    public boolean isValid() {
        if (!TextUtils.isEmpty(status)) {
            return status.equalsIgnoreCase("OK");
        }
        return false;
    }
}
