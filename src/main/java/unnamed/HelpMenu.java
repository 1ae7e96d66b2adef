/*
 * Builds the main window's Help menu from actions created as field initializers. Each action holds
 * this menu as its owner, so it can reach the menu's menuAction. The three social actions go into
 * the socialMenu submenu, which is backed by socialAction, while the other items sit directly in
 * the menu, grouped by separators. populate is empty, so nothing here updates the actions for the
 * current tab.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import com.tortaria.logmx.util.gui.AbstractLogMenu;

/**
 * The MainWindow's Help menu.
 */
public final class HelpMenu extends AbstractLogMenu {
    /**
     * About dialog action
     */
    private MenuAction aboutAction = new HelpAboutAction(this, ResourceKeys.ABOUT, "About...", "about");
    /**
     * First use tips action
     */
    private MenuAction firstUseTipsAction = new FirstUseTipsAction(this, ResourceKeys.FIRST_USE_TIPS, "First use tips...",
        "info", "Show first use tips", KeyStroke
            .getKeyStroke(KeyEvent.VK_F1, 0));
    /**
     * Check updates action
     */
    private MenuAction checkUpdatesAction = new CheckUpdatesAction(this, ResourceKeys.CHECK_UPDATES, "Check for updates",
        "check_update");
    /**
     * Bug report action
     */
    private MenuAction bugReportAction = new BugReportAction(this, ResourceKeys.BUG_REPORT, "Report bug or enhancement...",
        "bug_and_enhancement");

    /**
     * Typed ActionType.MENU and used only to supply the name and icons of socialMenu;
     * SocialMenuAction hands back socialMenu as its popup owner.
     */
    private MenuAction socialAction = new SocialMenuAction(this, ResourceKeys.SOCIAL, "Like us / Follow us",
        "social", "Like/+1 LogMX on Facebook/Google+, Follow LogMX on Twitter",
        null, ActionType.MENU);
    private MenuAction facebookAction = new FacebookAction(this, ResourceKeys.FACEBOOK, "Like us on Facebook",
        "social_fb");
    private MenuAction twitterAction = new TwitterAction(this, ResourceKeys.TWITTER, "Follow us on Twitter",
        "social_twitter");
    private MenuAction googlePlusAction = new GooglePlusAction(this, ResourceKeys.GOOGLE_PLUS, "+1 us on Google+",
        "social_gplus");

    private IconChangeMenuItem aboutMenuItem;

    private IconChangeMenuItem firstUseTipsMenuItem;

    private IconChangeMenuItem checkUpdatesMenuItem;

    private IconChangeMenuItem bugReportMenuItem;

    private IconChangeMenuItem facebookMenuItem;
    private IconChangeMenuItem twitterMenuItem;
    private IconChangeMenuItem googlePlusMenuItem;
    /**
     * Declared after the actions because field initializers run in textual order; moved above
     * socialAction, it would read a null field.
     */
    IconChangeMenu socialMenu = new IconChangeMenu(socialAction.getName(), socialAction
        .getSmallIcon(), socialAction.getIcon());

    /**
     * Constructor
     * 
     * @param owner the main window
     */
    public HelpMenu(final MainWindow owner) {
        // All field initializers, including the actions and socialMenu, have run by the time the
        // statements below execute, right after this call.
        super("Help", KeyEvent.VK_H, owner);
        aboutMenuItem = createMenuItem(aboutAction, KeyEvent.VK_A);
        firstUseTipsMenuItem = createMenuItem(firstUseTipsAction, 't');
        checkUpdatesMenuItem = createMenuItem(checkUpdatesAction, KeyEvent.VK_C);
        bugReportMenuItem = createMenuItem(bugReportAction, KeyEvent.VK_R);
        facebookMenuItem = createMenuItem(facebookAction, KeyEvent.VK_F);
        twitterMenuItem = createMenuItem(twitterAction, KeyEvent.VK_T);
        googlePlusMenuItem = createMenuItem(googlePlusAction, KeyEvent.VK_G);
        // The social items go only into the submenu, so the Help menu shows them as one entry.
        socialMenu.add(facebookMenuItem);
        socialMenu.add(twitterMenuItem);
        socialMenu.add(googlePlusMenuItem);

        // Display order is updates and bug report, then the social submenu, then tips and About,
        // split by separators.
        add(checkUpdatesMenuItem);
        add(bugReportMenuItem);
        addSeparator();
        add(socialMenu);
        addSeparator();
        add(firstUseTipsMenuItem);
        add(aboutMenuItem);
    }

    /**
     * Nothing to update in this menu.
     */
    @Override
    public final void populate() {
    }

}
