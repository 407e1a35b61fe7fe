package com.melbevan.otx.services.security.dflt.fdsp;

import static com.melbevan.otx.services.user.command.GetRegionalSettings.Mode.DEFAULT_TO_LOCALE;

import com.melbevan.etis.runtime.utils.io.ByteCollection;
import com.melbevan.etis.vehicle.beans.Vin;
import com.melbevan.etis.vehicle.manufacturer.VehicleManufacturer;
import com.melbevan.otx.command.exception.FdrsRuntimeException;
import com.melbevan.otx.command.invoker.CommandInvoker;
import com.melbevan.otx.services.rest.client.fdsp.command.RequestJMCVehicleSecurityKey;
import com.melbevan.otx.services.rest.client.fdsp.command.RequestKeyCode;
import com.melbevan.otx.services.rest.client.fdsp.command.RequestRdu;
import com.melbevan.otx.services.rest.client.fdsp.command.RequestTrid;
import com.melbevan.otx.services.rest.client.fdsp.exception.VehicleSecurityClientException;
import com.melbevan.otx.services.security.SecurityService;
import com.melbevan.otx.services.security.command.FimcoResponse;
import com.melbevan.otx.services.security.command.GSevinResponse;
import com.melbevan.otx.services.security.command.KeyFromSeedResponse;
import com.melbevan.otx.services.security.command.RDUResponse;
import com.melbevan.otx.services.security.command.TRIDResponse;
import com.melbevan.otx.services.security.dflt.util.SecurityServiceHelperFactory;
import com.melbevan.otx.services.security.exception.SecurityServiceException;
import com.melbevan.otx.services.soap.client.command.RequestSecurityCode;
import com.melbevan.otx.services.soap.client.command.RequestSecurityLevel;
import com.melbevan.otx.services.soap.client.command.SecurityLevelResponse;
import com.melbevan.otx.services.soap.client.command.SecurityResponse;
import com.melbevan.otx.services.user.UserServiceException;
import com.melbevan.otx.services.user.ViewUserData;
import com.melbevan.otx.services.user.command.GetRegionalSettings;
import com.melbevan.otx.services.user.command.GetUser;
import com.melbevan.otx.services.user.config.RegionalSettings;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each request method fills its command from caller values plus user and locale data, sends it
 * through the invoker, and maps the reply into a response object.
 */
public class FdspSecurityService implements SecurityService {

    private static final Logger LOG = LoggerFactory.getLogger(FdspSecurityService.class);
    /**
     * Shared log template for the three request paths that debug-log their outgoing command.
     */
    private static final String SECURITY_CODE_REQ_LOG = "Requesting security code, with parameters: {}";
    private final CommandInvoker commandInvoker;
    /**
     * get() is called at each use rather than cached, so the helper in effect is resolved per
     * call.
     */
    private final SecurityServiceHelperFactory securityServiceHelperFactory;

    public FdspSecurityService(final CommandInvoker commandInvoker,
                               final SecurityServiceHelperFactory securityServiceHelperFactory) {
        this.commandInvoker = commandInvoker;
        this.securityServiceHelperFactory = securityServiceHelperFactory;
    }

    /**
     * Sends a "GSEVIN" security code request; the access reason travels as decimal text, the reply
     * incode is hex-decoded to bytes, and the reply message is parsed as an int.
     */
    @Override
    public GSevinResponse gSevinRequest(final String vinStr,
                                        final String sisda,
                                        final int accessReason,
                                        final String partNumber,
                                        final String softwareVersionNumber,
                                        final String errorControl) throws SecurityServiceException {
        GSevinResponse response;

        try {
            RegionalSettings regionalSettings = commandInvoker.invoke(new GetRegionalSettings(DEFAULT_TO_LOCALE));

            ViewUserData userData = getUser();

            RequestSecurityCode command = new RequestSecurityCode(vinStr,
                    partNumber,
                    softwareVersionNumber,
                    sisda,
                    userData.getId(),
                    userData.getUserType().toFdspType(),
                    regionalSettings.getLanguage().getLanguageCode(),
                    regionalSettings.getCountry().getThreeCharacterCode());

            // The request type string selects the kind of code request this command carries;
            // fimcoRequest sets a different one on the same command class.
            command.setSecurityRequestType("GSEVIN");

            command.setAccessReason(Integer.toString(accessReason));
            command.setErrorControl(errorControl);

            SecurityResponse securityCode = commandInvoker.invoke(command);

            // The user ID is cleared only after the command has been sent, so the debug line below
            // omits it while the request still carried it.
            command.setUserID(null);
            LOG.debug(SECURITY_CODE_REQ_LOG, command);

            // A non-numeric message makes parseInt throw NumberFormatException, which is an
            // IllegalArgumentException and so is caught below; for example, incode "0AFF" becomes
            // the bytes 10 and -1.
            response = new GSevinResponse(convertIncode(securityCode.getIncode()),
                    Integer.parseInt(securityCode.getMessage()),
                    securityCode.getType());
        } catch (FdrsRuntimeException | IllegalArgumentException | DecoderException e) {
            throw getSecurityServiceException(e);
        }
        return response;
    }

    /**
     * Follows the same steps as gSevinRequest with request type "FIMCO-1". The front-end part
     * number fills the slot gSevin uses for the software version, a module address is added, and
     * the reply message is kept as text.
     */
    @Override
    public FimcoResponse fimcoRequest(final String vinStr,
                                      final String moduleAddress,
                                      final String sisda,
                                      final String partNumber,
                                      final String frontEndPartNumber)
            throws SecurityServiceException {
        try {
            RegionalSettings regionalSettings = commandInvoker.invoke(new GetRegionalSettings(DEFAULT_TO_LOCALE));
            ViewUserData userData = getUser();

            RequestSecurityCode command = new RequestSecurityCode(vinStr,
                    partNumber,
                    frontEndPartNumber,
                    sisda,
                    userData.getId(),
                    userData.getUserType().toFdspType(),
                    regionalSettings.getLanguage().getLanguageCode(),
                    regionalSettings.getCountry().getThreeCharacterCode());

            command.setSecurityRequestType("FIMCO-1");
            command.setModuleAddress(moduleAddress);
            SecurityResponse securityCode = commandInvoker.invoke(command);

            command.setUserID(null);
            LOG.debug(SECURITY_CODE_REQ_LOG, command);

            return new FimcoResponse(convertIncode(securityCode.getIncode()),
                    securityCode.getMessage(),
                    securityCode.getType());
        } catch (FdrsRuntimeException | IllegalArgumentException | DecoderException e) {
            throw getSecurityServiceException(e);
        }
    }

    /**
     * Chooses one of three key sources. JMC vehicles, identified from the VIN, use the JMC key
     * command. Other vehicles use the helper's offline calculation when the offline application
     * runs and the level needs no online request. Everything else goes to the online request.
     */
    @Override
    public KeyFromSeedResponse keyFromSeedRequest(final String vinStr,
                                                  final String moduleAddress,
                                                  final String sisda,
                                                  final String securityLevel,
                                                  final String seed)
            throws SecurityServiceException {
        final Vin vin = new Vin(vinStr);

        // The manufacturer check comes first, so JMC vehicles never consult the helper's offline
        // state.
        final VehicleManufacturer vehicleManufacturer = VehicleManufacturer.fromVin(vin, true);
        if (VehicleManufacturer.JMC.equals(vehicleManufacturer)) {
            return obtainJMCVehicleSecurityKey(moduleAddress, securityLevel, seed);
        } else if (securityServiceHelperFactory.get().isOfflineApplicationRunning() // If the offline application is running AND
                // the security level does not require an online key request,
                // then use the offline app to calculate the key code to send to the module
                   && !securityServiceHelperFactory.get().isOnlineKeyRequestForSecurityLevel(securityLevel)) {
            LOG.debug("Calculating security code, with parameters: moduleAddress={}, securityLevel={}, seed={}",
                    moduleAddress,
                    securityLevel,
                    seed);
            return securityServiceHelperFactory.get().doOfflineKeyCalculation(moduleAddress, securityLevel, seed);
        }

        // Reached when the offline application is not running or the level demands an online key;
        // the fixed-bytes override is null when the helper has none.
        return onlineKeyFromSeedRequest(vinStr, moduleAddress, sisda, securityLevel, seed, getFixedBytesOverride(moduleAddress,
                securityLevel));
    }

    /**
     * Fetches the raw TRID reply for the VIN and keeps only the text of elements named TRID_DATA
     * followed by digits.
     */
    @Override
    public TRIDResponse tridRequest(final String vin, final String moduleAddress, final String securityLevel)
            throws SecurityServiceException {
        try {
            LOG.info("Retrieving TRID Request");
            String tridResponse = commandInvoker.invoke(new RequestTrid(vin));
            LOG.info("Received TRID Response");
            // matches needs the whole local name to fit, so TRID_DATA without digits is skipped;
            // for example, <TRID_DATA1>AB:CD</TRID_DATA1><TRID_DATA2>EF</TRID_DATA2> yields
            // "ABCDEF".
            tridResponse = parseRawResponse(tridResponse, "^TRID_DATA[0-9]+");
            return new TRIDResponse(tridResponse);
        } catch (VehicleSecurityClientException | IOException e) {
            throw getSecurityServiceException(e);
        }
    }

    /**
     * Same steps as tridRequest, but with the RDU command and elements named RDUID_DATA followed
     * by digits.
     */
    @Override
    public RDUResponse rduRequest(final String vin, final String moduleAddress, final String securityLevel)
            throws SecurityServiceException {
        try {
            LOG.info("Retrieving RDU Request");
            String rduResponse = commandInvoker.invoke(new RequestRdu(vin));
            LOG.info("Received RDU Response");
            rduResponse = parseRawResponse(rduResponse, "^RDUID_DATA[0-9]+");
            return new RDUResponse(rduResponse);
        } catch (VehicleSecurityClientException | IOException e) {
            throw getSecurityServiceException(e);
        }
    }

    /**
     * Concatenates, in document order and with every colon removed, the text of each start element
     * whose local name fully matches tagPattern; if nothing matches, the result is an empty
     * string.
     */
    private String parseRawResponse(final String rawResponse, final String tagPattern) throws IOException {
        final StringBuilder responseValueBuilder = new StringBuilder();
        try {
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            // DTD support and external entities are switched off before the reader is created, so
            // declarations in the reply are not processed.
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLEventReader xmlEventReader = inputFactory.createXMLEventReader(new StringReader(rawResponse));

            while (xmlEventReader.hasNext()) {

                // The cast is needed because the event reader's iterator-style next() returns
                // Object.
                XMLEvent xmlEvent = (XMLEvent) xmlEventReader.next();
                if (xmlEvent.getEventType() == XMLEvent.START_ELEMENT) {
                    StartElement startElement = xmlEvent.asStartElement();
                    QName startElementName = startElement.getName();
                    if (startElementName != null && startElementName.getLocalPart().matches(tagPattern)) {
                        // getElementText reads up to the matching end tag and throws
                        // XMLStreamException if the element holds child elements, which surfaces
                        // as IOException.
                        responseValueBuilder.append(xmlEventReader.getElementText().replace(":", ""));
                    }
                }
            }
        } catch (XMLStreamException e) {
            throw new IOException("Error parsing response", e);
        }
        return responseValueBuilder.toString();
    }

    /**
     * Builds a security-level request from the user, the locale, the VIN, the module, the sisda,
     * the level, the seed and the optional override; the response status is set to "OK" whenever
     * the invoke returns.
     */
    private KeyFromSeedResponse onlineKeyFromSeedRequest(final String vinStr,
                                                         final String moduleAddress,
                                                         final String sisda,
                                                         final String securityLevel,
                                                         final String seed,
                                                         final String fixedBytesOverride)
            throws SecurityServiceException {
        KeyFromSeedResponse response;
        try {
            RegionalSettings regionalSettings = commandInvoker.invoke(new GetRegionalSettings(DEFAULT_TO_LOCALE));

            ViewUserData userData = getUser();

            RequestSecurityLevel command = new RequestSecurityLevel(userData.getId(),
                    userData.getUserType().toFdspType(),
                    regionalSettings.getLanguage().getLanguageCode(),
                    regionalSettings.getCountry().getThreeCharacterCode(),
                    vinStr,
                    moduleAddress,
                    sisda,
                    securityLevel,
                    seed,
                    fixedBytesOverride);

            // Here the command is logged before it is sent, and the user ID is not cleared first.
            LOG.debug(SECURITY_CODE_REQ_LOG, command);

            SecurityLevelResponse securityLevelResponse = commandInvoker.invoke(command);
            response = new KeyFromSeedResponse(securityLevelResponse.getKey(), securityLevelResponse.getMessage(), "OK");
        } catch (FdrsRuntimeException e) {
            throw getSecurityServiceException(e);
        }
        return response;
    }

    private KeyFromSeedResponse obtainJMCVehicleSecurityKey(final String moduleAddress,
                                                            final String securityLevel,
                                                            final String seedDataStr) throws SecurityServiceException {
        KeyFromSeedResponse jmcSecurityKey;
        try {
            LOG.debug("Obtaining security key for JMC vehicle for moduleAddress={}, securityLevel={}, seed={}",
                    moduleAddress,
                    securityLevel,
                    seedDataStr);
            // The seed is parsed as hex into a long and narrowed to 32 bits, so "FFFFFFFF" becomes
            // -1, which is then sent as decimal text.
            int seedData = (int) Long.parseLong(seedDataStr, 16);

            // The hex module address becomes the logical address used to look up this module's
            // security bytes.
            long logicalAddress = Long.parseLong(moduleAddress, 16);
            byte[] securityBytes = getSecurityBytes(logicalAddress, securityLevel);

            // The first eight security bytes are read as UTF-8 hex digits; for example, the bytes
            // of "0000ABCD" give 43981, which is sent as decimal text.
            int fixedData = (int) Long.parseLong(new String(getJMCFixedBytes(securityBytes), "UTF-8"), 16);

            LOG.info("Retrieving JMC Security Code");
            String response =
                    commandInvoker.invoke(new RequestJMCVehicleSecurityKey(String.valueOf(seedData), String.valueOf(fixedData)));
            LOG.info("Received JMC Security Code");

            // The reply must be decimal text; it is narrowed to 32 bits and printed as eight
            // lowercase hex digits, so "255" gives "000000ff" and "-1" gives "ffffffff".
            String key = String.format("%08x", (int) Long.parseLong(response));
            jmcSecurityKey = new KeyFromSeedResponse(key, "JMC Security Key", "OK");
        } catch (NumberFormatException | VehicleSecurityClientException | UnsupportedEncodingException e) {
            throw getSecurityServiceException(e);
        }
        return jmcSecurityKey;
    }

    /**
     * Copies the first eight bytes; securityBytes must hold at least eight, or arraycopy throws
     * IndexOutOfBoundsException.
     */
    private byte[] getJMCFixedBytes(final byte[] securityBytes) {
        byte[] fixedBytes = new byte[8];
        System.arraycopy(securityBytes, 0, fixedBytes, 0, 8);
        return fixedBytes;
    }

    /**
     * Public pass-through to the current helper, which is also used by the JMC path above.
     */
    public byte[] getSecurityBytes(final long logicalAddress, final String securityLevel) throws SecurityServiceException {
        return securityServiceHelperFactory.get().getSecurityBytes(logicalAddress, securityLevel);
    }

    private ViewUserData getUser() throws UserServiceException {
        return commandInvoker.invoke(new GetUser());
    }

    /**
     * Hex.decodeHex throws DecoderException for odd-length or non-hex input, which the calling
     * request methods convert.
     */
    private List<Byte> convertIncode(final String base16mode) throws DecoderException {
        // FDSP will send the INCODE in Base16 Mode, therefore we need to convert it to a byte array.
        return Arrays.asList(ArrayUtils.toObject(Hex.decodeHex(base16mode.toCharArray())));
    }

    /**
     * Logs the cause and returns, rather than throws, the wrapper, so callers write throw; every
     * failure gets the same message.
     */
    private SecurityServiceException getSecurityServiceException(final Exception e) {
        String message = "Unable to request security code using FDSP web service.";

        LOG.error(message, e);

        return new SecurityServiceException(message, e);
    }

    @Override
    public String getKeyCode(final String mappingCode, final String value) throws SecurityServiceException {
        String keyCode;
        try {
            LOG.info("Retrieving Key Code Request");

            KeyCodeMappingCodeType keyCodeMappingCodeType = KeyCodeMappingCodeType.valueOf(value);
            keyCode = commandInvoker.invoke(new RequestKeyCode(keyCodeMappingCodeType.getFdspName(), mappingCode));
            // A null reply is logged and turned into an empty string instead of an exception.
            if (keyCode == null) {
                LOG.error("Failed to retrieve key code from FDSP.");
                return "";
            }

            LOG.info("Received Key Code Response");
        } catch (VehicleSecurityClientException e) {
            throw getSecurityServiceException(e);
        }

        return keyCode;
    }

    /**
     * Returns null when the helper's override is null or empty, so the online request carries no
     * override; otherwise it returns the bytes rendered as text by ByteCollection.
     */
    private String getFixedBytesOverride(final String moduleAddress, final String securityLevel) {
        final byte[] fixedBytesOverride = securityServiceHelperFactory.get().getFixedBytesOverride(moduleAddress, securityLevel);

        if (ArrayUtils.isEmpty(fixedBytesOverride)) {
            return null;
        }

        return ByteCollection.createWrap(fixedBytesOverride).toString(true, null, null, null);
    }
}
