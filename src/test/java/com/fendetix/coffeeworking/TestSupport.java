package com.fendetix.coffeeworking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.util.Base64;

import com.fendetix.coffeeworking.data.models.place.Filterable;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.place.Ratings;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Waits for results the way the app gets them: Room and Rx work on background threads, Tasks and
 * the UI on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The first value the observable emits. */
    public static <T> T first(Observable<T> observable) {
        TestObserver<T> observer = observable.take(1).test();
        waitFor(() -> observer.valueCount() > 0 || observer.errorCount() > 0);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    public static <T> T await(Task<T> task) {
        waitFor(task::isComplete);
        assertTrue(String.valueOf(task.getException()), task.isSuccessful());
        return task.getResult();
    }

    public interface Condition {
        boolean holds();
    }

    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores the place in the collection as Firestore holds it. Firestore takes string map keys only,
     * so the filterables of its rating (an enum-keyed map in the model) are stored by name, the form
     * the app reads them from.
     */
    public static void storePlace(String collection, PlaceViewModel place) {
        DocumentReference doc = FirebaseFirestore.getInstance().collection(collection).document(place.getId());
        Ratings rating = place.get_rating();
        if (rating == null) {
            await(doc.set(place));
            return;
        }
        HashMap<Filterable, Integer> filterables = rating.getFilterableMap();
        rating.setFilterableMap(new HashMap<>());
        await(doc.set(place));
        rating.setFilterableMap(filterables);
        for (Map.Entry<Filterable, Integer> e : filterables.entrySet()) {
            await(doc.update("rating.filterableMap." + e.getKey().name(), e.getValue()));
        }
    }

    /** Lays the list out in full (as tall as its rows) and returns the row at position. */
    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs a Google account in, as the sign-in screen does with the account's id token. */
    public static FirebaseUser signIn(String uid) {
        String claims = "{\"sub\":\"" + uid + "\",\"email\":\"" + uid + "@example.com\",\"name\":\"" + uid + "\"}";
        String idToken = "e30." + Base64.encodeToString(claims.getBytes(),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".";
        return await(FirebaseAuth.getInstance().signInWithCredential(
                GoogleAuthProvider.getCredential(idToken, null))).getUser();
    }
}
