package com.melbevan.otx.services.security;

import com.melbevan.otx.services.security.command.FimcoResponse;
import com.melbevan.otx.services.security.command.GSevinResponse;
import com.melbevan.otx.services.security.command.KeyFromSeedResponse;
import com.melbevan.otx.services.security.command.RDUResponse;
import com.melbevan.otx.services.security.command.TRIDResponse;
import com.melbevan.otx.services.security.exception.SecurityServiceException;

/**
 * Security codes and keys for vehicle modules.
 */
public interface SecurityService {

    /**
     * A GSEVIN security code for an access reason.
     */
    GSevinResponse gSevinRequest(String vinStr, String sisda, int accessReason, String partNumber,
            String softwareVersionNumber, String errorControl) throws SecurityServiceException;

    /**
     * A FIMCO-1 security code for a module.
     */
    FimcoResponse fimcoRequest(String vinStr, String moduleAddress, String sisda, String partNumber,
            String frontEndPartNumber) throws SecurityServiceException;

    /**
     * The key to a module's seed at a security level.
     */
    KeyFromSeedResponse keyFromSeedRequest(String vinStr, String moduleAddress, String sisda, String securityLevel,
            String seed) throws SecurityServiceException;

    /**
     * A vehicle's TRID.
     */
    TRIDResponse tridRequest(String vin, String moduleAddress, String securityLevel) throws SecurityServiceException;

    /**
     * A vehicle's RDU id.
     */
    RDUResponse rduRequest(String vin, String moduleAddress, String securityLevel) throws SecurityServiceException;

    /**
     * The key code for a mapping code, value naming its type; "" when there is none.
     */
    String getKeyCode(String mappingCode, String value) throws SecurityServiceException;
}
