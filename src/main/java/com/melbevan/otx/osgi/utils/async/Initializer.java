/*
 * Each waitForServices call opens one ServiceTracker per class, and all of them share one Waiting
 * object. A tracker's addingService stores its service there. Waiting runs the callback once every
 * class has a service, and removals before that point take the class out of the count again.
 * Trackers from all calls go into one list, so close shuts them all down together.
 */
package com.melbevan.otx.osgi.utils.async;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Waits in the service registry for the services that a bundle needs and calls back once they
 * are all there, whether they are registered already or later.
 */
public class Initializer {

    private static final Logger LOG = LoggerFactory.getLogger(Initializer.class);

    private final BundleContext context;
    /**
     * Holds every tracker opened by any waitForServices call until close empties it.
     */
    private final List<ServiceTracker<Object, Object>> trackers = new ArrayList<>();

    public Initializer(final BundleContext context) {
        this.context = context;
    }

    /**
     * Tracks a service of each class and calls the callback once, as soon as every class has one.
     * An exception from the callback is logged.
     */
    public void waitForServices(final ServiceWaitCallback callback, final Class<?>... classes) {
        // count is the number of classes passed. With no classes no tracker opens, so the callback
        // never runs. A class passed twice also blocks it, because the map keys by class and can
        // never reach the count.
        final Waiting waiting = new Waiting(callback, classes.length);
        for (final Class<?> serviceClass : classes) {
            ServiceTracker<Object, Object> tracker = new ServiceTracker<>(context, serviceClass.getName(),
                    new ServiceTrackerCustomizer<Object, Object>() {

                        @Override
                        public Object addingService(final ServiceReference<Object> reference) {
                            // getService takes a use of the service, and removedService gives it
                            // back through ungetService.
                            Object service = context.getService(reference);
                            waiting.found(serviceClass, service);
                            // Returning a non-null object makes the tracker follow this service,
                            // so it reports the removal later.
                            return service;
                        }

                        @Override
                        public void modifiedService(final ServiceReference<Object> reference, final Object service) {
                        }

                        @Override
                        public void removedService(final ServiceReference<Object> reference, final Object service) {
                            waiting.lost(serviceClass, service);
                            context.ungetService(reference);
                        }
                    });
            trackers.add(tracker);
            // open passes services that are already registered to addingService right away, so the
            // callback can run inside this call on the current thread.
            tracker.open();
        }
    }

    /**
     * Stops tracking the awaited services.
     */
    public void close() {
        for (ServiceTracker<Object, Object> tracker : trackers) {
            tracker.close();
        }
        // Emptying the list makes a second close do nothing, and trackers opened by later calls
        // start a new list.
        trackers.clear();
    }

    /**
     * The services found so far for one call of waitForServices.
     */
    private final class Waiting {

        private final ServiceWaitCallback callback;
        private final int count;
        /**
         * Keyed by the class the service was waited for, not by the service's own class.
         */
        private final Map<Class, Object> services = new HashMap<>();
        /**
         * Becomes true once and is never reset, so the callback runs at most once per
         * waitForServices call.
         */
        private boolean called;

        Waiting(final ServiceWaitCallback callback, final int count) {
            this.callback = callback;
            this.count = count;
        }

        void found(final Class<?> serviceClass, final Object service) {
            synchronized (this) {
                // Only the first service of each class counts; a second service of the same class
                // is ignored.
                if (called || services.containsKey(serviceClass)) {
                    return;
                }
                services.put(serviceClass, service);
                // Example: classes A and B give a count of 2. A arrives, the size is 1, and the
                // method returns. B arrives, the size is 2, and called becomes true.
                called = services.size() == count;
                if (!called) {
                    return;
                }
            }
            // The callback runs outside the lock, so it can take time or use the registry without
            // holding this monitor. Since called is already true, later calls to found return at
            // once.
            try {
                callback.servicesAvailable(services, context);
            } catch (Exception e) {
                LOG.error("Initialization after the awaited services became available failed", e);
            }
        }

        /**
         * Runs under the same monitor as found's check, so a removal can't slip in between the
         * size test and setting called.
         */
        synchronized void lost(final Class<?> serviceClass, final Object service) {
            // Before the callback a service that goes away no longer counts as found.
            if (!called && services.get(serviceClass) == service) {
                services.remove(serviceClass);
            }
        }
    }
}
