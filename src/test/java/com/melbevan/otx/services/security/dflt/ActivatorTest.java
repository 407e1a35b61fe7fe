/*
 * Each test starts a fresh Felix framework through Platform.startFramework, registers a
 * PlatformCommandInvoker as the CommandInvoker service (and a ValidationClientHelper in
 * validation-client mode), starts the Activator on that context and calls the SecurityService it
 * registers. The VALIDATION_CLIENT system property is JVM-wide state that the bundle reads, so
 * tests set it themselves and teardown clears it. Expected values follow the rules that
 * PlatformCommandInvoker and ValidationClientHelper apply to the request fields, so changing those
 * rules means changing these assertions.
 */
package com.melbevan.otx.services.security.dflt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melbevan.otx.command.invoker.CommandInvoker;
import com.melbevan.otx.services.rest.client.fdsp.exception.VehicleSecurityClientException;
import com.melbevan.otx.services.security.ModuleSecurity;
import com.melbevan.otx.services.security.SecurityService;
import com.melbevan.otx.services.security.command.FimcoResponse;
import com.melbevan.otx.services.security.command.GSevinResponse;
import com.melbevan.otx.services.security.command.KeyFromSeedResponse;
import com.melbevan.otx.services.security.dflt.util.DefaultSecurityServiceHelper;
import com.melbevan.otx.services.security.dll.JmcSecurityDLL;
import com.melbevan.otx.services.security.exception.SecurityServiceException;
import com.melbevan.otx.services.security.helper.SecurityServiceHelper;

import host.Platform;
import host.PlatformCommandInvoker;
import host.ValidationClientHelper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

/**
 * Starts the bundle's Activator in Felix with the stand-in host, as the platform does, and calls
 * the services that it registers.
 */
class ActivatorTest {

    /**
     * Seventeen characters, the only length PlatformCommandInvoker.checkVin accepts; its digits 1
     * to 9 and 0 to 4 sum to 55, the message the security-code tests expect.
     */
    private static final String VIN = "XYZ12345678901234";
    /**
     * Same length as VIN but with another prefix; the key-from-seed and error tests expect it to
     * take the JMC key path.
     */
    private static final String JMC_VIN = "LEF12345678901234";
    private static final String VALIDATION_CLIENT = "VALIDATION_CLIENT";

    private Framework framework;
    private BundleContext context;
    private final Activator activator = new Activator();
    private PlatformCommandInvoker invoker;

    @BeforeEach
    void startFramework() throws Exception {
        framework = Platform.startFramework();
        context = framework.getBundleContext();
        invoker = new PlatformCommandInvoker(context);
    }

    @AfterEach
    void stopFramework() throws Exception {
        // The property is global to the JVM, so clearing it keeps one test's mode from leaking
        // into the next.
        System.clearProperty(VALIDATION_CLIENT);
        activator.stop(context);
        framework.stop();
        // A timeout of 0 waits without limit, so the next test's framework, which uses the same
        // target/felix-cache storage, starts only after this one has fully stopped.
        framework.waitForStop(0);
    }

    private void registerInvoker() {
        context.registerService(CommandInvoker.class, invoker, null);
    }

    private void registerValidationClientHelper() {
        context.registerService(SecurityServiceHelper.class, new ValidationClientHelper(invoker), null);
    }

    /**
     * Starts the bundle with the platform's services there, in validation-client mode or not.
     */
    private SecurityService start(final boolean validationClient) throws Exception {
        System.setProperty(VALIDATION_CLIENT, Boolean.toString(validationClient));
        registerInvoker();
        if (validationClient) {
            registerValidationClientHelper();
        }
        activator.start(context);
        return securityService();
    }

    /**
     * Returns the first SecurityService registered with SECURITY_IMPLEMENTATION=fdsp, or null;
     * with no match, getServiceReferences gives an empty collection and the loop body never runs.
     */
    private SecurityService securityService() throws Exception {
        for (ServiceReference<SecurityService> reference
                : context.getServiceReferences(SecurityService.class, "(SECURITY_IMPLEMENTATION=fdsp)")) {
            return context.getService(reference);
        }
        return null;
    }

    /**
     * Boxes the UTF-8 bytes into a List so assertEquals compares them element by element; "SISDA7"
     * gives the six bytes 83 73 83 68 65 55.
     */
    private static List<Byte> bytes(final String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return Arrays.asList(ArrayUtils.toObject(bytes));
    }

    @Test
    void startRegistersTheServicesOnceTheInvokerIsThere() throws Exception {
        // With no CommandInvoker service yet, nothing is registered; registering the invoker
        // afterwards must make the services appear, so start must not depend on the invoker
        // already being there.
        activator.start(context);
        assertNull(securityService());

        registerInvoker();
        assertNotNull(securityService());
        assertNotNull(context.getServiceReference(ModuleSecurity.class));
        assertNotNull(context.getServiceReference(JmcSecurityDLL.class));
        ServiceReference<SecurityServiceHelper> helper = context.getServiceReference(SecurityServiceHelper.class);
        assertInstanceOf(DefaultSecurityServiceHelper.class, context.getService(helper));
        // Ranking 1 puts this helper above helpers registered without a ranking, which default to
        // 0.
        assertEquals(1, helper.getProperty(Constants.SERVICE_RANKING));
    }

    @Test
    void startInValidationClientModeWaitsForTheHelperToo() throws Exception {
        // With the property true, the invoker alone is not enough; the service appears only once a
        // SecurityServiceHelper is also registered.
        System.setProperty(VALIDATION_CLIENT, "true");
        activator.start(context);
        registerInvoker();
        assertNull(securityService());

        registerValidationClientHelper();
        assertNotNull(securityService());
    }

    @Test
    void gSevinRequest() throws Exception {
        GSevinResponse response = start(false).gSevinRequest(VIN, "SISDA", 7, "PN", "SW", "EC");

        // The stand-in's incode is the SISDA and access reason in hex; its message sums the VIN's digits.
        assertEquals(bytes("SISDA7"), response.getIncode());
        assertEquals(55, response.getMessage());
        assertEquals("GSEVIN", response.getType());
    }

    @Test
    void fimcoRequest() throws Exception {
        FimcoResponse response = start(false).fimcoRequest(VIN, "7E0", "SISDA", "PN", "FE");

        // FIMCO sends the module address instead of an access reason, so the incode is SISDA
        // followed by 7E0; the message is the same digit sum, 55, but as a String.
        assertEquals(bytes("SISDA7E0"), response.getIncode());
        assertEquals("55", response.getMessage());
        assertEquals("FIMCO-1", response.getType());
    }

    @Test
    void keyFromSeedRequest() throws Exception {
        SecurityService service = start(false);

        // JMC: the seed XOR the module's fixed data 0x7E0, the first eight security bytes.
        KeyFromSeedResponse jmc = service.keyFromSeedRequest(JMC_VIN, "7E0", "S", "1", "12345678");
        assertEquals("12345198", jmc.getKey());
        assertEquals("OK", jmc.getStatus());

        KeyFromSeedResponse online = service.keyFromSeedRequest(VIN, "7E0", "S", "1", "12345678");
        assertEquals("Key from seed 12345678 and VIN " + VIN, online.getMessage());
        // The online key is %08X of a String hashCode, which can be any int, so only its form of
        // eight uppercase hex digits is checked.
        assertTrue(online.getKey().matches("[0-9A-F]{8}"));
        assertEquals("OK", online.getStatus());
    }

    @Test
    void keyFromSeedRequestInValidationClientMode() throws Exception {
        SecurityService service = start(true);

        // The stand-in calculates odd levels offline and sends even ones online with its override.
        KeyFromSeedResponse offline = service.keyFromSeedRequest(VIN, "7E0", "S", "1", "12345678");
        // ValidationClientHelper reads the seed and the module as hex: 0x12345678 XOR 0x7E0 is
        // 0x12345198, printed with %08X.
        assertEquals("12345198", offline.getKey());
        assertEquals("Offline key", offline.getMessage());

        KeyFromSeedResponse online = service.keyFromSeedRequest(VIN, "7E0", "S", "2", "12345678");
        // The helper's override bytes 00 00 07 E0 show up in the message as 000007E0, in place of
        // the VIN.
        assertEquals("Key from seed 12345678 and fixed bytes 000007E0", online.getMessage());
    }

    @Test
    void helperFactoryReadsThePropertyOnEveryCall() throws Exception {
        SecurityService service = start(true);
        assertEquals("Offline key", service.keyFromSeedRequest(VIN, "7E0", "S", "1", "12345678").getMessage());

        // Changing the property after start takes effect on the next call with no restart, and the
        // uppercase "TRUE" below must count as true.
        System.setProperty(VALIDATION_CLIENT, "false");
        assertEquals("Key from seed 12345678 and VIN " + VIN,
                service.keyFromSeedRequest(VIN, "7E0", "S", "1", "12345678").getMessage());

        System.setProperty(VALIDATION_CLIENT, "TRUE");
        assertEquals("Offline key", service.keyFromSeedRequest(VIN, "7E0", "S", "1", "12345678").getMessage());
    }

    @Test
    void tridAndRduRequestsJoinTheElements() throws Exception {
        SecurityService service = start(false);

        // PlatformCommandInvoker returns TRID_DATA1 as 58:59:5A:31:32:33:34:35, the first eight
        // characters, and TRID_DATA2 as the other nine; the expected TRID is both joined without
        // colons.
        assertEquals("58595A3132333435363738393031323334", service.tridRequest(VIN, "7E0", "1").getTrid());
        // The stand-in's RDU ids are the VIN read backwards.
        assertEquals("34333231303938373635343332315A5958", service.rduRequest(VIN, "7E0", "1").getRdu());
    }

    @Test
    void getKeyCode() throws Exception {
        // The answer is the FDSP name the request carries, a dash and the mapping code reversed,
        // so 12345 gives 54321.
        assertEquals("Immobilizer-54321", start(false).getKeyCode("12345", "IMMOBILIZER"));
    }

    @Test
    void errorPaths() throws Exception {
        SecurityService service = start(false);

        // A five-character VIN fails checkVin, and the service is expected to pass on that
        // VehicleSecurityClientException as the cause.
        SecurityServiceException refused = assertThrows(SecurityServiceException.class,
                () -> service.tridRequest("12345", "7E0", "1"));
        assertInstanceOf(VehicleSecurityClientException.class, refused.getCause());
        SecurityServiceException badSeed = assertThrows(SecurityServiceException.class,
                () -> service.keyFromSeedRequest(JMC_VIN, "7E0", "S", "1", "XYZ"));
        assertInstanceOf(NumberFormatException.class, badSeed.getCause());

        // assertThrows also accepts any subclass of IllegalArgumentException, so this checks only
        // that the short VIN is refused with that type.
        assertThrows(IllegalArgumentException.class, () -> service.keyFromSeedRequest("12345", "7E0", "S", "1", "1"));

        // The stand-in has no key code for a mapping code that is not all digits.
        assertEquals("", service.getKeyCode("ABC", "IMMOBILIZER"));
        assertThrows(IllegalArgumentException.class, () -> service.getKeyCode("12345", "UNKNOWN"));
    }
}
