/*
 * RxJava function that ignores the incoming Boolean and switches to the repository's current-user
 * stream, unwrapped to a User; savePlace uses it as its last flatMap step.
 */
package com.fendetix.coffeeworking.ui.add_new_place;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.user.User;

final class CurrentUserFetcher implements Function<Boolean, Observable<User>> {
    
    public static final CurrentUserFetcher INSTANCE = new CurrentUserFetcher();
    
    
    CurrentUserFetcher() {
    }
    
    @Override
    public final Observable<User> apply(Boolean b) {
        return PlaceRepository.getCurrentUser().map(CurrentUserUnwrapper.INSTANCE);
    }
}
