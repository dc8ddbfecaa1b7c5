package com.fendetix.firestore;

import a.d.o;
import a.d.s;
import a.d.t;

/**
 * Takes only the first item of the upstream and subscribes to it on a scheduler.
 */
final class ApplyRulesTransformer<Upstream, Downstream>
        implements t {

   public static final ApplyRulesTransformer INSTANCE =
           new ApplyRulesTransformer
           () ;

   public o applyRules(o it) {
      // take(1) ends each stream after its first item, and subscribeOn starts the Firestore call
      // on the scheduler from a.d.i.a_2.a().
      return it
              .take(1)
              .subscribeOn(a.d.i.a_2.a());
   }

   @Override
   public s a(o upstream) {
      return applyRules(upstream);
   }
}
