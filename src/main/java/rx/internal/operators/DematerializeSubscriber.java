package rx.internal.operators;

import rx.Notification;
import rx.Subscriber;

/**
 * Turn a Notification into regular onNext/onError/onCompleted behavior.
 */
class DematerializeSubscriber<T> extends Subscriber<Notification<T>>
{
	/**
	 * Set on the first terminal event. After that, every notification and terminal call is
	 * ignored, so the child ends at most once.
	 */
	boolean terminated;
	OperatorDematerialize operator;
	Subscriber child;

	DematerializeSubscriber(OperatorDematerialize operator, Subscriber child, Subscriber subscriber)
	{
		// This shares the given subscriber's subscription list, so unsubscribing here or there
		// cancels both.
		super(subscriber);
		this.operator = operator;
		this.child = child;
	}

	@Override
	public void onNext(Notification<T> notification)
	{
		if (terminated)
		{
			return;
		}
		// Terminal notifications end the child even though upstream has not itself terminated.
		if (notification.isOnCompleted())
		{
			terminated = true;
			this.child.onCompleted();
			// We have to unsubscribe from the upstream as we have terminated
			unsubscribe();
		} else if (notification.isOnError())
		{
			terminated = true;
			this.child.onError(notification.getThrowable());
			// We have to unsubscribe from the upstream as we have terminated
			unsubscribe();
		} else
		{
			this.child.onNext(notification.getValue());
		}
	}

	@Override
	public void onError(Throwable e)
	{
		// Send it directly to the child unless already terminated.
		if (!terminated)
		{
			terminated = true;
			this.child.onError(e);
		}
	}

	@Override
	public void onCompleted()
	{
		// Send it directly to the child unless already terminated.
		if (!terminated)
		{
			terminated = true;
			this.child.onCompleted();
		}
	}

}
