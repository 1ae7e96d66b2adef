package unnamed;

import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;
import com.tortaria.logmx.CommandLine;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.util.DialogUtils;

import javax.swing.JOptionPane;

/**
 * Implement necessary function for logging in to SSH as well as various config data
 */
public final class SshUserInfo implements UIKeyboardInteractive, UserInfo {

    private final String user;
    private final String host;
    private final String connectionName;
    private final Class<? extends LogFileManager> managerClass;
    private String password = null;
    private boolean savePassword = false;
    private String passphrase = null;
    private boolean savePassphrase = false;


    /**
     * Class constructor.
     *
     * @param user User name to use on remote host
     * @param host Host to connect to
     * @param connectionName Name of the connection 
     * @param managerClass Type of manager to use (Used to display the appropriate information in dialogs)
     */
    public SshUserInfo(String user, String host, String connectionName, Class<? extends LogFileManager> managerClass) {
        this.user = user;
        this.host = host;
        this.connectionName = connectionName;
        this.managerClass = managerClass;
    }


    /**
     * Retrieve (decrypt) the password.
     *
     * @return Decrypted password
     */
    @Override
    public String getPassword() {
       try {
          return new String(PasswordCipher.decrypt(password));
          
       } catch (Exception e) {
          throw new RuntimeException("Unable to decrypt password", e);
       }
    }


    /**
     * Display a prompt and get 'yes' or 'no' response.
     *
     * @param prompt Prompt parameter from JSch library
     * @return 'True' if the answer is 'yes', false otherwise
     */
    @Override
    public boolean promptYesNo(String prompt) {
       int answer;
       
       answer = DialogUtils.askQuestion(prompt, MainWindow.getInstance());

       return answer == JOptionPane.YES_OPTION;
    }


    /**
     * Retrieve (decrypt) the passphrase.
     *
     * @return Decrypted passphrase
     */
    @Override
    public String getPassphrase() {
       try {
          return new String(PasswordCipher.decrypt(passphrase));
          
       } catch (Exception e) {
          throw new RuntimeException("Unable to decrypt passphrase", e);
       }
    }


    /**
     * Retrieve passphrase
     *
     * @param prompt Prompt message from JSch library
     * @return 'True' if a passphrase is available, false if the choice was canceled
     */
    @Override
    public boolean promptPassphrase(String prompt) {

       if (passphrase == null) { // Check if passphrase is already in "Saved Accounts"
          
          SshTarget udh = null;
          udh = CommandLine.findStoredPassword(host, user, connectionName);
          
          final String password = (udh == null ? null : udh.getAccount());
          final char[] userPassword = udh == null ? null : (udh.getPassword() == null ? null : udh.getPassword().toCharArray());

          final ConnectionInfo info;
          
          if (password == null) { // Asking for password

             final PasswordDialog dlg = new PasswordDialog(host, user, connectionName, "private key passphrase");
             
             info = new ConnectionInfo(host, user, connectionName, userPassword, true, dlg.askPassword(), dlg.isRemembered());
          } else {
             
             info = new ConnectionInfo(host, user, connectionName, userPassword, true, password, false);
          }

          this.passphrase = info.getKeyPath();
          this.savePassphrase = info.remember;

          if (this.passphrase != null) { // Passphrase chosen
             return true;
          } else { // Choice canceled
             return false;
          }
       } else {
          return true;
       }
    }


    /**
     * Save password and passphrase if they are to be remembered
     */
    public void saveCredentials() {

        if (savePassword) {
            CommandLine.storePassword(host, user, connectionName, password.toCharArray(), true);
        }
        
        if (savePassphrase) {
            final SshTarget account = CommandLine.findStoredPassword(host, user, connectionName);
            
            if (account == null){
                throw new RuntimeException("No user account found for saving passphrase");
            } else {
                account.setAccount(this.passphrase);
            }
        }
    }
    
    
    /**
     * Validate password or ask for password
     */
    private boolean ensurePassword() {
        
        if (password == null) {
            final ConnectionInfo info;
            
            info = CommandLine.createCredentials(host, user, connectionName, managerClass);
            
            if (info.getPassword() != null) {
                this.password = new String(info.getPassword());
            }
            this.savePassword = info.remember;
            
            if (this.password != null) { // Password chosen
                return true;
            } else { // Choice canceled
                return false;
            }
        } else {
            return true;
        }
    }
   

    /**
     * Retrieve password, will ask for password if empty
     *
     * @param prompt Prompt message from JSch library
     * @return 'True' if a password is available, false if the choice was canceled
     */
    @Override
    public boolean promptPassword(String prompt) {
        return ensurePassword();
    }


    /**
     * Does nothing since we already show message on password entry
     * 
     * @param message A message that need to be displayed for the user
     */
    @Override
    public void showMessage(String message) {
    }

    /**
     * Return password this method is called upon keyboard-interactive.
     *
     * @param username User name to use on remote host
     * @param instruction Instruction message from JSch library
     * @param destination Destination to connect to
     * @param prompts Prompt message from JSch library
     * @param echo Echo flag of each prompt (only a non-echoed single prompt is answered)
     * @return String array containing the password on success, null otherwise
     */
    @Override
    public String[] promptKeyboardInteractive(String username, String instruction, String destination, String[] prompts, boolean[] echo) {

       if (prompts.length != 1 || echo[0]) {
          return null;
       }
       
       if (password == null && !ensurePassword()) {
          return null;
       }
       
       try {
          return new String[]{ new String(PasswordCipher.decrypt(password)) };
          
       } catch (Exception e) {
          throw new RuntimeException("Unable to decrypt password", e);
       }
    }
}
