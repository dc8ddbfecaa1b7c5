/*
 * Turns Firestore reads, writes, deletes and already-created Tasks into RxJava Observables that
 * emit one item and then complete. Each public static method forwards to the shared
 * FirestoreRxImpl. Its factories wrap an ObservableOnSubscribe that starts the Firestore call when
 * subscribed and attaches a success listener and a failure listener to the returned Task. Success
 * listeners map the result (a document, a list of objects, a snapshot or a fixed value) and emit
 * it only while the emitter is not disposed, and FailureListener passes the exception to onError.
 * Every factory except observeDocument composes ApplyRulesTransformer, which keeps only the first
 * item and subscribes on the computation scheduler.
 */
package com.fendetix.firestore;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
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
	 * Single shared implementation. The static wrappers below and DocumentObservable both call
	 * through it, and the private constructor keeps it the only instance.
	 */
	public static final FirestoreRxImpl instance = new FirestoreRxImpl();

	public static final Observable<Boolean> observeTask(Task<Void> task) {
		return instance.observeTask(task);
	}

	public static final Observable<QuerySnapshot> observeQuerySnapshot(Query query) {
		return instance.observeQuerySnapshot(query);
	}

	public static final <T> Observable<List<T>> observeQueryObjects(Query query, Class<T> cls) {
		return instance.observeQueryObjects(query, cls);
	}

	/**
	 * The HasId bound is only a type constraint here; the read maps each document with toObject
	 * and never calls getId().
	 */
	public static final <T extends HasId> Observable<List<T>>
	observeCollection(CollectionReference ref, Class<T> cls)
	{
		return instance.observeCollection(ref, cls);
	}

	public static final Observable<Boolean> observeDelete(CollectionReference ref, String id) {
		return instance.observeDelete(ref, id);
	}

	public static final <T> Observable<T> observeSet(CollectionReference ref, String id, T t) {
		return instance.observeSet(ref, id, t);
	}

	public static final <T> Observable<Optional<T>> observeDocument(DocumentReference ref, Class<T> cls) {
		return instance.observeDocument(ref, cls);
	}

	public static final <T> Observable<T> observeSetValue(DocumentReference ref, T t) {
		return instance.observeSetValue(ref, t);
	}

	public static final <T extends HasId> Observable<List<T>>
	observeBatchSet(FirebaseFirestore db, CollectionReference ref, List<? extends T> items) {
		return instance.observeBatchSet(db, ref, items);
	}

	/**
	 * Items with an id; in a batch write each item is saved to the document named by its id.
	 */
	public interface HasId {
		String getId();
	}

	public static final class FirestoreRxImpl {
		private FirestoreRxImpl() {
		}

		/**
		 * @param cls the class to map
		 */
		public final <T> Observable<Optional<T>> observeDocument(DocumentReference ref, Class<T> cls) {
			// No applyObservableRules is composed here, so the read starts on the subscribing
			// thread and no take(1) is applied. One item followed by onComplete is still what the
			// mapper sends.
			return Observable.create(new DocumentObservable<T>(ref, cls));
		}

		static final class DocumentObservable<T> implements ObservableOnSubscribe<Optional<T>> {
			final DocumentReference ref;
			final Class cls;

			DocumentObservable(DocumentReference ref, Class cls) {
				this.ref = ref;
				this.cls = cls;
			}

			@Override
			public final void subscribe(final io.reactivex.ObservableEmitter<Optional<T>> e) {
				// Observable.create runs this per subscription, so each subscriber starts its own document
				// read.
				instance.dispatchDocument(ref.get(), e, cls);
			}
		}

		/**
		 * The pending Task from ref.get() is given the emitter through both listeners, which send
		 * the outcome into it. Play services Task listeners added without an executor run on the
		 * main thread, so items arrive there even when subscribeOn moved the subscription
		 * elsewhere.
		 */
		private final <T> void dispatchDocument(Task<DocumentSnapshot> result,
		                                        final io.reactivex.ObservableEmitter<Optional<T>> e, Class<T> cls)
		{
			result.addOnSuccessListener(new DocumentSnapshotMapper<T>(cls, e))
					.addOnFailureListener(new FailureListener(e));
		}

		/**
		 * Success listener for a single-document read; cls is the raw class passed to toObject.
		 */
		final static class DocumentSnapshotMapper<TResult> implements OnSuccessListener<DocumentSnapshot> {
			final Class cls;
			final io.reactivex.ObservableEmitter e;

			@Override
			public void onSuccess(DocumentSnapshot snapshot) {
				// An existing document is mapped with toObject, wrapped in an Optional and sent
				// only while the subscriber has not disposed, followed by onComplete.
				if (snapshot.exists()) {
					Object item = snapshot.toObject(this.cls);

					if (e != null) {
						if (!e.isDisposed()) {

							e.onNext(new Optional(item));
							e.onComplete();
						}
					}

				} else {

					// The document does not exist: emit an empty Optional
					e.onNext(new Optional(null));
					e.onComplete();
				}
			}

			DocumentSnapshotMapper(Class cls, io.reactivex.ObservableEmitter emitter) {
				this.cls = cls;
				this.e = emitter;
			}
		}

		public final <T extends HasId> Observable<List<T>>
		observeCollection(final CollectionReference ref, Class<T> cls) {
			return Observable
					.create(new CollectionObservable<T>(ref, cls))
					.compose(applyObservableRules());
		}

		final static class CollectionObservable<T> implements ObservableOnSubscribe<List<T>> {
			final CollectionReference ref;
			final Class cls;

			CollectionObservable(CollectionReference ref, Class cls) {
				this.ref = ref;
				this.cls = cls;
			}

			@Override
			public final void subscribe(final io.reactivex.ObservableEmitter<List<T>> e) {
				// Each subscription calls get() again, so two subscribers cause two separate
				// reads.
				ref.get()
						.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
							@Override
							public final void onSuccess(QuerySnapshot querySnapshot) {
								if (e != null) {

									if (!e.isDisposed()) {
										final List<T> out = new ArrayList<T>();

										Iterator iterator =
												querySnapshot.getDocuments().iterator();

										// Each document is mapped with toObject, and any that map
										// to null are left out. A snapshot of 3 documents where
										// one maps to null yields a 2-item list, and an empty
										// collection yields an empty list.
										while (iterator.hasNext()) {
											DocumentSnapshot snapshot =
													(DocumentSnapshot) iterator.next();
											Object item = snapshot.toObject(cls);
											if (item != null) {
												out.add((T) item);
											}
										}

										// The whole list is a single item. Because take(1) follows
										// in the composed chain, this is also the only item passed
										// downstream.
										e.onNext(out);
										e.onComplete();
									}
								}
							}
						})
						.addOnFailureListener(new FailureListener(e));
			}
		}

		/**
		 * Same mapping and null-skipping as observeCollection, but over any Query and without the
		 * HasId bound on T.
		 */
		public final <T> Observable<List<T>> observeQueryObjects(Query query, final Class<T> cls) {
			return Observable
					.create(new QueryListObservable<T>(query, cls))
					.compose(applyObservableRules());
		}

		final static class QueryListObservable<T> implements ObservableOnSubscribe<List<T>> {
			final Query query;
			final Class cls;

			QueryListObservable(Query query, Class cls) {
				this.query = query;
				this.cls = cls;
			}

			@Override
			public final void subscribe(final io.reactivex.ObservableEmitter<List<T>> e) {
				query.get()
						.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
							@Override
							public final void onSuccess(QuerySnapshot querySnapshot) {
								if (e != null) {
									if (!e.isDisposed()) {
										final List<T> out = new ArrayList<T>();

										Iterator iterator = querySnapshot.getDocuments().iterator();

										while (iterator.hasNext()) {
											final Object item = ((DocumentSnapshot) iterator.next())
													.toObject(cls);

											if (item != null) {
												out.add((T) item);
											}
										}

										e.onNext(out);
										e.onComplete();
									}
								}
							}
						})

						.addOnFailureListener(new FailureListener(e));
			}

		}

		/**
		 * Passes the QuerySnapshot on unmapped, so the caller reads its documents directly.
		 */
		public final Observable<QuerySnapshot> observeQuerySnapshot(Query query) {
			return Observable.create(new QueryObservable<>(query)).compose(applyObservableRules());
		}

		final  static class QueryObservable<T> implements ObservableOnSubscribe<QuerySnapshot> {
			final Query query;

			QueryObservable(Query query) {
				this.query = query;
			}

			@Override
			public final void subscribe(final io.reactivex.ObservableEmitter<QuerySnapshot> e) {
				query.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
					@Override
					public final void onSuccess(QuerySnapshot snapshot) {
						if (e != null) {

							if (!e.isDisposed()) {
								e.onNext(snapshot);
								e.onComplete();
							}
						}
					}
				}).addOnFailureListener(new FailureListener(e));
			}
		}

		/**
		 * Writes all items in one batch, each to the document named by its id
		 */
		public final <T extends HasId> Observable<List<T>>
		observeBatchSet(final FirebaseFirestore db, final CollectionReference ref, final List<? extends T> items) {
			return Observable
					.create(new BatchSetObservable<T>(db, items, ref))
					.compose(applyObservableRules());
		}

		/**
		 * Keeps a reference to the caller's list without copying it, and the batch is rebuilt from
		 * it on each subscription. Changes made to the list before subscribing are therefore the
		 * ones written.
		 */
		final  static class BatchSetObservable<T> implements ObservableOnSubscribe<List<T>> {
			final  FirebaseFirestore db;
			final  List items;
			final CollectionReference ref;

			BatchSetObservable(FirebaseFirestore db, List items, CollectionReference ref) {
				this.db = db;
				this.items = items;
				this.ref = ref;
			}

			@Override
			public final void subscribe(final io.reactivex.ObservableEmitter<List<T>> e) {
				WriteBatch batch = db.batch();

				// Every element is cast to HasId, and its getId() names the target document inside
				// ref. Each set without merge options replaces that document's whole content with
				// the item.
				for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
					HasId item = (HasId) iterator.next();
					batch.set(ref.document(item.getId()), item);
				}

				// On commit success SuccessListener emits the same items list that was written,
				// not a fresh read from Firestore.
				batch
						.commit()
						.addOnSuccessListener(new SuccessListener(e, items))
						.addOnFailureListener(new FailureListener(e));
			}
		}

		/**
		 * Writes t to the document ref/id and, once the write succeeds, emits t itself rather than
		 * anything read back.
		 */
		public final <T> Observable<T> observeSet(final CollectionReference ref, final String id, final T t) {
			return Observable.create(new SetWithIdObservable<T>(ref, id, t)).compose(applyObservableRules());
		}

		 final static class SetWithIdObservable<T> implements ObservableOnSubscribe<T> {
			final CollectionReference ref;
			final String id;
			final  Object t;

			SetWithIdObservable(CollectionReference ref, String id, Object t) {
				this.ref = ref;
				this.id = id;
				this.t = t;
			}

			/**
			 * Emits the written value once the write succeeds
			 */
			@Override
			public final void subscribe( final io.reactivex.ObservableEmitter<T> e) {
				ref.document(id)
						.set(t)
						.addOnSuccessListener(new SuccessListener(e, t))
						.addOnFailureListener(new FailureListener(e));
			}
		}

		public final Observable<Boolean> observeDelete(CollectionReference ref, final String id) {
			return Observable.create(new DocumentDeleteObservable<>(ref, id)).compose(applyObservableRules());
		}

	    final static class DocumentDeleteObservable<T> implements ObservableOnSubscribe<Boolean> {
			final CollectionReference ref;
			final String id;

			DocumentDeleteObservable(CollectionReference ref, String id) {
				this.ref = ref;
				this.id = id;
			}

			@Override
			public final void subscribe(final io.reactivex.ObservableEmitter<Boolean> e) {
				// A successful delete emits the constant true, so the stream carries no document
				// data.
				ref.document(id).delete().addOnSuccessListener(new SuccessListener(e, true)).addOnFailureListener(new FailureListener(e));
			}
		}

		/**
		 * Same as observeSet, but the caller has already picked the DocumentReference.
		 */
		public final <T> Observable<T> observeSetValue(DocumentReference ref, final T t) {
			return Observable.create(new SetValueObservable<T>(ref, t)).compose(applyObservableRules());
		}

		 final static class SetValueObservable<T> implements ObservableOnSubscribe<T> {
			final DocumentReference ref;
			final Object t;

			SetValueObservable(DocumentReference ref, Object t) {
				this.ref = ref;
				this.t= t;
			}

			/**
			 * Emits the written value once the write succeeds
			 */
			@Override
			public final void subscribe( final io.reactivex.ObservableEmitter<T> e) {
				ref.set(t)
						.addOnSuccessListener(new SuccessListener(e, t))
						.addOnFailureListener(new FailureListener(e));
			}
		}

		/**
		 * Emits true once the task succeeds
		 */
		public final Observable<Boolean> observeTask(Task<Void> task) {
			return Observable.create(new TaskBooleanObservable<>(task)).compose(applyObservableRules());
		}

		final static class TaskBooleanObservable<T> implements ObservableOnSubscribe<Boolean> {
			final Task<Void> task;

			TaskBooleanObservable(Task<Void> task) {
				this.task = task;
			}

			@Override
			public final void subscribe(final io.reactivex.ObservableEmitter<Boolean> e) {
				// The Task was created by the caller, so every subscription attaches listeners to
				// that same Task and no new work starts. A Task that has already finished calls
				// newly added listeners right away.
				task.addOnSuccessListener(new SuccessListener(e, true))
						.addOnFailureListener(new FailureListener(e));
			}
		}

		/**
		 * Emits the given value and completes once the task succeeds
		 */
		static final class SuccessListener<T, R> implements OnSuccessListener<T> {
			/**
			 * t is the value to emit and is fixed at construction. The Task's own result passed to
			 * onSuccess is ignored, which is how a Void task can still emit true or the written
			 * object.
			 */
			private final R t;
			private final io.reactivex.ObservableEmitter<R> e;

			public SuccessListener(io.reactivex.ObservableEmitter<R> e, R t) {
				this.t = t;

				this.e = e;
			}

			@Override
			public void onSuccess(T result) {
				// A subscriber that disposed before the task finished receives nothing. The null
				// check covers a listener built without an emitter.
				if (this.e != null && !this.e.isDisposed()) {
					this.e.onNext(this.t);
					this.e.onComplete();
				}

			}
		}

		/**
		 * Failure path shared by every Task in this class: the exception is printed and then
		 * delivered through onError, ending the stream with that error.
		 */
		static final class FailureListener implements OnFailureListener {
			private final io.reactivex.ObservableEmitter<?> e;

			public FailureListener(io.reactivex.ObservableEmitter<?> e) {
				this.e = e;
			}

			@Override
			public void onFailure(Exception ex) {
				if (e != null && !e.isDisposed()) {
					ex.printStackTrace();
					e.onError(ex);
					e.onComplete();
				}
			}
		}

		/**
		 * Takes only the first emitted item
		 */
		private final <T> ObservableTransformer<T, T> applyObservableRules() {
			// The single raw INSTANCE serves every T. The unchecked cast holds because take(1) and
			// subscribeOn never change the item type.
			return (ObservableTransformer<T, T>) ApplyRulesTransformer.INSTANCE;
		}
	}
}
