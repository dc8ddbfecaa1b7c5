package com.fendetix.firestore;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * Takes only the first item of the upstream and subscribes to it on a scheduler.
 */
final class ApplyRulesTransformer<Upstream, Downstream>
        implements ObservableTransformer {

   public static final ApplyRulesTransformer INSTANCE =
           new ApplyRulesTransformer
           () ;

   public Observable applyRules(Observable it) {
      // take(1) ends each stream after its first item, and subscribeOn starts the Firestore call
      // on the scheduler from Schedulers.computation().
      return it
              .take(1)
              .subscribeOn(Schedulers.computation());
   }

   @Override
   public ObservableSource apply(Observable upstream) {
      return applyRules(upstream);
   }
}
