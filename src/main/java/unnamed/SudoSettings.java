package unnamed;

/** Helper class to encapsulate chained sftp + sudo/su settings (for Unix only) */
public final class SudoSettings {

    public SudoMode mode = SudoMode.NONE;
    public String user = null;
    public boolean askPassword = false;
    public boolean loginShell = false;
}
