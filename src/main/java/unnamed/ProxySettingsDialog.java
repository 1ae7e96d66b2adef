package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

import com.tortaria.logmx.util.gui.GuiUtils;

public final class ProxySettingsDialog extends JDialog
{
  ProxyConfig config = null;
  JButton okButton = null;
  // Checking the 'none' radio button means no proxy will be used
  JRadioButton noProxyRadio = new JRadioButton("Never use a proxy");
  // Checking the 'system' radio button means the system-wide proxy settings will be used
  JRadioButton systemProxyRadio = new JRadioButton("Use system proxy settings ("+ ProxyManager.getCacheSummary() +")");
  // Checking the 'manual' radio button means the proxy settings below will be used
  JRadioButton manualProxyRadio = new JRadioButton("Use a manually configured proxy:");
  // Checking this box means no proxy is used for Log Managers
  JCheckBox noProxyForLogManagersBox = new JCheckBox("Do NOT use any proxy for Log Managers");
  // Host name of the proxy server
  JTextField hostField = new JTextField();
  // Port of the proxy server
  JTextField portField = new JTextField();
  JCheckBox loginBox = new JCheckBox("Use login/password");
  // The login of the user
  JTextField loginField = new JTextField();
  // The password of the user
  JPasswordField passwordField = new JPasswordField();
  // Will be true if the dialog was cancelled
  boolean cancelled = false;
  // Contains the labels of the components, allowing them to easily be
  // enabled/disabled
  private JLabel hostLabel = new JLabel("Host: ", SwingConstants.RIGHT),
  portLabel = new JLabel("Port: ", SwingConstants.RIGHT),
  loginLabel = new JLabel("Login: ", SwingConstants.RIGHT),
  passwordLabel =
  new JLabel("Password: ", SwingConstants.RIGHT);
  // True if the password field holds a password to be saved. If it is false,
  // the field shows the fake "12345678" and the password stored in the
  // config is kept
  boolean passwordWasSet = false;
  // Checking this box means no proxy should be used for simple hosts (those
  // without domain)
  JCheckBox noProxyForDomainlessBox = new JCheckBox("No proxy for hosts without domain (e.g. \"myhost\")");

  // Contains the label of the noProxyForField (host names without http proxy)
  private JLabel noProxyForLabel = new JLabel("No proxy for: ");
  // Contains the additional host names without http proxy
  JTextField noProxyForField = new JTextField();
  // Supplementary info about host names
  private JLabel hostsHintLabel = new JLabel(GuiUtils.INFO_ICON);

  /**
   * 
   * @param parent parent frame with respect to which this dialog should appear
   * @param config ProxyConfig object the dialog should use to configure proxy settings
   */
  public ProxySettingsDialog(PreferencesDialog parent, ProxyConfig config)
  {
    super(parent, "Edit proxy settings", true);

    this.config = config;

    // Layout the dialog components

    // Add the radio buttons
    ProxyRadioListener radioListener = new ProxyRadioListener(this);
    ButtonGroup bg = new ButtonGroup();
    bg.add(this.noProxyRadio);
    bg.add(this.systemProxyRadio);
    bg.add(this.manualProxyRadio);
    this.noProxyRadio.addItemListener(radioListener);
    this.systemProxyRadio.addItemListener(radioListener);
    this.manualProxyRadio.addItemListener(radioListener);
    this.loginBox.addItemListener(radioListener);

    JPanel radioPanel = new JPanel(new BorderLayout());
    radioPanel.add(this.noProxyRadio, BorderLayout.NORTH);
    radioPanel.add(this.systemProxyRadio, BorderLayout.CENTER);
    radioPanel.add(this.manualProxyRadio, BorderLayout.SOUTH);
    radioPanel.setBorder(new EmptyBorder(10, 10, 0, 0));

    this.hostsHintLabel.setToolTipText("Enter host names separated by a comma, wildcard characters allowed (e.g. \"myhost, *.mydomain.*\")");

    // Add the proxy server configuration panel
    JPanel proxyPanel = new JPanel();
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    proxyPanel.setLayout(gbl);
    gbc.insets = new Insets(1, 2, 1, 2);
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.fill = GridBagConstraints.BOTH;

    proxyPanel.setBorder(new CompoundBorder(new EmptyBorder(0, 5, 2, 5),
                         new TitledBorder("Manual proxy")));
    Component[][] rows = {{this.hostLabel, this.hostField},
                          {this.portLabel, this.portField},
                          {new JLabel(" "), new JLabel()},
                          {new JLabel(), this.loginBox},
                          {this.loginLabel, this.loginField},
                          {this.passwordLabel, this.passwordField},
                          {new JLabel(" "), new JLabel()},
                          {new JLabel(), this.noProxyForDomainlessBox},
                          {this.noProxyForLabel, this.noProxyForField, this.hostsHintLabel}
                         };

    UiHelper.layoutGrid(proxyPanel, rows, 1, gbc);

    // OK button, enabled once the fields are valid
    this.okButton = new JButton("OK");
    this.okButton.setEnabled(false);
    this.okButton.addActionListener(new ProxySettingsOkListener(this));
    this.passwordField.addFocusListener(new PasswordFocusListener(this));
    if (this.config.getPasswd() == null ||
        this.config.getPasswd().length() == 0)
      this.passwordWasSet = true;
    else
      this.passwordField.setText("12345678");
    this.passwordField.addKeyListener(new PasswordKeyListener(this));
    DocumentListener valListener = GuiUtils.toDocumentListener(new ProxyValidationTask(this));
    this.hostField.getDocument().addDocumentListener(valListener);
    this.portField.getDocument().addDocumentListener(valListener);
    this.loginField.getDocument().addDocumentListener(valListener);
    this.passwordField.getDocument().addDocumentListener(valListener);

    // Set values from config
    if (this.config.useProxy() == false)
      this.noProxyRadio.setSelected(true);
    else if (this.config.getSystemProxy())
      this.systemProxyRadio.setSelected(true);
    else
    this.manualProxyRadio.setSelected(true);
    this.noProxyForLogManagersBox.setSelected(this.config.getForwardAll());
    this.hostField.setText(this.config.getHost());
    if (this.config.getPort() != 0)
      this.portField.setText(Integer.toString(this.config.getPort()));
    this.loginBox.setSelected(this.config.useLogin());
    this.loginField.setText(this.config.getLogin());
    this.noProxyForDomainlessBox.setSelected(
      this.config.getBypassSimpleHosts());
    StringBuilder hosts = new StringBuilder();
    for (Iterator it = this.config.getBypassHosts().iterator();
         it.hasNext(); )
    {
      hosts.append((String) it.next());
      if (it.hasNext())
      {
        hosts.append(",");
        hosts.append(' ');
      }
    }
    this.noProxyForField.setText(hosts.toString());

    // Add the Cancel button below the other components
    final Action closeAction = new ProxyCancelAction(this, "Cancel");
    JButton closeButton = new JButton(closeAction);
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.add(this.okButton);
    buttonPanel.add(closeButton);

    JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panel2.add(this.noProxyForLogManagersBox);
    JPanel globalFrame = new JPanel();
    globalFrame.setLayout(new BoxLayout(globalFrame, BoxLayout.Y_AXIS));
    globalFrame.add(radioPanel);
    globalFrame.add(proxyPanel);
    globalFrame.add(panel2);
    getContentPane().add(globalFrame, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    // The Enter key clicks the OK button
    this.okButton.setDefaultCapable(true);
    getRootPane().setDefaultButton(this.okButton);
    // The Escape key cancels the dialog
    UiHelper.bindEscapeAction(getRootPane(), (AbstractAction) closeAction);

    setSize(600, 415);
    GuiUtils.centerOver(this, parent);
  }

  final public boolean showDialog()
  {
    this.cancelled = false;
    updateEnabledState();
    setVisible(true);

    if (!this.cancelled)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  final void updateEnabledState()
  {
    boolean proxySelected = manualProxyRadio.isSelected();
    boolean loginSelected = loginBox.isSelected();
    hostLabel.setEnabled(proxySelected);
    hostField.setEnabled(proxySelected);
    portLabel.setEnabled(proxySelected);
    portField.setEnabled(proxySelected);
    loginBox.setEnabled(proxySelected);
    loginLabel.setEnabled(proxySelected && loginSelected);
    loginField.setEnabled(proxySelected && loginSelected);
    passwordLabel.setEnabled(proxySelected && loginSelected);
    passwordField.setEnabled(proxySelected && loginSelected);
    this.noProxyForDomainlessBox.setEnabled(proxySelected);
    this.noProxyForLabel.setEnabled(proxySelected);
    this.noProxyForField.setEnabled(proxySelected);
    this.hostsHintLabel.setEnabled(proxySelected);
  }
}
