package com.fendetix.firestore;

import a.d.o;
import a.d.q;
import a.d.t;

import com.google.android.gms.d.d_2;
import com.google.android.gms.d.e;
import com.google.android.gms.d.g;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.a_2;
import com.google.firebase.firestore.b_2;
import com.google.firebase.firestore.c_2;
import com.google.firebase.firestore.h;
import com.google.firebase.firestore.p;
import com.google.firebase.firestore.w;
import com.fendetix.recycler.util.Optional;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps Firestore tasks, queries and writes into Observables.
 */
public final class FirestoreRx {
	private static final String TAG = "a";

	/**
	 * One shared implementation; the static methods forward to it and the inner observables call
	 * back into it.
	 */
	public static final FirestoreRxImpl instance = new FirestoreRxImpl();

	public static final o<Boolean> observeTask(g<Void> task) {
		return instance.observeTask(task);
	}

	public static final o<p> observeQuerySnapshot(Query query) {
		return instance.observeQuerySnapshot(query);
	}

	public static final <T> o<List<T>> observeQueryObjects(Query query, Class<T> cls) {
		return instance.observeQueryObjects(query, cls);
	}

	public static final <T extends HasId> o<List<T>>
	observeCollection(a_2 ref, Class<T> cls)
	{
		return instance.observeCollection(ref, cls);
	}

	public static final o<Boolean> observeExists(a_2 ref, String id) {
		return instance.observeExists(ref, id);
	}

	public static final <T> o<T> observeSet(a_2 ref, String id, T t) {
		return instance.observeSet(ref, id, t);
	}

	public static final <T> o<Optional<T>> observeDocument(b_2 ref, Class<T> cls) {
		return instance.observeDocument(ref, cls);
	}

	public static final <T> o<T> observeSetValue(b_2 ref, T t) {
		return instance.observeSetValue(ref, t);
	}

	public static final <T extends HasId> o<List<T>>
	observeBatchSet(h db, a_2 ref, List<? extends T> items) {
		return instance.observeBatchSet(db, ref, items);
	}

	/**
	 * Items with an id; in a batch write each item is saved to the document named by its id.
	 */
	public interface HasId {
		String getId();
	}

	public static final class FirestoreRxImpl {
		/**
		 * Private, so the static field above is the only instance.
		 */
		private FirestoreRxImpl() {
		}

		/**
		 * @param cls the class to map
		 */
		public final <T> o<Optional<T>> observeDocument(b_2 ref, Class<T> cls) {
			// Unlike the other builders, this one skips applyObservableRules, so no take(1) or
			// scheduler switch is applied.
			return o.create(new DocumentObservable<T>(ref, cls));
		}

		static final class DocumentObservable<T> implements q<Optional<T>> {
			final b_2 ref;
			final Class cls;

			DocumentObservable(b_2 ref, Class cls) {
				this.ref = ref;
				this.cls = cls;
			}

			@Override
			public final void a(final a.d.p<Optional<T>> e) {
				// o.create runs this per subscription, so each subscriber starts its own document
				// read.
				instance.dispatchDocument(ref.d(), e, cls);
			}
		}

		private final <T> void dispatchDocument(g<c_2> result,
		                                        final a.d.p<Optional<T>> e, Class<T> cls)
		{
			result.a(new DocumentSnapshotMapper<T>(cls, e))
					.a((d_2) (new FailureListener(e)));
		}

		final static class DocumentSnapshotMapper<TResult> implements e<c_2> {
			final Class cls;
			final a.d.p e;

			@Override
			public void a(c_2 snapshot) {
				if (snapshot.c()) {
					// The mapped object is wrapped as it is, even when null.
					Object first = snapshot.a(this.cls);

					if (e != null) {
						if (!e.isDisposed()) {

							e.a(new Optional(first));
							// One value, then completion: each subscription yields exactly one
							// result.
							e.a();
						}
					}

				} else {

					// The document does not exist: emit an empty Optional
					e.a(new Optional(null));
					e.a();
				}
			}

			DocumentSnapshotMapper(Class cls, a.d.p emitter) {
				this.cls = cls;
				this.e = emitter;
			}
		}

		public final <T extends HasId> o<List<T>>
		observeCollection(final a_2 ref, Class<T> cls) {
			return o
					.create(new CollectionObservable<T>(ref, cls))
					.compose(applyObservableRules());
		}

		final static class CollectionObservable<T> implements q<List<T>> {
			final a_2 ref;
			final Class cls;

			CollectionObservable(a_2 ref, Class cls) {
				this.ref = ref;
				this.cls = cls;
			}

			@Override
			public final void a(final a.d.p<List<T>> e) {
				// The collection is read once per subscription, not listened to for later changes.
				ref.b()
						.a(new e<p>() {
							@Override
							public final void a(p querySnapshot) {
								// A disposed subscriber gets nothing, and the list is not built.
								if (e != null) {

									if (!e.isDisposed()) {
										final List<T> out = new ArrayList<T>();

										Iterator iterator =
												querySnapshot.b().iterator();

										while (iterator.hasNext()) {
											c_2 snapshot =
													(c_2) iterator.next();
											Object item = snapshot.a(cls);
											// Snapshots that map to null are dropped, so the list
											// can be shorter than the snapshot, or empty.
											if (item != null) {
												// The cast is unchecked; if cls is not T's class, a
												// later read of the list throws ClassCastException.
												out.add((T) item);
											}
										}

										e.a(out);
										e.a();
									}
								}
							}
						})
						.a((d_2) (new FailureListener(e)));
			}
		}

		public final <T> o<List<T>> observeQueryObjects(Query query, final Class<T> cls) {
			return o
					.create(new QueryListObservable<T>(query, cls))
					.compose(applyObservableRules());
		}

		final static class QueryListObservable<T> implements q<List<T>> {
			final Query query;
			final Class cls;

			QueryListObservable(Query query, Class cls) {
				this.query = query;
				this.cls = cls;
			}

			@Override
			public final void a(final a.d.p<List<T>> e) {
				query.b()
						.a(new e<p>() {
							@Override
							public final void a(p querySnapshot) {
								if (e != null) {
									if (!e.isDisposed()) {
										final List<T> out = new ArrayList<T>();

										// Same mapping as CollectionObservable: null results are
										// skipped and order follows the snapshot's iteration.
										Iterator iterator = querySnapshot.b().iterator();

										while (iterator.hasNext()) {
											final Object first = ((c_2) iterator.next())
													.a(cls);

											if (first != null) {
												out.add((T) first);
											}
										}

										e.a(out);
										e.a();
									}
								}
							}
						})

						.a((d_2) new FailureListener(e));
			}

		}

		public final o<p> observeQuerySnapshot(Query query) {
			return o.create(new QueryObservable<>(query)).compose(applyObservableRules());
		}

		final  static class QueryObservable<T> implements q<p> {
			final Query query;

			QueryObservable(Query query) {
				this.query = query;
			}

			@Override
			public final void a(final a.d.p<p> e) {
				query.b().a(new e<p>() {
					@Override
					public final void a(p snapshot) {
						if (e != null) {

							if (!e.isDisposed()) {
								// The raw snapshot is emitted unmapped, so callers convert it
								// themselves.
								e.a(snapshot);
								e.a();
							}
						}
					}
				}).a((d_2) (new FailureListener(e)));
			}
		}

		/**
		 * Writes all items in one batch, each to the document named by its id
		 */
		public final <T extends HasId> o<List<T>>
		observeBatchSet(final h db, final a_2 ref, final List<? extends T> items) {
			return o
					.create(new BatchSetObservable<T>(db, items, ref))
					.compose(applyObservableRules());
		}

		final  static class BatchSetObservable<T> implements q<List<T>> {
			final  h db;
			final  List items;
			final a_2 ref;

			BatchSetObservable(h db, List items, a_2 ref) {
				this.db = db;
				this.items = items;
				this.ref = ref;
			}

			@Override
			public final void a(final a.d.p<List<T>> e) {
				// All sets go into one batch committed as a single task; on success the input list
				// is emitted, not data read back.
				w batch = db.c();

				// An empty list gives a batch with no writes.
				for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
					// Every item must implement HasId, or this cast throws; its id picks the
					// document under ref, so items sharing an id target the same document.
					HasId item = (HasId) iterator.next();
					batch.a(ref.a(item.getId()), item);
				}

				batch
						.a()
						.a(new SuccessListener(e, items))
						.a((d_2) (new FailureListener(e)));
			}
		}

		public final <T> o<T> observeSet(final a_2 ref, final String id, final T t) {
			return o.create(new SetWithIdObservable<T>(ref, id, t)).compose(applyObservableRules());
		}

		 final static class SetWithIdObservable<T> implements q<T> {
			final a_2 ref;
			final String id;
			final  Object t;

			SetWithIdObservable(a_2 ref, String id, Object t) {
				this.ref = ref;
				this.id = id;
				this.t = t;
			}

			/**
			 * Emits the written value once the write succeeds
			 */
			@Override
			public final void a( final a.d.p<T> e) {
				// Writes t to the document named id under ref; the subscriber gets t back, not
				// server data.
				ref.a(id)
						.a((Object) t)
						.a(new SuccessListener(e, t))
						.a((d_2) (new FailureListener(e)));
			}
		}

		public final o<Boolean> observeExists(a_2 ref, final String id) {
			return o.create(new DocumentExistsObservable<>(ref, id)).compose(applyObservableRules());
		}

	    final static class DocumentExistsObservable<T> implements q<Boolean> {
			final a_2 ref;
			final String id;

			DocumentExistsObservable(a_2 ref, String id) {
				this.ref = ref;
				this.id = id;
			}

			@Override
			public final void a(final a.d.p<Boolean> e) {
				ref.a(id).c().a(new SuccessListener(e, true)).a((d_2) (new FailureListener(e)));
			}
		}

		public final <T> o<T> observeSetValue(b_2 ref, final T t) {
			return o.create(new SetValueObservable<T>(ref, t)).compose(applyObservableRules());
		}

		 final static class SetValueObservable<T> implements q<T> {
			final b_2 ref;
			final Object t;

			SetValueObservable(b_2 ref, Object t) {
				this.ref = ref;
				this.t= t;
			}

			/**
			 * Emits the written value once the write succeeds
			 */
			@Override
			public final void a( final a.d.p<T> e) {
				ref.a((Object) t)
						.a(new SuccessListener(e, t))
						.a((d_2) (new FailureListener(e)));
			}
		}

		/**
		 * Emits true once the task succeeds
		 */
		public final o<Boolean> observeTask(g<Void> task) {
			return o.create(new TaskBooleanObservable<>(task)).compose(applyObservableRules());
		}

		final static class TaskBooleanObservable<T> implements q<Boolean> {
			final g<Void> task;

			TaskBooleanObservable(g<Void> task) {
				this.task = task;
			}

			@Override
			public final void a(final a.d.p<Boolean> e) {
				// The task's Void result is ignored; success maps to true.
				task.a(new SuccessListener(e, true))
						.a((d_2) (new FailureListener(e)));
			}
		}

		/**
		 * Emits the given value and completes once the task succeeds
		 */
		static final class SuccessListener<T, R> implements e<T> {
			private final R t;
			private final a.d.p<R> e;

			public SuccessListener(a.d.p<R> e, R t) {
				this.t = t;

				this.e = e;
			}

			@Override
			public void a(T result) {
				// Completes right after the single value; a disposed subscriber receives neither.
				if (this.e != null && !this.e.isDisposed()) {
					this.e.a(this.t);
					this.e.a();
				}

			}
		}

		static final class FailureListener implements d_2 {
			private final a.d.p<?> e;

			public FailureListener(a.d.p<?> e) {
				this.e = e;
			}

			@Override
			public void a(Exception ex) {
				// A disposed subscriber never sees the failure; only live emitters receive the
				// error.
				if (e != null && !e.isDisposed()) {
					com.google.f.a.a.a.a.a_2.a(ex);
					e.a((Throwable) ex);
					e.a();
				}
			}
		}

		/**
		 * Takes only the first emitted item
		 */
		private final <T> t<T, T> applyObservableRules() {
			// A single shared transformer serves every T; this unchecked cast only adapts the raw
			// INSTANCE, which holds no per-type state.
			return (t<T, T>) ApplyRulesTransformer.INSTANCE;
		}
	}
}
