package unnamed;

import com.jcraft.jsch.JSch;
import com.tortaria.logmx.LogMXMain;

/**
 * Utility classes for working with the JCraft SSH library.
 */
public abstract class SshUtils {

   private static boolean loggerInstalled = false;


   /**
    * Generates the list of SSH authentication methods.
    *
    * This string depends on whether a private key file is used.
    *
    * @param publicKeyUsed If true, add public key authentication.
    * @return Authentication methods string
    */
   public static final String authMethods(final boolean publicKeyUsed) {

      StringBuilder string = new StringBuilder(40);

      // Add authentication methods (order is important)
      if (publicKeyUsed) {
         string.append("publickey,");
      }
      string.append("keyboard-interactive,password");

      return string.toString();
   }


   /**
    * Install a logger for the JCraft SSH library.
    */
   public static final void installJschLogger() {

      if (!loggerInstalled && LogMXMain.getInstance().hasLoggingConfig()) {
         JSch.setLogger(new SshLogger());
         loggerInstalled = true;
      }
   }
}
