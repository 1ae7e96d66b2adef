/*
 * Contract for an account text field that can also show which secrets are saved for the account.
 */
package unnamed;

public interface SecretEditor {

    void setSecretInfo(boolean passwordSaved, boolean privateKeySaved, boolean passphraseProtected);
    String getText();
	void setText(String accountName);

}
