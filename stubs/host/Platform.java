/*
 * Stand-in for the platform program that hosts this bundle. It starts the real OSGi framework,
 * Apache Felix, registers the stand-ins for the platform's other bundles, starts the bundle's own
 * Activator on the framework's context, and then answers request lines from standard input with
 * the SecurityService that the Activator registered.
 */
package host;

import com.melbevan.otx.command.invoker.CommandInvoker;
import com.melbevan.otx.services.security.SecurityService;
import com.melbevan.otx.services.security.command.FimcoResponse;
import com.melbevan.otx.services.security.command.GSevinResponse;
import com.melbevan.otx.services.security.command.KeyFromSeedResponse;
import com.melbevan.otx.services.security.dflt.Activator;
import com.melbevan.otx.services.security.helper.SecurityServiceHelper;
import com.melbevan.otx.services.system.SystemProperties;
import com.melbevan.otx.services.system.SystemPropertyType;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

public final class Platform {

    private static final String USAGE = "Requests, one a line:\n"
            + "  gsevin VIN SISDA ACCESS_REASON PART_NUMBER SOFTWARE_VERSION ERROR_CONTROL\n"
            + "  fimco VIN MODULE SISDA PART_NUMBER FRONT_END_PART_NUMBER\n"
            + "  key VIN MODULE SISDA LEVEL SEED\n"
            + "  trid VIN MODULE LEVEL\n"
            + "  rdu VIN MODULE LEVEL\n"
            + "  keycode MAPPING_CODE TYPE";

    private Platform() {
    }

    /**
     * Starts Felix with its storage under target/, cleaned on every start.
     */
    public static Framework startFramework() throws BundleException {
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        Framework framework = new Felix(config);
        framework.start();
        return framework;
    }

    public static void main(final String[] args) throws Exception {
        Framework framework = startFramework();
        BundleContext context = framework.getBundleContext();
        PlatformCommandInvoker invoker = new PlatformCommandInvoker(context);
        context.registerService(CommandInvoker.class, invoker, null);
        if (Boolean.parseBoolean(SystemProperties.getProperty(SystemPropertyType.VALIDATION_CLIENT))) {
            context.registerService(SecurityServiceHelper.class, new ValidationClientHelper(invoker), null);
        }
        Activator activator = new Activator();
        activator.start(context);

        ServiceReference<SecurityService> reference =
                context.getServiceReferences(SecurityService.class, "(SECURITY_IMPLEMENTATION=fdsp)").iterator().next();
        SecurityService service = context.getService(reference);
        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                System.out.println(answer(service, line.trim().split("\\s+")));
            } catch (Exception e) {
                System.out.println("error: " + e.getMessage() + (e.getCause() != null ? " (" + e.getCause() + ")" : ""));
            }
        }
        activator.stop(context);
        framework.stop();
        framework.waitForStop(0);
    }

    private static String answer(final SecurityService service, final String[] a) throws Exception {
        if (a[0].equals("gsevin") && a.length == 7) {
            GSevinResponse r = service.gSevinRequest(a[1], a[2], Integer.parseInt(a[3]), a[4], a[5], a[6]);
            return "incode=" + r.getIncode() + " message=" + r.getMessage() + " type=" + r.getType();
        }
        if (a[0].equals("fimco") && a.length == 6) {
            FimcoResponse r = service.fimcoRequest(a[1], a[2], a[3], a[4], a[5]);
            return "incode=" + r.getIncode() + " message=" + r.getMessage() + " type=" + r.getType();
        }
        if (a[0].equals("key") && a.length == 6) {
            KeyFromSeedResponse r = service.keyFromSeedRequest(a[1], a[2], a[3], a[4], a[5]);
            return "key=" + r.getKey() + " message=" + r.getMessage() + " status=" + r.getStatus();
        }
        if (a[0].equals("trid") && a.length == 4) {
            return "trid=" + service.tridRequest(a[1], a[2], a[3]).getTrid();
        }
        if (a[0].equals("rdu") && a.length == 4) {
            return "rdu=" + service.rduRequest(a[1], a[2], a[3]).getRdu();
        }
        if (a[0].equals("keycode") && a.length == 3) {
            return "keycode=" + service.getKeyCode(a[1], a[2]);
        }
        return USAGE;
    }
}
