package com.melbevan.otx.services.security.dll;

/**
 * Service of the security library of JMC vehicles.
 */
public interface JmcSecurityDLL {
}
