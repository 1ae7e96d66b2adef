package unnamed;

/** Encapsulation class to easily pass all required parameters in the chained sftp > sudo > sftp-server command line */
final class SudoCommand {
    String command = null;
    String password = null;
}
