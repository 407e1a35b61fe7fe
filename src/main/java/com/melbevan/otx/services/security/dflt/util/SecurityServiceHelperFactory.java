/*
 * A single-method supplier. Each get may return a different helper, so a helper kept from an
 * earlier call can be out of date.
 */
package com.melbevan.otx.services.security.dflt.util;

import com.melbevan.otx.services.security.helper.SecurityServiceHelper;

/**
 * Hands out the SecurityServiceHelper that the security service uses at the moment.
 */
public interface SecurityServiceHelperFactory {

    SecurityServiceHelper get();
}
