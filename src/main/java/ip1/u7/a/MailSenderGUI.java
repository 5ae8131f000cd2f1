package ip1.u7.a;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** Detta är den GUI-klass som krävs för att starta MailSender-applikationen.
 */
public class MailSenderGUI extends JFrame {
  /**
   * Only used when standAlone is true; then it must be non-null or closing throws
   * NullPointerException.
   */
  private MailSender parent;
  private boolean closeOnSend;
  private boolean standAlone;
  private PropertiesPanel properties = null;
  private ContentPanel content = null;

  /**
   * Initierar GUI-klassen.
   *
   * @param   pp    Ett PropertiesPanel-objekt, t.ex. ett
   *                SimplePropertiesPanel-objekt. Det är möjligt att använda
   *                ett annat objekt av samma typ.
   * @param   cp    Ett ContentPanel-objekt för vad som ska skickas. Detta
   *                objekt kan av typen SimpleContentPanel eller vilket annat
   *                objekt som helst av typen ContentPanel.
   */
  public MailSenderGUI(PropertiesPanel pp, ContentPanel cp, MailSender parent) {
    // Defaults: the window stays open after a send, and closing it ends the application through
    // parent.exit().
    this(pp, cp, parent, false, true);
  }

  /**
   * Initierar GUI-klassen.
   *
   * @param   pp    Ett PropertiesPanel-objekt, t.ex. ett
   *                SimplePropertiesPanel-objekt. Det är möjligt att använda
   *                ett annat objekt av samma typ.
   * @param   cp    Ett ContentPanel-objekt för vad som ska skickas. Detta
   *                objekt kan av typen SimpleContentPanel eller vilket annat
   *                objekt som helst av typen ContentPanel.
   * @param   closeOnSend Om applikationen ska avslutas efter meddelandet har
   *                skickats. Sätts denna inställning <code>true</code> kommer
   *                GUI:t att försvinna efter meddelandet har skickats.
   *                Sätts den <code>false</code> kommer GUI:t inte att försvinna
   *                när ett meddelande har skickats.
   */
  public MailSenderGUI(PropertiesPanel pp, ContentPanel cp, MailSender parent, boolean closeOnSend) {
    this(pp, cp, parent, closeOnSend, true);
  }

  /**
   * Initierar GUI-klassen.
   *
   * @param   pp    Ett PropertiesPanel-objekt, t.ex. ett
   *                SimplePropertiesPanel-objekt. Det är möjligt att använda
   *                ett annat objekt av samma typ.
   * @param   cp    Ett ContentPanel-objekt för vad som ska skickas. Detta
   *                objekt kan av typen SimpleContentPanel eller vilket annat
   *                objekt som helst av typen ContentPanel.
   * @param   closeOnSend Om applikationen ska avslutas efter meddelandet har
   *                skickats. Sätts denna inställning <code>true</code> kommer
   *                GUI:t att försvinna efter meddelandet har skickats.
   *                Sätts den <code>false</code> kommer GUI:t inte att försvinna
   *                när ett meddelande har skickats.
   * @param	standAlone 	Sätts detta argument <code>true</code> anropas exit()-metoden
   *							i parenten när applikationen avslutas. Sätts det <code>false</code>
   * 							stängs endast fönstret.
   */
  public MailSenderGUI(PropertiesPanel pp, ContentPanel cp, MailSender parent, boolean closeOnSend, boolean standAlone) {
    this.parent = parent;
    this.closeOnSend = closeOnSend;
    this.standAlone = standAlone;
    // initComponents must run before the two setters below, because they place the panels in
    // splitPane, which it creates.
    initComponents ();
    setPropertiesPanel(pp);
    setContentPanel(cp);
    // pack() computes preferred sizes for the added panels; setSize then overrides the result with
    // a fixed 640 x 480 window.
    pack ();
    setSize(640, 480);
    // The frame is shown from inside the constructor, so it is visible before the constructor
    // returns.
    show();
  }

  private void setPropertiesPanel(PropertiesPanel pp) {
    properties = pp;
    // The cast requires every PropertiesPanel passed in to also be a JPanel, otherwise
    // ClassCastException.
    splitPane.setLeftComponent((JPanel)pp);
  }

  private void setContentPanel(ContentPanel cp) {
    content = cp;
    // Same rule as for the properties panel: the ContentPanel must be a JPanel subclass.
    splitPane.setRightComponent((JPanel)cp);
  }

  /**
   * Returnerar servern från PropertiesPanel.
   *
   * @return String med server
   */
  protected String getServer() {
    return properties.getServer();
  }

  /**
   * Returnerar ämnet från PropertiesPanel.
   *
   * @return String med ämne
   */
  protected String getSubject() {
    return properties.getSubject();
  }

  /**
   * Returnerar meddelandetexten från ContentPanel.
   *
   * @return String med meddelandetext
   */
  protected String getContent() {
    return content.getContent();
  }

  /**
   * Returnerar mottagaren från PropertiesPanel.
   *
   * @return InternetAddress med mottagare
   */
  protected InternetAddress getTO() {
    // With SimplePropertiesPanel this is null when the recipient text cannot be parsed.
    return properties.getTO();
  }

  /**
   * Returnerar avsändaren från PropertiesPanel.
   *
   * @return InternetAddress med avsändare
   */
  protected InternetAddress getFrom() {
    // With SimplePropertiesPanel this is null when the sender text cannot be parsed.
    return properties.getFrom();
  }

  /** Skickar meddelandet med inställningarna från PropertiesPanel och ContentPanel. */
  public void sendMail() {
    // All values are read here on the calling thread; SendMail then sends on its own thread, and
    // cleanup runs on the event thread only once the message has been sent.
    new SendMail(getServer(), getContent(), getSubject(), getTO(), getFrom()) {
      protected void send(Message message) throws MessagingException {
        super.send(message);
        SwingUtilities.invokeLater(MailSenderGUI.this::cleanup);
      }
    };
  }

  /**
   * Bestämmer om applikationen ska stängas eller om fönstren ska fortsätta vara
   * öppna när meddelandet har skickats.
   */
  protected void cleanup() {
    // When true the window or application is closed; when false each panel clears whatever fields
    // it chooses.
    if(closeOnSend)
      closeMailSender();
    else {
      content.clearPanel();
      properties.clearPanel();
    }
  }

  /** Avslutar applikationen antingen via parent eller genom att stänga fönstret. */
  private void closeMailSender() {
    // true ends the whole JVM through the parent; false disposes only this frame.
    if(standAlone)
      parent.exit();
    else
      dispose();
  }

/** This method is called from within the constructor to
 * initialize the form.
 */
  private void initComponents() {
    jToolBar2 = new javax.swing.JToolBar();
    send = new javax.swing.JButton();
    exit = new javax.swing.JButton();
    splitPane = new javax.swing.JSplitPane();
    // Closing the window goes through closeMailSender, exactly like the Avsluta button.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        exitForm(evt);
      }
    }
    );

    jToolBar2.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
    jToolBar2.setBackground(java.awt.Color.white);
    jToolBar2.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));

    send.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
    send.setText("Skicka");
    send.setBackground(java.awt.Color.white);
    send.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        sendActionPerformed(evt);
      }
    }
    );

    jToolBar2.add(send);

    exit.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
    exit.setText("Avsluta");
    exit.setBackground(java.awt.Color.white);
    exit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        exitActionPerformed(evt);
      }
    }
    );

    jToolBar2.add(exit);

    getContentPane().add(jToolBar2, java.awt.BorderLayout.NORTH);

    splitPane.setDividerSize(3);
    // With VERTICAL_SPLIT the "left" component is shown on top and the "right" one below, so
    // properties sit above the message text.
    splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
    getContentPane().add(splitPane, java.awt.BorderLayout.CENTER);

    // This pack runs before any panels exist; the constructor packs again after adding them.
    pack();
  }

  private void exitActionPerformed (ActionEvent evt) {
    closeMailSender();
  }

  private void sendActionPerformed (ActionEvent evt) {
    sendMail();
  }

  /** Exit the Application */
  final void exitForm (WindowEvent evt) {
    closeMailSender();
  }


  private javax.swing.JToolBar jToolBar2;
  private javax.swing.JButton send;
  private javax.swing.JButton exit;
  private javax.swing.JSplitPane splitPane;

}
