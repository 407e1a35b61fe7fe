package com.melbevan.otx.services.security;

/**
 * Service of the security library of vehicle modules.
 */
public interface ModuleSecurity {
}
