/*
 * Subscriptions sit in one list guarded by the instance lock. deliver copies the matches under
 * that lock and invokes them after releasing it. A handler's RuntimeException is rethrown as is
 * and any other cause is wrapped, so the handlers after it are not called.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidEventBus: register() collects an object's @Subscriber methods (its class and
 * superclasses, private ones too); post(event, tag) calls, on the main thread, each registered method
 * with that tag whose parameter type takes the event. An object registered twice is called once.
 */
public class EventBus {
    static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> mSubscriptions = new ArrayList<Subscription>();

    private static class Subscription {
        final Object target;
        final Method method;
        final String tag;

        Subscription(Object target, Method method, String tag) {
            this.target = target;
            this.method = method;
            this.tag = tag;
        }
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s != null && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    mSubscriptions.add(new Subscription(subscriber, m, s.tag()));
                }
            }
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (Subscription s : mSubscriptions) {
            if (s.target == subscriber) {
                return true;
            }
        }
        return false;
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = mSubscriptions.size() - 1; i >= 0; i--) {
            if (mSubscriptions.get(i).target == subscriber) {
                mSubscriptions.remove(i);
            }
        }
    }

    public void post(final Object event, final String tag) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, tag);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(event, tag);
                }
            });
        }
    }

    private void deliver(Object event, String tag) {
        List<Subscription> matches = new ArrayList<Subscription>();
        synchronized (this) {
            for (Subscription s : mSubscriptions) {
                if (s.tag.equals(tag) && s.method.getParameterTypes()[0].isInstance(event)) {
                    matches.add(s);
                }
            }
        }
        for (Subscription s : matches) {
            try {
                s.method.invoke(s.target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
