/*
 * Stand-in for the platform's command bus and the receivers behind it (user service, service
 * manager, the FDSP web service's clients), which can't be had here. Each answer is computed from
 * the command's own fields by the plain rule stated at it.
 */
package host;

import com.melbevan.otx.command.Command;
import com.melbevan.otx.command.invoker.CommandInvoker;
import com.melbevan.otx.services.manager.command.RegisterConfigurableService;
import com.melbevan.otx.services.rest.client.fdsp.command.RequestJMCVehicleSecurityKey;
import com.melbevan.otx.services.rest.client.fdsp.command.RequestKeyCode;
import com.melbevan.otx.services.rest.client.fdsp.command.RequestRdu;
import com.melbevan.otx.services.rest.client.fdsp.command.RequestTrid;
import com.melbevan.otx.services.rest.client.fdsp.exception.VehicleSecurityClientException;
import com.melbevan.otx.services.security.command.GetSecurityBytes;
import com.melbevan.otx.services.soap.client.command.RequestSecurityCode;
import com.melbevan.otx.services.soap.client.command.RequestSecurityLevel;
import com.melbevan.otx.services.soap.client.command.SecurityLevelResponse;
import com.melbevan.otx.services.soap.client.command.SecurityResponse;
import com.melbevan.otx.services.user.UserType;
import com.melbevan.otx.services.user.ViewUserData;
import com.melbevan.otx.services.user.command.GetRegionalSettings;
import com.melbevan.otx.services.user.command.GetUser;
import com.melbevan.otx.services.user.config.Country;
import com.melbevan.otx.services.user.config.Language;
import com.melbevan.otx.services.user.config.RegionalSettings;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Locale;

import org.apache.commons.codec.binary.Hex;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public class PlatformCommandInvoker implements CommandInvoker {

    private final BundleContext context;

    public PlatformCommandInvoker(final BundleContext context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> R invoke(final Command<R> command) {
        return (R) answer(command);
    }

    private Object answer(final Command<?> command) {
        if (command instanceof GetUser) {
            // The operating system's user.
            return new ViewUserData(System.getProperty("user.name"), UserType.TECHNICIAN);
        }
        if (command instanceof GetRegionalSettings) {
            Locale locale = Locale.getDefault();
            return new RegionalSettings(new Language(locale.getLanguage()), new Country(locale.getISO3Country()));
        }
        if (command instanceof RegisterConfigurableService) {
            RegisterConfigurableService register = (RegisterConfigurableService) command;
            Hashtable<String, Object> props = new Hashtable<>();
            props.put(Constants.SERVICE_RANKING, register.getRanking());
            context.registerService(register.getServiceClass().getName(), register.getService(), props);
            return null;
        }
        if (command instanceof GetSecurityBytes) {
            // The logical address as eight hex digits followed by the level, as UTF-8 bytes.
            GetSecurityBytes request = (GetSecurityBytes) command;
            return String.format("%08X%s", request.getLogicalAddress(), request.getSecurityLevel())
                    .getBytes(StandardCharsets.UTF_8);
        }
        if (command instanceof RequestSecurityCode) {
            // Incode: the UTF-8 bytes of the SISDA followed by the access reason (GSEVIN) or the
            // module address (FIMCO-1), in hex. Message: the sum of the VIN's digits.
            RequestSecurityCode request = (RequestSecurityCode) command;
            String vin = checkVin(request.getVin());
            String extra = request.getAccessReason() != null ? request.getAccessReason() : request.getModuleAddress();
            String incode = Hex.encodeHexString((request.getSisda() + extra).getBytes(StandardCharsets.UTF_8), false);
            int digitSum = 0;
            for (char c : vin.toCharArray()) {
                digitSum += Character.isDigit(c) ? c - '0' : 0;
            }
            return new SecurityResponse(incode, Integer.toString(digitSum), request.getSecurityRequestType());
        }
        if (command instanceof RequestSecurityLevel) {
            // Key: eight hex digits of the hash of the seed and the fixed bytes override, or of the
            // seed and the VIN when there is none. The message names what the key was made from.
            RequestSecurityLevel request = (RequestSecurityLevel) command;
            checkVin(request.getVin());
            String source = request.getFixedBytesOverride() != null
                    ? "fixed bytes " + request.getFixedBytesOverride() : "VIN " + request.getVin();
            String key = String.format("%08X", (request.getSeed() + source).hashCode());
            return new SecurityLevelResponse(key, "Key from seed " + request.getSeed() + " and " + source);
        }
        if (command instanceof RequestJMCVehicleSecurityKey) {
            // The seed XOR the fixed data, as an unsigned decimal.
            RequestJMCVehicleSecurityKey request = (RequestJMCVehicleSecurityKey) command;
            int key = Integer.parseInt(request.getSeed()) ^ Integer.parseInt(request.getFixedData());
            return Integer.toUnsignedString(key);
        }
        if (command instanceof RequestKeyCode) {
            // For a mapping code of digits: the FDSP name, a dash and the digits reversed; none for
            // any other mapping code.
            RequestKeyCode request = (RequestKeyCode) command;
            if (!request.getMappingCode().matches("[0-9]+")) {
                return null;
            }
            return request.getFdspName() + "-" + new StringBuilder(request.getMappingCode()).reverse();
        }
        if (command instanceof RequestTrid) {
            // The VIN's UTF-8 bytes: its first eight characters, then the other nine.
            return vinXml("TRID_DATA", checkVin(((RequestTrid) command).getVin()));
        }
        if (command instanceof RequestRdu) {
            // The same of the VIN read backwards.
            String vin = checkVin(((RequestRdu) command).getVin());
            return vinXml("RDUID_DATA", new StringBuilder(vin).reverse().toString());
        }
        throw new IllegalArgumentException("No receiver for " + command.getClass().getName());
    }

    /**
     * The FDSP web service refuses a VIN that is not 17 characters long.
     */
    private static String checkVin(final String vin) {
        if (vin == null || vin.length() != 17) {
            throw new VehicleSecurityClientException("Invalid VIN: " + vin);
        }
        return vin;
    }

    /**
     * Two elements, TAG1 and TAG2, holding the UTF-8 bytes of the text's first eight and last nine
     * characters as colon-separated hex bytes.
     */
    private static String vinXml(final String tag, final String text) {
        return "<response>" + element(tag + "1", text.substring(0, 8)) + element(tag + "2", text.substring(8))
                + "</response>";
    }

    private static String element(final String tag, final String text) {
        String hex = Hex.encodeHexString(text.getBytes(StandardCharsets.UTF_8), false);
        return "<" + tag + ">" + hex.replaceAll("(..)(?!$)", "$1:") + "</" + tag + ">";
    }
}
