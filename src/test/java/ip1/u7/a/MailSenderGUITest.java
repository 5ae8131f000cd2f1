package ip1.u7.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Ett test per uppgift i fönstret, med GreenMail som SMTP-server på 127.0.0.1 port 25.
 */
public class MailSenderGUITest {
  private GreenMail greenMail;
  private SimplePropertiesPanel properties;
  private SimpleContentPanel content;

  /** Registrerar anropet till exit() i stället för att avsluta JVM:en. */
  static class RecordingMailSender extends MailSender {
    int exits;

    public void exit() {
      exits++;
    }
  }

  @Before
  public void setUp() {
    greenMail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    greenMail.start();
    properties = new SimplePropertiesPanel();
    content = new SimpleContentPanel();
  }

  @After
  public void tearDown() {
    for (Window window : Window.getWindows())
      window.dispose();
    greenMail.stop();
  }

  @Test
  public void startShowsPropertiesAboveContent() {
    new MailSender();
    JSplitPane splitPane = find(openWindow(), JSplitPane.class).get(0);
    assertTrue(splitPane.getTopComponent() instanceof SimplePropertiesPanel);
    assertTrue(splitPane.getBottomComponent() instanceof SimpleContentPanel);
  }

  @Test
  public void sendDeliversMessageAndClearsFields() throws Exception {
    MailSenderGUI gui = new MailSenderGUI(properties, content, null);
    fill("localhost", "bob@example.org", "alice@example.org", "Hej", "Hälsningar från Åsa");
    gui.sendMail();

    assertTrue(greenMail.waitForIncomingEmail(10000, 1));
    MimeMessage message = greenMail.getReceivedMessages()[0];
    assertEquals("bob@example.org", message.getAllRecipients()[0].toString());
    assertEquals("alice@example.org", message.getFrom()[0].toString());
    assertEquals("Hej", message.getSubject());
    assertEquals("Hälsningar från Åsa", message.getContent());
    List<JTextField> fields = find(properties, JTextField.class);
    assertEquals("localhost", fields.get(0).getText());
    assertEquals("", fields.get(1).getText());
    assertEquals("alice@example.org", fields.get(2).getText());
    assertEquals("", fields.get(3).getText());
    assertEquals("", content.getContent());
    assertTrue(gui.isDisplayable());
  }

  @Test
  public void failedSendDeliversNothingAndShowsError() throws Exception {
    MailSenderGUI gui = new MailSenderGUI(properties, content, null);
    fill("localhost", "", "alice@example.org", "Hej", "text");
    gui.sendMail();
    assertFalse(greenMail.waitForIncomingEmail(2000, 1));

    fill("127.0.0.2", "bob@example.org", "alice@example.org", "Hej", "text");
    gui.sendMail();
    JDialog dialog = null;
    for (int i = 0; i < 100 && dialog == null; i++) {
      Thread.sleep(100);
      for (Window window : Window.getWindows())
        if (window instanceof JDialog && window.isShowing() && "Error".equals(((JDialog)window).getTitle()))
          dialog = (JDialog)window;
    }
    assertNotNull(dialog);
    String text = (String)find(dialog, JOptionPane.class).get(0).getMessage();
    assertTrue(text, text.contains("127.0.0.2"));
    assertEquals(0, greenMail.getReceivedMessages().length);
  }

  @Test
  public void closeOnSendDisposesWindowAfterSending() {
    MailSenderGUI gui = new MailSenderGUI(properties, content, null, true, false);
    fill("localhost", "bob@example.org", "alice@example.org", "Hej", "text");
    gui.sendMail();
    assertFalse(gui.isDisplayable());
    assertTrue(greenMail.waitForIncomingEmail(10000, 1));
  }

  @Test
  public void quitDisposesWindowOrExitsThroughParent() {
    MailSenderGUI gui = new MailSenderGUI(properties, content, null, false, false);
    find(gui, JButton.class).get(1).doClick();
    assertFalse(gui.isDisplayable());

    RecordingMailSender parent = new RecordingMailSender();
    MailSenderGUI standAlone = openWindow();
    find(standAlone, JButton.class).get(1).doClick();
    assertEquals(1, parent.exits);
    standAlone.dispatchEvent(new WindowEvent(standAlone, WindowEvent.WINDOW_CLOSING));
    assertEquals(2, parent.exits);
  }

  private void fill(String server, String to, String from, String subject, String text) {
    List<JTextField> fields = find(properties, JTextField.class);
    fields.get(0).setText(server);
    fields.get(1).setText(to);
    fields.get(2).setText(from);
    fields.get(3).setText(subject);
    content.setContent(text);
  }

  private static MailSenderGUI openWindow() {
    for (Frame frame : Frame.getFrames())
      if (frame instanceof MailSenderGUI && frame.isShowing())
        return (MailSenderGUI)frame;
    throw new AssertionError("no MailSenderGUI is showing");
  }

  private static <T> List<T> find(Container container, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component child : container.getComponents()) {
      if (type.isInstance(child))
        found.add(type.cast(child));
      if (child instanceof Container)
        found.addAll(find((Container)child, type));
    }
    return found;
  }
}
