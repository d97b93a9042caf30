/*
 * Provides one shared operator that turns a stream of Notification objects back into plain onNext,
 * onError and onCompleted calls by wrapping each downstream subscriber.
 */
package rx.internal.operators;

import rx.Notification;
import rx.Observable;
import rx.Subscriber;

/**
 * Dematerializes the explicit notification values of an Observable as implicit notifications.
 */
public final class OperatorDematerialize<T> implements Observable.Operator<T, Notification<T>> {
    
    /**
     * The holder class delays creating the singleton until instance() first loads it.
     */
    private static final class Holder {
        static final OperatorDematerialize<Object> INSTANCE = new OperatorDematerialize<Object>();
    }
    
    @SuppressWarnings("unchecked")
    public static <T> OperatorDematerialize<T> instance() {
        // The unchecked cast works because the operator holds no per-type state.
        return (OperatorDematerialize<T>)Holder.INSTANCE;
    }
    
    private OperatorDematerialize() { }
    
    @Override
    public Subscriber<? super Notification<T>> call(final Subscriber<? super T> child) {
        // child is both the event target and the superclass argument, so the wrapper shares the
        // child's subscription.
        return new DematerializeSubscriber<T>(this, child, child);
    }

}
