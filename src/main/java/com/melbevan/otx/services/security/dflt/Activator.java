/*
 * Starts the default security bundle asynchronously. startBundle asks the initializer to wait for
 * a command invoker, and also for a security service helper when the validation-client system
 * property is the string "true". Once those services arrive, the callback registers the default
 * helper, builds the helper factory, and publishes the FDSP-backed security service together with
 * module security and JMC security DLL services. The property is read once to choose what to wait
 * for and again to decide whether the waited-for helper goes into the factory, so both reads must
 * agree.
 */
package com.melbevan.otx.services.security.dflt;

import com.melbevan.otx.command.ReceiverPropertyType;
import com.melbevan.otx.command.invoker.CommandInvoker;
import com.melbevan.otx.osgi.utils.async.AsyncBundleActivator;
import com.melbevan.otx.osgi.utils.async.Initializer;
import com.melbevan.otx.osgi.utils.async.ServiceWaitCallback;
import com.melbevan.otx.services.manager.command.RegisterConfigurableService;
import com.melbevan.otx.services.security.ModuleSecurity;
import com.melbevan.otx.services.security.SecurityService;
import com.melbevan.otx.services.security.dflt.fdsp.FdspSecurityService;
import com.melbevan.otx.services.security.dflt.module.ModuleSecurityImpl;
import com.melbevan.otx.services.security.dflt.module.dll.JmcSecurityDLLImpl;
import com.melbevan.otx.services.security.dflt.module.dll.SecurityDLLImpl;
import com.melbevan.otx.services.security.dflt.util.DefaultSecurityServiceHelper;
import com.melbevan.otx.services.security.dflt.util.DefaultSecurityServiceHelperFactory;
import com.melbevan.otx.services.security.dflt.util.SecurityServiceHelperFactory;
import com.melbevan.otx.services.security.dll.JmcSecurityDLL;
import com.melbevan.otx.services.security.helper.SecurityServiceHelper;
import com.melbevan.otx.services.system.SystemProperties;
import com.melbevan.otx.services.system.SystemPropertyType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.osgi.framework.BundleContext;

public class Activator extends AsyncBundleActivator {

    @Override
    public void startBundle(final BundleContext context, final Initializer initializer) throws Exception {
        // The command invoker is always awaited because every service built in the callback
        // depends on it.
        List<Class<?>> classes = new ArrayList<>();
        classes.add(CommandInvoker.class);

        // Only the exact, case-sensitive string "true" adds the extra wait; any other value leaves
        // the list with the invoker alone.
        if (SystemProperties.getProperty(SystemPropertyType.VALIDATION_CLIENT).equals(Boolean.TRUE.toString())) {
            classes.add(SecurityServiceHelper.class);
        }

        // Passing an empty array lets toArray size the result from the list, so the wait covers
        // one or two classes.
        initializer.waitForServices(new ServiceWaitCallbackImpl(), classes.toArray(new Class<?>[0]));
    }

    private static final class ServiceWaitCallbackImpl implements ServiceWaitCallback {

        @Override
        public void servicesAvailable(Map<Class, Object> map, BundleContext context) throws Exception {
            CommandInvoker commandInvoker = (CommandInvoker) map.get(CommandInvoker.class);

            Hashtable<String, String> props = new Hashtable<>();
            // These properties are passed only to the SecurityService registration below; the
            // other two services are registered with empty tables.
            props.put(ReceiverPropertyType.SECURITY_IMPLEMENTATION.name(), "fdsp");

            // The default helper is shared: it is registered as a configurable service and is also
            // the first helper the factory receives.
            DefaultSecurityServiceHelper defaultSecurityServiceHelper = new DefaultSecurityServiceHelper(commandInvoker);

            commandInvoker.invoke(new RegisterConfigurableService(SecurityServiceHelper.class, defaultSecurityServiceHelper, 1));

            final SecurityServiceHelperFactory securityServiceHelperFactory;
            if (SystemProperties.getProperty(SystemPropertyType.VALIDATION_CLIENT).equals(Boolean.TRUE.toString())) {
                // This entry is present only when startBundle put SecurityServiceHelper on the
                // wait list, which depends on the property having the same value here.
                SecurityServiceHelper securityServiceHelper = (SecurityServiceHelper) map.get(SecurityServiceHelper.class);
                securityServiceHelperFactory =
                        new DefaultSecurityServiceHelperFactory(defaultSecurityServiceHelper, securityServiceHelper);
            } else {
                // Outside validation-client mode the factory receives null in place of a second
                // helper.
                securityServiceHelperFactory = new DefaultSecurityServiceHelperFactory(defaultSecurityServiceHelper, null);
            }

            // The FDSP service and the factory share the same command invoker that the default
            // helper received.
            context.registerService(SecurityService.class, new FdspSecurityService(commandInvoker, securityServiceHelperFactory), props);

            context.registerService(ModuleSecurity.class, new ModuleSecurityImpl(new SecurityDLLImpl()), new Hashtable<>());

            context.registerService(JmcSecurityDLL.class, new JmcSecurityDLLImpl(), new Hashtable<>());
        }

    }
}
