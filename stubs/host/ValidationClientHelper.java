/*
 * Stand-in for the validation client's SecurityServiceHelper, a bundle of the platform that can't
 * be had here. Its offline application always runs and calculates the keys of odd security levels;
 * even levels go online with fixed bytes made from the module address.
 */
package host;

import com.melbevan.otx.command.invoker.CommandInvoker;
import com.melbevan.otx.services.security.command.GetSecurityBytes;
import com.melbevan.otx.services.security.command.KeyFromSeedResponse;
import com.melbevan.otx.services.security.exception.SecurityServiceException;
import com.melbevan.otx.services.security.helper.SecurityServiceHelper;

import java.nio.ByteBuffer;

public class ValidationClientHelper implements SecurityServiceHelper {

    private final CommandInvoker commandInvoker;

    public ValidationClientHelper(final CommandInvoker commandInvoker) {
        this.commandInvoker = commandInvoker;
    }

    /**
     * The security bytes as the platform gives them.
     */
    @Override
    public byte[] getSecurityBytes(final long logicalAddress, final String securityLevel) {
        return commandInvoker.invoke(new GetSecurityBytes(logicalAddress, securityLevel));
    }

    /**
     * The hex module address as a four-byte big-endian number, so "7E0" gives 00 00 07 E0.
     */
    @Override
    public byte[] getFixedBytesOverride(final String moduleAddress, final String securityLevel) {
        return ByteBuffer.allocate(4).putInt(Integer.parseInt(moduleAddress, 16)).array();
    }

    @Override
    public boolean isOfflineApplicationRunning() {
        return true;
    }

    /**
     * Even levels can't be calculated offline.
     */
    @Override
    public boolean isOnlineKeyRequestForSecurityLevel(final String securityLevel) {
        return Integer.parseInt(securityLevel) % 2 == 0;
    }

    /**
     * The hex seed XOR the hex module address, as eight uppercase hex digits.
     */
    @Override
    public KeyFromSeedResponse doOfflineKeyCalculation(final String moduleAddress, final String securityLevel,
            final String seed) throws SecurityServiceException {
        try {
            int key = Integer.parseUnsignedInt(seed, 16) ^ Integer.parseInt(moduleAddress, 16);
            return new KeyFromSeedResponse(String.format("%08X", key), "Offline key", "OK");
        } catch (NumberFormatException e) {
            throw new SecurityServiceException("Unable to calculate the key offline", e);
        }
    }
}
