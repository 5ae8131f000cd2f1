package ip1.u7.a;

/**
 * Denna klass kombinerar, i mångt och mycket, SendMail och MailSenderGUI till en
 * applikation som är mer utökningsbar genom att olika uppgifter i applikationen
 * delegeras till andra klasser beroende av vad som passar krav.
 */
public class MailSender {
  private MailSenderGUI gui;
  
  public MailSender() {
    // start() is overridable and runs inside the constructor, so an override runs before a
    // subclass's own field initialisers.
    start();
  }
  
  /**
   * Startar applikationen genom att skapa ett <code>MailSenderGUI</code>-objekt med ett
   * <code>SimplePropertiesPanel</code>- och ett <code>SimpleContentPanel</code>-objekt. 
   */
  protected void start() {
    gui = new MailSenderGUI(new SimplePropertiesPanel(), new SimpleContentPanel(), this);
  }

  /**
   * Anropas av GUI-klassen för att avsluta applikationen.
   */
  public void exit() {
    // The frame is released first; exit(0) then ends the whole JVM, not only this window.
    gui.dispose();
    System.exit(0);
  }

  /**
   * Startar applikationen.
   */
  public static void main(String[] args) {
    new MailSender();
  }
}
