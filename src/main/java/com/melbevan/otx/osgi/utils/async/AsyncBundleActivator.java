/*
 * Makes a new Initializer on each start, gives it to the subclass's startBundle, and closes it on
 * stop, so every tracker the subclass opened ends with the bundle.
 */
package com.melbevan.otx.osgi.utils.async;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator whose start returns at once: the bundle hands the work that needs other
 * services to its {@link Initializer}, which runs it once those services are there.
 */
public abstract class AsyncBundleActivator implements BundleActivator {

    /**
     * Written in start and read in stop, which the framework calls in that order.
     */
    private Initializer initializer;

    @Override
    public void start(final BundleContext context) throws Exception {
        // A new instance each time, so a restart never reuses trackers that the previous stop
        // closed.
        initializer = new Initializer(context);
        startBundle(context, initializer);
    }

    /**
     * Starts the bundle; services that it must wait for are awaited through the initializer.
     */
    public abstract void startBundle(BundleContext context, Initializer initializer) throws Exception;

    @Override
    public void stop(final BundleContext context) throws Exception {
        initializer.close();
    }
}
