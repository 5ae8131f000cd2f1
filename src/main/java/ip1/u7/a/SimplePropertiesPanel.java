/*
 * A form panel with four labelled text fields for server, recipient, sender and subject, laid out
 * in a two-column GridBagLayout. Each getter reads its field when called. Server and subject come
 * back as raw text. Recipient and sender are parsed into InternetAddress objects, and a parse
 * failure is printed to standard error and returned as null. clearPanel empties only the subject
 * and recipient, so the server and sender stay filled in for the next message.
 */
package ip1.u7.a;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.swing.JPanel;

public class SimplePropertiesPanel extends JPanel implements PropertiesPanel {
  
  public SimplePropertiesPanel() {
    initComponents();
  }
  
  public String getServer() {
    return server.getText();
  }
  
  public InternetAddress getFrom() {
    try {
      // The sender text is parsed again on each call. If it cannot be parsed, null is returned,
      // and SendMail's addFroms turns that into an AddressException shown in its error dialog.
      return new InternetAddress(from.getText());
    } catch (AddressException e) {
      System.err.println(e.getMessage());
      return null;
    }
  }
  
  public InternetAddress getTO() {
    try {
      // This handles the recipient the same way, and SendMail's addRecipients reports a null
      // result.
      return new InternetAddress(to.getText());
    } catch (AddressException e) {
      System.err.println(e.getMessage());
      return null;
    }
  }
  
  public String getSubject() {
    return subject.getText();
  }
  
  public void clearPanel() {
    // Server and sender are left as they are, so the next message to the same host needs only a
    // new recipient, subject and body.
    subject.setText("");
    to.setText("");
  }
  
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    jLabel1 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    server = new javax.swing.JTextField();
    to = new javax.swing.JTextField();
    from = new javax.swing.JTextField();
    jLabel4 = new javax.swing.JLabel();
    subject = new javax.swing.JTextField();

    // Labels sit in column 0, anchored east, and fields sit in column 1. Rows 1 to 3 hold
    // recipient, sender and subject.
    setLayout(new java.awt.GridBagLayout());

    setBackground(java.awt.Color.white);
    jLabel1.setText("Server:");
    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.insets = new java.awt.Insets(5, 5, 0, 5);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
    add(jLabel1, gridBagConstraints1);

    jLabel2.setText("Till:");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.insets = new java.awt.Insets(2, 5, 0, 5);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
    add(jLabel2, gridBagConstraints1);

    jLabel3.setText("Från:");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.insets = new java.awt.Insets(2, 5, 0, 5);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
    add(jLabel3, gridBagConstraints1);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new java.awt.Insets(5, 0, 0, 5);
    // weightx 1.0 with HORIZONTAL fill gives the extra width to the field column, so the fields
    // stretch as the split pane grows while the labels keep their size.
    gridBagConstraints1.weightx = 1.0;
    add(server, gridBagConstraints1);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new java.awt.Insets(2, 0, 0, 5);
    gridBagConstraints1.weightx = 1.0;
    add(to, gridBagConstraints1);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new java.awt.Insets(2, 0, 0, 5);
    gridBagConstraints1.weightx = 1.0;
    add(from, gridBagConstraints1);

    jLabel4.setText("Ämne:");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    // The top inset of 15, against 2 or 5 on the rows above, sets the subject row apart from the
    // server and address rows.
    gridBagConstraints1.insets = new java.awt.Insets(15, 5, 5, 5);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
    add(jLabel4, gridBagConstraints1);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new java.awt.Insets(15, 0, 5, 5);
    gridBagConstraints1.weightx = 1.0;
    add(subject, gridBagConstraints1);

  }
  
  
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JTextField server;
  private javax.swing.JTextField to;
  private javax.swing.JTextField from;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JTextField subject;
  
}
