/*
 * Jackson model for one media item: ids, dimensions, owner, thumbnails, caption, date and like and
 * comment data. The property order fixes the key order when it is written out. NON_NULL drops
 * fields that are null. Any key without a field goes into additionalProperties, so it survives a
 * read and a write.
 */
package com.fendetix.coffeeworking.data.models.instagram;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "__typename",
    "id",
    "comments_disabled",
    "dimensions",
    "edge_media_preview_like",
    "gating_info",
    "media_preview",
    "owner",
    "thumbnail_src",
    "thumbnail_resources",
    "is_video",
    "code",
    "date",
    "display_src",
    "caption",
    "comments",
    "likes"
})
public class Node {

    @JsonProperty("__typename")
    public String typename;
    @JsonProperty("id")
    public String id;
    @JsonProperty("comments_disabled")
    public Boolean commentsDisabled;
    @JsonProperty("dimensions")
    public Dimensions dimensions;
    @JsonProperty("edge_media_preview_like")
    public EdgeMediaPreviewLike edgeMediaPreviewLike;
    // Typed as Object so that any JSON shape binds here; Jackson fills it with a map, a list or a
    // scalar, whichever the value is.
    @JsonProperty("gating_info")
    public Object gatingInfo;
    @JsonProperty("media_preview")
    public String mediaPreview;
    @JsonProperty("owner")
    public Owner owner;
    @JsonProperty("thumbnail_src")
    public String thumbnailSrc;
    // Stays null when the key is missing, and NON_NULL then leaves it out on output rather than
    // writing an empty list.
    @JsonProperty("thumbnail_resources")
    public List<ThumbnailResource> thumbnailResources = null;
    @JsonProperty("is_video")
    public Boolean isVideo;
    @JsonProperty("code")
    public String code;
    // A boxed Long, so a missing date stays null instead of becoming zero.
    @JsonProperty("date")
    public Long date;
    @JsonProperty("display_src")
    public String displaySrc;
    @JsonProperty("caption")
    public String caption;
    @JsonProperty("comments")
    public Comments comments;
    @JsonProperty("likes")
    public Likes likes;
    // Kept out of normal property binding and filled only through the any-setter below.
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
