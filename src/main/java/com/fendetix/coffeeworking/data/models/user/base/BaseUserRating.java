/*
 * Base Firestore-mapped rating that ties a place id to a user id, with optional review and note
 * text and a list of Filterable tags. The tags are held as a list but stored under
 * "filterableList" as a map from each tag's name() to true, built by getFbFilterableList and read
 * back by setFbFilterableList, which appends each entry through addFilterable. getId returns the
 * place id, so FirestoreRx.HasId identifies a rating by its place. The no-argument constructor
 * passes a mask that leaves review and note null.
 */
package com.fendetix.coffeeworking.data.models.user.base;

import android.support.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.PropertyName;
import com.fendetix.firestore.FirestoreRx;
import com.fendetix.coffeeworking.data.models.place.Filterable;
import com.fendetix.coffeeworking.util.FilterableLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseUserRating implements FirestoreRx.HasId {

	public static final String FIELD_PLACE_ID = "placeId";
	public static final String FIELD_USER_ID = "userId";

	public static final Companion Companion = new Companion(null);

	private String placeId;
	private String userId;
	private String review;
	private String note;
	@Exclude
	@NonNull
	private List<Filterable> filterableList;

	public BaseUserRating(@NonNull String placeId, @NonNull String userId, String review, String note) {
		Intrinsics.checkParameterIsNotNull(placeId, "placeId");
		Intrinsics.checkParameterIsNotNull(userId, "userId");
		this.placeId = placeId;
		this.userId = userId;
		this.review = review;
		this.note = note;
		this.filterableList = new ArrayList<Filterable>();
	}

	public final String getPlaceId() {
		return this.placeId;
	}

	public final void setPlaceId(String id) {
		Intrinsics.checkParameterIsNotNull(id, "<set-?>");
		this.placeId = id;
	}

	public final String getUserId() {
		return this.userId;
	}

	public final void setUserId(String id) {
		Intrinsics.checkParameterIsNotNull(id, "<set-?>");
		this.userId = id;
	}

	// Bits 4 and 8 of the mask make review and note default to null
	public BaseUserRating(@NonNull String placeId, @NonNull String userId, String review, String note, int mask, DefaultConstructorMarker marker) {
		this(placeId, userId, (mask & 4) != 0 ? null : review, (mask & 8) != 0 ? null : note);
	}

	public final String getReview() {
		return this.review;
	}

	public final void setReview(String review) {
		this.review = review;
	}

	public final String getNote() {
		return this.note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	@Exclude
	@NonNull
	public final List<Filterable> getFilterableList() {
		return this.filterableList;
	}

	@Exclude
	public final void setFilterableList(@NonNull List<Filterable> list) {
		Intrinsics.checkParameterIsNotNull(list, "<set-?>");
		// Stores the caller's list itself, so later changes to that list show up in this rating.
		this.filterableList = list;
	}

	@PropertyName(
			value = "filterableList"
	)
	public final Map<String, Boolean> getFbFilterableList() {
		if (this.filterableList.isEmpty()) {
			// An empty list is written as null rather than as an empty map.
			return null;
		} else {
			Map<String, Boolean> map = new HashMap<String, Boolean>();
			Iterator<Filterable> iterator = this.filterableList.iterator();

			while (iterator.hasNext()) {
				Filterable filterable = iterator.next();
				String name = filterable.name();
				// Every value is true, and equal tags collapse into a single key, so a list
				// holding one tag twice serializes to a one-entry map.
				map.put(name, true);
			}

			return map;
		}
	}

	@PropertyName(
			value = "filterableList"
	)
	public final void setFbFilterableList(Map<String, Boolean> value) {
		// Null or empty input leaves the current list untouched.
		if (value == null || value.isEmpty()) {
			return;
		}

		Iterable<String> keys = value.keySet();

		Iterator<String> iterator = keys.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			// findFilterable gives UNKNOWN for a key it does not know, never null, so the not-null
			// check below passes.
			Filterable filterable = FilterableLookup.findFilterable(key);

			Intrinsics.checkExpressionValueIsNotNull(filterable, "FilterableUtils.fromString(key)");
			// Appends without clearing first, so calling this setter on an already filled list
			// adds the keys again as duplicates.
			this.addFilterable(filterable);
		}

	}

	@Exclude
	public final void addFilterable(Filterable filterable) {
		Intrinsics.checkParameterIsNotNull(filterable, "filterable");
		this.filterableList.add(filterable);
	}

	public BaseUserRating() {
		// Mask 12 is 4 | 8, so both review and note become null, while placeId and userId start as
		// empty strings.
		this("", "", null, null, 12, null);
	}

	@Override
	@Exclude
	public String getId() {
		// Two ratings of the same place by different users report the same id.
		return this.placeId;
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

	}
}
