/*
 * Implements ModuleSecurity on top of the library binding passed to the constructor. The field is
 * final, so each instance stays tied to a single binding.
 */
package com.melbevan.otx.services.security.dflt.module;

import com.melbevan.otx.services.security.ModuleSecurity;
import com.melbevan.otx.services.security.dflt.module.dll.SecurityDLLImpl;

/**
 * ModuleSecurity on the modules' security library.
 */
public class ModuleSecurityImpl implements ModuleSecurity {

    private final SecurityDLLImpl securityDLL;

    public ModuleSecurityImpl(final SecurityDLLImpl securityDLL) {
        this.securityDLL = securityDLL;
    }
}
