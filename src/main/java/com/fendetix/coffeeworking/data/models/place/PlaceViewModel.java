/*
 * Adapts a place's rating data for display. It formats the coffee score as text and builds
 * icon-label lists from the wifi rating, the plugpoint rating and the base filterables. All three
 * methods read getRating() from BasePlaceViewModel. When that is null they fall back to a "not
 * rated" string or a single WifiQuality.UNKNOWN item. Equality is decided by id alone.
 */
package com.fendetix.coffeeworking.data.models.place;

import android.content.Context;

import com.google.firebase.firestore.Exclude;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.base.BasePlaceViewModel;
import com.fendetix.coffeeworking.util.IconTextFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class PlaceViewModel extends BasePlaceViewModel {


    @Override
    public String getDisplayRating(Context context) {
        String display;
        if(getRating() != null && getRating().getCoffeeRating() > 0 ){
            display = new DecimalFormat("##.##").format(getRating().getCoffeeRating());
        } else {
            display =  context.getString(R.string.not_rated);
        }
        return  display;
    }

    @Override
    public ArrayList<IconTextFormatter.IconLabel> getDisplayFilterables(){
        ArrayList<IconTextFormatter.IconLabel> ret = new ArrayList<>();
        if (getRating() != null) {
            WifiQuality wifiRating = getRating().getWifiRating();
            if(wifiRating != null && wifiRating != WifiQuality.NO_WIFI){
                ret.add(wifiRating);
            }

            Plugpoint plugpointRating = getRating().getPlugpointRating();
            if(plugpointRating != null && plugpointRating != Plugpoint.NONE){
                ret.add(plugpointRating);
            }

            ret.addAll(getFilterables());
        } else {
            ret.add(WifiQuality.UNKNOWN);
        }
        return ret;
    }

    @Override
    @Exclude
    public List<IconTextFormatter.IconLabel> getFlavorFeatures(){
        ArrayList<IconTextFormatter.IconLabel>  ret = new ArrayList<>();
        if (getRating() != null) {
            WifiQuality wifiRating = getRating().getWifiRating();
            if (wifiRating != null) {
                ret.add(wifiRating);
            }
            Plugpoint plugpointRating = getRating().getPlugpointRating();
            if (plugpointRating != null) {
                ret.add(plugpointRating);
            }

        } else{
            ret.add(WifiQuality.UNKNOWN);
        }
        return ret;
    }




    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PlaceViewModel) {
            return ((PlaceViewModel)obj).getId().equals(this.getId());
        }
        return super.equals(obj);
    }


}
