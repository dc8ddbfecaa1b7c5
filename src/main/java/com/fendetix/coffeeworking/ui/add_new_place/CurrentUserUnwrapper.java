package com.fendetix.coffeeworking.ui.add_new_place;

import io.reactivex.functions.Function;

import com.fendetix.recycler.util.Optional;
import com.fendetix.coffeeworking.data.models.user.User;

/**
 * Unwraps the repository's Optional for onPlaceAdded. Presence is not checked here.
 */
final class CurrentUserUnwrapper implements Function<Optional<User>, User> {
    public static final CurrentUserUnwrapper INSTANCE = new CurrentUserUnwrapper();
    
    @Override
    public final User apply(Optional<User> optional) {
        return optional.get();
    }
}
