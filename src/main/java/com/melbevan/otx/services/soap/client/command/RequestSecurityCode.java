/*
 * Eight values are fixed when the command is built, and the rest are set afterwards. The user ID
 * can be replaced, while the request type, access reason, error control and module address stay
 * null until their setters run. A caller builds the command, sets the fields its code type uses,
 * then passes it to the invoker, whose receiver answers with a SecurityResponse. The object is
 * mutable, so it should not be changed after it has been handed over.
 */
package com.melbevan.otx.services.soap.client.command;

import com.melbevan.otx.command.Command;

/**
 * Asks the FDSP web service for a security code: GSEVIN, which carries the access reason and
 * error control, or FIMCO-1, which carries the module address.
 */
public class RequestSecurityCode implements Command<SecurityResponse> {

    private final String vin;
    private final String partNumber;
    private final String softwareVersionNumber;
    private final String sisda;
    /**
     * Not final, unlike the other constructor values, because setUserID can replace it after
     * construction.
     */
    private String userID;
    private final String userType;
    private final String languageCode;
    private final String countryCode;
    /**
     * Null until set. The receiver sees every unset field as null, so the type and the fields it
     * needs must be set before invoking.
     */
    private String securityRequestType;
    /**
     * Kept as text here, while SecurityService.gSevinRequest takes the access reason as an int.
     */
    private String accessReason;
    private String errorControl;
    private String moduleAddress;

    public RequestSecurityCode(final String vin,
                               final String partNumber,
                               final String softwareVersionNumber,
                               final String sisda,
                               final String userId,
                               final String userType,
                               final String languageCode,
                               final String countryCode) {
        this.vin = vin;
        this.partNumber = partNumber;
        this.softwareVersionNumber = softwareVersionNumber;
        this.sisda = sisda;
        // The parameter userId is stored in userID, which getUserID and setUserID also use.
        this.userID = userId;
        this.userType = userType;
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    public String getVin() {
        return vin;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getSoftwareVersionNumber() {
        return softwareVersionNumber;
    }

    public String getSisda() {
        return sisda;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(final String userID) {
        this.userID = userID;
    }

    public String getUserType() {
        return userType;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getSecurityRequestType() {
        return securityRequestType;
    }

    public void setSecurityRequestType(final String securityRequestType) {
        this.securityRequestType = securityRequestType;
    }

    public String getAccessReason() {
        return accessReason;
    }

    public void setAccessReason(final String accessReason) {
        this.accessReason = accessReason;
    }

    public String getErrorControl() {
        return errorControl;
    }

    public void setErrorControl(final String errorControl) {
        this.errorControl = errorControl;
    }

    public String getModuleAddress() {
        return moduleAddress;
    }

    public void setModuleAddress(final String moduleAddress) {
        this.moduleAddress = moduleAddress;
    }

    @Override
    public String toString() {
        // Lists all twelve fields as they are, including sisda and the user ID. Unset fields print
        // as "null".
        return "RequestSecurityCode [vin=" + vin + ", partNumber=" + partNumber
                + ", softwareVersionNumber=" + softwareVersionNumber + ", sisda=" + sisda + ", userID=" + userID
                + ", userType=" + userType + ", languageCode=" + languageCode + ", countryCode=" + countryCode
                + ", securityRequestType=" + securityRequestType + ", accessReason=" + accessReason
                + ", errorControl=" + errorControl + ", moduleAddress=" + moduleAddress + "]";
    }
}
