/*
 * Binds the system C library through JNA with JmcScCallFunctionMapper, both by looking up a single
 * name and by passing the mapper to Native.load as OPTION_FUNCTION_MAPPER. strlen("abc") returning
 * 3 shows that the name the mapper chose resolves to a working function.
 */
package com.melbevan.otx.services.security.dflt.module.dll;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class JmcScCallFunctionMapperTest {

    /**
     * The C library, bound through the mapper.
     */
    public interface CLibrary extends Library {
        int strlen(String text);
    }

    @Test
    void methodsTakeTheStandardStdcallName() throws Exception {
        JmcScCallFunctionMapper mapper = new JmcScCallFunctionMapper();

        // The C library exports no "strlen@8", so the stdcall mapping keeps the plain name.
        NativeLibrary library = NativeLibrary.getInstance("c");
        assertEquals("strlen", mapper.getFunctionName(library, CLibrary.class.getMethod("strlen", String.class)));

        CLibrary c = Native.load("c", CLibrary.class, Collections.singletonMap(Library.OPTION_FUNCTION_MAPPER, mapper));
        assertEquals(3, c.strlen("abc"));
    }
}
