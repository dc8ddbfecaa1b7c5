/*
 * Maps a user to and from Firestore, keeping email and phone number wrapped in EncryptedValue
 * while Firestore sees plain strings under "email" and "phoneNumber". The raw fields and their
 * accessors are excluded from mapping. The Fb getters decrypt with this.id, and the Fb setters
 * encrypt with PlaceRepository.getCurrentUserId(). A User comes either from the public no-argument
 * constructor plus setters, as Firestore's mapper requires, or from a FirebaseUser. The fcmToken
 * property has no backing field and is fetched from FirebaseInstanceId each time the object is
 * serialized.
 */
package com.fendetix.coffeeworking.data.models.user;

import android.net.Uri;
import android.support.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.PropertyName;
import com.google.firebase.iid.FirebaseInstanceId;
import com.fendetix.coffeeworking.components.EncryptedValue;
import com.fendetix.coffeeworking.data.PlaceRepository;

public final class User {

	public final static String FIELD_ID = "id";
	public final static String FIELD_TOKEN = "fcmToken";

	public static final Companion Companion = new Companion(null);
	/**
	 * Both id and username are public and stay null until assigned; getId and getUsername throw on
	 * null instead of returning it.
	 */
	@NonNull public String id;
	public String username;
	private String displayName;
	@Exclude
	private EncryptedValue email;
	@Exclude
	private EncryptedValue phoneNumber;
	private String avatarUrl;
	private boolean isAdmin;

	@NonNull
	public final String getId() {
		final String id = this.id;
		if (id == null) {
			// Reached when a User built with the no-argument constructor is read before setId or
			// deserialization has filled the id.
			Intrinsics.throwUninitializedPropertyAccessException("id");
		}

		return id;
	}

	public final void setId(@NonNull String id) {
		Intrinsics.checkParameterIsNotNull(id, "<set-?>");
		this.id = id;
	}

	public final String getUsername() {
		final String username = this.username;
		if (username == null) {
			Intrinsics.throwUninitializedPropertyAccessException("username");
		}

		return username;
	}

	public final void setUsername(String username) {
		// Null is rejected here, so username can only become null again by writing the public
		// field directly.
		Intrinsics.checkParameterIsNotNull(username, "<set-?>");
		this.username = username;
	}

	public final String getDisplayName() {
		return this.displayName;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Exclude
	public final EncryptedValue getEmail() {
		return this.email;
	}

	@Exclude
	public final void setEmail(EncryptedValue email) {
		this.email = email;
	}

	@Exclude
	public final EncryptedValue getPhoneNumber() {
		return this.phoneNumber;
	}

	@Exclude
	public final void setPhoneNumber(EncryptedValue phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public final String getAvatarUrl() {
		return this.avatarUrl;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final boolean isAdmin() {
		return this.isAdmin;
	}

	public final void setAdmin(boolean admin) {
		this.isAdmin = admin;
	}

	public User() {
	}

	public User(@NonNull FirebaseUser firebaseUser) {
		Intrinsics.checkParameterIsNotNull(firebaseUser, "firebaseUser");
		String uid = firebaseUser.getUid();
		Intrinsics.checkExpressionValueIsNotNull(uid, "firebaseUser.uid");
		this.id = uid;
		// Gives username a value so that getUsername does not throw for a User built from a
		// FirebaseUser.
		this.username = "unknown";
		this.displayName = firebaseUser.getDisplayName();
		String email = firebaseUser.getEmail();
		// A missing email or phone number stays null rather than being wrapped in an
		// EncryptedValue.
		this.email = email != null ? new EncryptedValue(email) : null;
		String phoneNumber = firebaseUser.getPhoneNumber();
		this.phoneNumber = phoneNumber != null ? new EncryptedValue(phoneNumber) : null;
		if (firebaseUser.getPhotoUrl() != null) {
			Uri photoUrl = firebaseUser.getPhotoUrl();
			if (photoUrl == null) {
				Intrinsics.throwNpe();
			}

			String photoUrlText = photoUrl.toString();
			Intrinsics.checkExpressionValueIsNotNull(photoUrlText, "firebaseUser.photoUrl!!.toString()");
			// Photo URLs containing this path segment are not stored
			if (!photoUrlText.contains("/AAAAAAAAAAI/AAAAAAAAAAA/")) {
				photoUrl = firebaseUser.getPhotoUrl();
				if (photoUrl == null) {
					Intrinsics.throwNpe();
				}

				this.avatarUrl = photoUrl.toString();
			}
		}

	}

	@PropertyName(
			value = "email"
	)
	public final String getFbEmail() {
		EncryptedValue encryptedEmail = this.email;
		// The key is this record's own id, while setFbEmail encrypts with the current user's id,
		// so the two keys match only when this User is the signed-in user.
		return encryptedEmail != null ? encryptedEmail.decryptWith(this.id) : null;
	}

	@PropertyName(
			value = "phoneNumber"
	)
	public final String getFbPhoneNo() {
		EncryptedValue encryptedPhoneNumber = this.phoneNumber;
		return encryptedPhoneNumber != null ? encryptedPhoneNumber.decryptWith(this.id) : null;
	}

	@PropertyName(
			value = "email"
	)
	public final void setFbEmail(String fbEmail) {
		// A null value read from Firestore leaves the existing email unchanged.
		if (fbEmail != null) {
			EncryptedValue.Factory factory = EncryptedValue.Companion;
			String userId = PlaceRepository.getCurrentUserId();
			// Throws when no current user id is available, so mapping a document that has an email
			// or phone number requires a signed-in user.
			Intrinsics.checkExpressionValueIsNotNull(userId, "DataManager.getUserId()");
			this.email = factory.encrypt(fbEmail, userId);
		}
	}

	@PropertyName(
			value = "phoneNumber"
	)
	public final void setFbPhoneNo(String fbPhoneNumber) {
		if (fbPhoneNumber != null) {
			EncryptedValue.Factory factory = EncryptedValue.Companion;
			String userId = PlaceRepository.getCurrentUserId();
			Intrinsics.checkExpressionValueIsNotNull(userId, "DataManager.getUserId()");
			this.phoneNumber = factory.encrypt(fbPhoneNumber, userId);
		}
	}

	@Exclude
	public final String getDisplayPhoneNumber() {
		EncryptedValue encryptedPhoneNumber = this.phoneNumber;
		// Returns the holder's getValue() directly, without calling decryptWith.
		return encryptedPhoneNumber != null ? encryptedPhoneNumber.getValue() : null;
	}

	@Exclude
	public final String getDisplayEmail() {
		EncryptedValue encryptedEmail = this.email;
		return encryptedEmail != null ? encryptedEmail.decryptWith(this.id) : null;
	}

	@PropertyName(
			value = "fcmToken"
	)
	public final String getFcmToken() {
		// The token is fetched at serialization time rather than kept on the object.
		FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
		Intrinsics.checkExpressionValueIsNotNull(instanceId, "FirebaseInstanceId.getInstance()");
		return instanceId.getToken();
	}

	/**
	 * Has no members of its own; the marker constructor only forwards to the private one.
	 */
	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

	}
}
