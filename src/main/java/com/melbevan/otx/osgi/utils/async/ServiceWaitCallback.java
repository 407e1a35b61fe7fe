package com.melbevan.otx.osgi.utils.async;

import java.util.Map;

import org.osgi.framework.BundleContext;

/**
 * Called by the {@link Initializer} once every awaited service is available.
 */
public interface ServiceWaitCallback {

    /**
     * @param map the awaited services, keyed by the class they were awaited under
     * @param context the context of the bundle that waits
     */
    void servicesAvailable(Map<Class, Object> map, BundleContext context) throws Exception;
}
