package unnamed;

/** Represents the type of chaining required to open a SFTP channel */
public enum SudoMode {

	/** Directly connect to the SFTP server. */
	NONE,

	/** Use <code>sudo</code> and then start the SFTP server. */
	SUDO,

	/** Use <code>sudo su</code> and then start the SFTP server. */
	SUDO_SU;
}
