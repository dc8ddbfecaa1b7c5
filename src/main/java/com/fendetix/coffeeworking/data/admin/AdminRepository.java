/*
 * Admin actions on the pending places queue. AdminRepository exposes that queue's reference and
 * forwards approve and reject to the single AdminRepositoryCompanion. Each action first resolves
 * the signed-in user through PlaceRepository.getCurrentUser and RequireAdminFunction, which throws
 * unless the user exists and is an admin. RxJava turns that throw into an error signal, so the
 * flatMap that writes to Firestore never runs for anyone else. Approving and rejecting set the
 * approved field on the pending document; neither action moves or deletes it.
 */
package com.fendetix.coffeeworking.data.admin;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.fendetix.recycler.util.Optional;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.FirestoreRepository;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.firestore.FirestoreRx;

import java.util.List;

public final class AdminRepository extends FirestoreRepository {
    public static final AdminRepositoryCompanion Companion = new AdminRepositoryCompanion();

    public static CollectionReference getRef() {
        // Makes the parent's protected pending-places reference public, and every admin read and
        // write uses it.
        return FirestoreRepository.getPendingPlacesRef();
    }

    public static Observable<Boolean> approvePlace(String placeId) {
        return Companion.approvePlace(placeId);
    }

    public static Observable<Boolean> rejectPlace(String placeId) {
        return Companion.rejectPlace(placeId);
    }

    public static final class AdminRepositoryCompanion {

        private AdminRepositoryCompanion() {}

        public final Observable<List<PlaceViewModel>> getPendingPlaces() {
            CollectionReference ref = AdminRepository.getRef();
            // Reads the whole pending_places collection, with no limit, as PlaceViewModel objects.
            return FirestoreRx.instance.observeCollection(ref, PlaceViewModel.class);
        }

        // Emits the signed-in user, or fails unless that user exists and is an admin.
        public final Observable<User> getAdminUser() {
            return PlaceRepository.getCurrentUser()
                    .map(RequireAdminFunction.INSTANCE);
        }

        public final Observable<Boolean> approvePlace(String placeId) {
            // The update runs once for each admin user emitted. If getCurrentUser emits again, the
            // write is issued again.
            return getAdminUser().flatMap(new Function<User, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> apply(User it) {
                    CollectionReference ref = AdminRepository.getRef();
                    DocumentReference placeRef = ref.document(placeId);
                    // Marks the pending document approved; the document itself stays in
                    // pending_places.
                    return FirestoreRx.instance.observeTask(placeRef.update("approved", true));
                }
            });
        }

        public final Observable<Boolean> rejectPlace(String placeId) {
            return getAdminUser().flatMap(new Function<User, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> apply(User it) {
                    CollectionReference ref = AdminRepository.getRef();
                    DocumentReference placeRef = ref.document(placeId);
                    // Uses the same path as approvePlace but writes false, so a rejected place is
                    // marked rather than removed.
                    return FirestoreRx.instance.observeTask(placeRef.update("approved", false));
                }
            });
        }

        /**
         * A stateless mapper shared through INSTANCE. Any exception thrown here reaches
         * subscribers as onError, not as a crash.
         */
        static final class RequireAdminFunction implements Function<Optional<User>, User> {
            public static final RequireAdminFunction INSTANCE = new RequireAdminFunction();

            @Override
            public final User apply(Optional<User> optional) {
                // No user document at all counts as a failure, just as a non-admin user does
                // below.
                if (optional.isAbsent()) {
                    throw new RuntimeException("User does not exist?!!");
                }
                User user = optional.get();
                if (user.isAdmin()) {
                    return user;
                }
                throw new RuntimeException("User is not an admin!!");
            }
        }
    }

}
