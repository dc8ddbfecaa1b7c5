/*
 * Jackson model for a profile's account data: identity, biography, follower objects, flags about
 * the viewer, and media lists. The Booleans are boxed, so each flag can be absent instead of
 * false. NON_NULL leaves absent values out when writing, so a read followed by a write keeps the
 * same set of keys. Keys outside the declared properties fall through to additionalProperties by
 * way of the any-setter.
 */
package com.fendetix.coffeeworking.data.models.instagram;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "biography",
    "blocked_by_viewer",
    "country_block",
    "external_url",
    "external_url_linkshimmed",
    "followed_by",
    "followed_by_viewer",
    "follows",
    "follows_viewer",
    "full_name",
    "has_blocked_viewer",
    "has_requested_viewer",
    "id",
    "is_private",
    "is_verified",
    "mutual_followers",
    "profile_pic_url",
    "profile_pic_url_hd",
    "requested_by_viewer",
    "username",
    "connected_fb_page",
    "media",
    "media_collections"
})
public class User {

    @JsonProperty("biography")
    public String biography;
    // Flags like this one are null, not false, when the response leaves them out, so check for
    // null before unboxing.
    @JsonProperty("blocked_by_viewer")
    public Boolean blockedByViewer;
    @JsonProperty("country_block")
    public Boolean countryBlock;
    @JsonProperty("external_url")
    public String externalUrl;
    @JsonProperty("external_url_linkshimmed")
    public String externalUrlLinkshimmed;
    @JsonProperty("followed_by")
    public FollowedBy followedBy;
    @JsonProperty("followed_by_viewer")
    public Boolean followedByViewer;
    @JsonProperty("follows")
    public Follows follows;
    @JsonProperty("follows_viewer")
    public Boolean followsViewer;
    @JsonProperty("full_name")
    public String fullName;
    @JsonProperty("has_blocked_viewer")
    public Boolean hasBlockedViewer;
    @JsonProperty("has_requested_viewer")
    public Boolean hasRequestedViewer;
    // The id is kept as text, just as it arrives, and is not parsed as a number.
    @JsonProperty("id")
    public String id;
    @JsonProperty("is_private")
    public Boolean isPrivate;
    @JsonProperty("is_verified")
    public Boolean isVerified;
    // Typed as Object so whatever value arrives binds without a model class; a JSON object becomes
    // a map.
    @JsonProperty("mutual_followers")
    public Object mutualFollowers;
    @JsonProperty("profile_pic_url")
    public String profilePicUrl;
    @JsonProperty("profile_pic_url_hd")
    public String profilePicUrlHd;
    @JsonProperty("requested_by_viewer")
    public Boolean requestedByViewer;
    @JsonProperty("username")
    public String username;
    @JsonProperty("connected_fb_page")
    public Object connectedFbPage;
    @JsonProperty("media")
    public Media media;
    @JsonProperty("media_collections")
    public MediaCollections mediaCollections;
    // Holds the unknown keys. getAdditionalProperties returns this live map, so edits made through
    // it show up in the next serialization.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
