package unnamed;

/**
 * Enumeration of the defined types for menu actions.
 */
public enum ActionType {
    
    /**
     * A single action.
     */
    SIMPLE,

    /**
     * A one-switch action (2 states: on/off).
     */
    BISTATE,

    /**
     * An action that opens a sub-menu.
     */
    MENU
}
