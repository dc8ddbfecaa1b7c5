package com.fendetix.coffeeworking.data.models.instagram;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile's recent posts. Only the nodes are read; other fields are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Media {

    @JsonProperty("nodes")
    public List<Node> nodes = new ArrayList<>();
}
