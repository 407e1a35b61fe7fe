package com.melbevan.otx.services.security.dflt.module.dll;

import com.melbevan.otx.services.security.dll.JmcSecurityDLL;

/**
 * Binding of the native security library of JMC vehicles.
 */
public class JmcSecurityDLLImpl implements JmcSecurityDLL {
}
