package ip1.u7.a;

import javax.mail.internet.InternetAddress;

/**
 * Ger MailSenderGUI server, ämne, mottagare och avsändare för ett meddelande.
 */
public interface PropertiesPanel {
  String getServer();

  String getSubject();

  InternetAddress getTO();

  InternetAddress getFrom();

  /**
   * Anropas efter att ett meddelande har skickats när fönstret fortsätter vara öppet.
   */
  void clearPanel();
}
