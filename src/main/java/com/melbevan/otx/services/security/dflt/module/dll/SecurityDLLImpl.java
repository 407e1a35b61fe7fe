package com.melbevan.otx.services.security.dflt.module.dll;

/**
 * Binding of the modules' native security library.
 */
public class SecurityDLLImpl {
}
