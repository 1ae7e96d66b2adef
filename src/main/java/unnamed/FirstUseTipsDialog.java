/*
 * Shows a modal two-page tips dialog in which each page pairs an HTML instruction with an image
 * label animated by AnimatedIconLabel. The pages sit in a CardLayout under the names "0" and "1".
 * showPage switches the card, updates the title counter and the Back/Next buttons, starts the
 * shown page's animation and stops the other. Back and Next step one page from the page field, a
 * task queued with invokeLater shows the first page, and closing the window stops both animations.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import com.tortaria.logmx.util.gui.AnimatedIconLabel;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Modal dialog showing the first use tips, one tip per page.
 */
public final class FirstUseTipsDialog extends JDialog
    {
    private JLabel titleLabel = new JLabel();

    private JLabel firstTipLabel = new JLabel();
    private JLabel secondTipLabel = new JLabel();

    private JButton backButton = null;
    private JButton nextButton = null;

    private JPanel cardPanel = null;
    private CardLayout cardLayout = null;

    /**
     * Index of the shown card, 0 or 1; BackAction and NextAction read it to work out the target
     * page.
     */
    int page = 0;


    private static final Icon packIcon0 = new ImageIcon( UiHelper.picPath( "ss_pack_select0.png" ) );
    private static final Icon packIcon1 = new ImageIcon( UiHelper.picPath( "ss_pack_select1.png" ) );
    private static final Icon packIcon2 = new ImageIcon( UiHelper.picPath( "ss_pack_select2.png" ) );

    private static final Icon headerIcon = new ImageIcon( UiHelper.picPath( "help_wizard_top_icon.png" ) );

    /**
     * The first image is listed twice, so it takes two of the four frames in the first tip's
     * animation.
     */
    private static final Icon[] packIcons = new Icon[] { packIcon0, packIcon0, packIcon1, packIcon2 };

    private static final Icon levelIcon0 = new ImageIcon( UiHelper.picPath( "ss_levels_0.png" ) );
    private static final Icon levelIcon1 = new ImageIcon( UiHelper.picPath( "ss_levels_1.png" ) );
    private static final Icon levelIcon2 = new ImageIcon( UiHelper.picPath( "ss_levels_2.png" ) );
    private static final Icon levelIcon3 = new ImageIcon( UiHelper.picPath( "ss_levels_3.png" ) );
    private static final Icon levelIcon4 = new ImageIcon( UiHelper.picPath( "ss_levels_4.png" ) );

    /**
     * Five frames for the second tip's animation, one per image.
     */
    private static final Icon[] levelIcons = new Icon[] { levelIcon0, levelIcon1, levelIcon2, levelIcon3, levelIcon4 };

    /**
     * Package-visible so TipsWindowListener can stop the animations when the window closes.
     */
    AnimatedIconLabel packSelector = null;
    AnimatedIconLabel levelSelector = null;


    public FirstUseTipsDialog( MainWindow parentFrame )
        {
        super( parentFrame, "First use tips", true );

        JPanel topPanel = new JPanel( new BorderLayout() ); // a white band at the top with the title and an icon
        JPanel pnlCtl = new JPanel( new FlowLayout( FlowLayout.RIGHT, 10, 5 ) ); // a panel for the navigation and Close buttons

        topPanel.setBackground( Color.WHITE );
        topPanel.setOpaque( true );
        topPanel.setBorder( new CompoundBorder( GuiUtils.bottomBorder(), new EmptyBorder( 0, 8, 0, 0 ) ) );

        // Add the title and the icon to the top panel
        JLabel helpWizIcon = new JLabel( headerIcon );
        titleLabel.setFont( titleLabel.getFont().deriveFont( Font.BOLD, 13.0f ) );
        topPanel.add( titleLabel, BorderLayout.WEST );
        topPanel.add( helpWizIcon, BorderLayout.EAST );


        // First tip panel
        firstTipLabel.setBorder( new LineBorder( getBackground().darker(), 1 ) );
        packSelector = new AnimatedIconLabel( firstTipLabel, packIcons, 200, packIcon0, 1500 );

        String tipSteps = "In the left tree, click on a log emitter or package "
        // @formatter:off
        + " to show or hide its log entries:"; 
        // @formatter:on

        JEditorPane tipLabel = GuiUtils.createHtmlPane( tipSteps, false );
        tipLabel.setBorder( new EmptyBorder( 5, 8, 3, 3 ) );

        JPanel firstTipPanel = new JPanel( new BorderLayout() );
        JPanel firstTipImgPanel = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
        firstTipPanel.add( firstTipImgPanel, BorderLayout.CENTER );
        firstTipPanel.add( tipLabel, BorderLayout.NORTH );
        firstTipImgPanel.add( firstTipLabel );


        // Second tip panel
        secondTipLabel.setBorder( new LineBorder( getBackground().darker(), 1 ) );
        levelSelector = new AnimatedIconLabel( secondTipLabel, levelIcons, 500, levelIcon0, 2000 );

        tipSteps = "In the left bottom corner, choose the log levels you want to display, using the mouse wheel or by clicking on them:";

        tipLabel = GuiUtils.createHtmlPane( tipSteps, false );
        tipLabel.setBorder( new EmptyBorder( 5, 8, 3, 3 ) );

        JPanel secondTipPanel = new JPanel( new BorderLayout() );
        JPanel secondTipImgPanel = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
        secondTipPanel.add( secondTipImgPanel, BorderLayout.CENTER );
        secondTipPanel.add( tipLabel, BorderLayout.NORTH );
        secondTipImgPanel.add( secondTipLabel );


        // Register all panels in the CardLayout
        cardLayout = new CardLayout();
        cardPanel = new JPanel( cardLayout );
        cardPanel.setBorder( GuiUtils.bottomBorder() );
        // Card names are the page numbers as strings, matching the name showPage builds from
        // pageId + "".
        cardPanel.add( firstTipPanel, "0" );
        cardPanel.add( secondTipPanel, "1" );


        // Registered so both animations stop when the dialog is closed.
        addWindowListener( new TipsWindowListener( this ) );


        // Buttons
        AbstractAction closeAction = new FirstUseTipsCloseAction( this, "Close" );

        backButton = new JButton( "< Back" );
        nextButton = new JButton( "Next >" );

        JButton okButton = new JButton( closeAction );

        backButton.addActionListener( new BackAction( this ) );
        nextButton.addActionListener( new NextAction( this ) );

        pnlCtl.add( backButton );
        pnlCtl.add( nextButton );
        pnlCtl.add( okButton );


        getContentPane().setLayout( new BorderLayout() );
        getContentPane().add( topPanel, BorderLayout.NORTH );
        getContentPane().add( cardPanel, BorderLayout.CENTER );
        getContentPane().add( pnlCtl, BorderLayout.SOUTH );

        // Starts at 410x360; the minimum height equals the starting height, so the dialog can
        // narrow to 300 but cannot get shorter.
        setSize( 410, 360 );
        setMinimumSize( new Dimension( 300, 360 ) );
        GuiUtils.centerOver( this, parentFrame );

        UiHelper.bindEscapeAction( getRootPane(), closeAction );

        // Queued before setVisible, which blocks for a modal dialog while still dispatching
        // events, so page 0 is shown and its animation started once the dialog is up.
        SwingUtilities.invokeLater( new ShowFirstTipTask( this ) );

        setVisible( true );
        }


    /**
     * Valid ids are 0 and 1. Back is enabled only above page 0 and Next only up to page 0, so the
     * buttons never ask for another page. The title shows page + 1 of 2, so page 1 reads "(2/2)".
     */
    protected final void showPage( int pageId )
        {
        page = pageId;

        backButton.setEnabled( page > 0 );
        nextButton.setEnabled( page <= 0 );

        titleLabel.setText( "First use tips  (" + (page + 1) + "/2" + ")" );

        cardLayout.show( cardPanel, pageId + "" );

        if (page == 0)
            {
            packSelector.startAnimation();
            levelSelector.stopAnimation();
            }
        else if (page == 1)
            {
            levelSelector.startAnimation();
            packSelector.stopAnimation();
            }
        }
}
