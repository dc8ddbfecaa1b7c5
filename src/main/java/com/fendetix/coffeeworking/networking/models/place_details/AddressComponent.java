/*
 * Jackson-mapped address component of a place result: a long name, a short name and the type tags
 * that classify it. Equality means sharing at least one type tag. Because of that, a component
 * built with the one-type constructor can serve as a probe for List.contains or indexOf to find a
 * component of that type.
 */
package com.fendetix.coffeeworking.networking.models.place_details;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddressComponent {
    /**
     * The result type below califies as the zipcode or postal code of an location
     */
    public static final String TYPE_POSTCODE = "postal_code";

    @JsonProperty("long_name")
    public String longName;
    @JsonProperty("short_name")
    public String shortName;
    @JsonProperty("types")
    public List<String> types = new ArrayList<String>();

    public AddressComponent() {

    }

    /**
     * Builds a probe holding just one type tag, such as TYPE_POSTCODE, with both names left null.
     */
    public AddressComponent(String type) {
        super();
        types.add(type);
    }

    /**
     * Equal when any of the other component's types also appears in this one's; with no overlap it
     * falls back to identity. Example: types [locality, political] equal [political], but not
     * [country].
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;

        if (obj instanceof AddressComponent) {
            AddressComponent comp = (AddressComponent) obj;
            for (String type : comp.types) {
                if (types.contains(type)) {
                    isEqual = true;
                    break;
                }
            }
        }

        return isEqual ? isEqual : super.equals(obj);
    }
}
