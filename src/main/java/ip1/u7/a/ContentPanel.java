package ip1.u7.a;

/**
 * Ger MailSenderGUI meddelandetexten som ska skickas.
 */
public interface ContentPanel {
  String getContent();

  /**
   * Anropas efter att ett meddelande har skickats när fönstret fortsätter vara öppet.
   */
  void clearPanel();
}
