package ip1.u7.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.mail.internet.MimeMessage;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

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
  class RecordingMailSender extends MailSender {
    /**
     * Volatile so that the test thread's polling in await() sees increments made from whichever
     * thread calls exit().
     */
    volatile int exits;
    int receivedAtExit;

    public void exit() {
      // Counted before the increment, so once a test sees exits change, this count already shows
      // whether delivery happened before exit.
      receivedAtExit = greenMail.getReceivedMessages().length;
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
    // Disposes every frame and dialog, so openWindow() and errorText() in the next test cannot
    // find leftovers from this one.
    for (Window window : Window.getWindows())
      window.dispose();
    greenMail.stop();
  }

  @Test
  public void startShowsPropertiesAboveContent() {
    new MailSender();
    // Constructing MailSender is expected to show a window, which openWindow() locates among the
    // showing frames.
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
    // Sending runs asynchronously, so the cleared content panel is awaited rather than checked at
    // once.
    await(() -> content.getContent().isEmpty());
    SwingUtilities.invokeAndWait(() -> { }); // låter cleanup() tömma även egenskapspanelen
    MimeMessage message = greenMail.getReceivedMessages()[0];
    assertEquals("bob@example.org", message.getAllRecipients()[0].toString());
    assertEquals("alice@example.org", message.getFrom()[0].toString());
    assertEquals("Hej", message.getSubject());
    assertEquals("Hälsningar från Åsa", message.getContent());
    // Field order from fill(): server and sender are kept, while recipient and subject are
    // cleared.
    List<JTextField> fields = find(properties, JTextField.class);
    assertEquals("localhost", fields.get(0).getText());
    assertEquals("", fields.get(1).getText());
    assertEquals("alice@example.org", fields.get(2).getText());
    assertEquals("", fields.get(3).getText());
    assertTrue(gui.isDisplayable());
  }

  @Test
  public void failedSendDeliversNothingAndShowsError() throws Exception {
    MailSenderGUI gui = new MailSenderGUI(properties, content, null);
    fill("localhost", "", "alice@example.org", "Hej", "text");
    gui.sendMail();
    // An empty recipient must fail with a message mentioning the recipient, and nothing is
    // delivered.
    assertTrue(errorText().contains("recipient"));

    fill("127.0.0.2", "bob@example.org", "alice@example.org", "Hej", "text");
    gui.sendMail();
    String text = errorText();
    assertTrue(text, text.contains("127.0.0.2"));
    // After a failure, subject and text stay filled so the user can retry.
    assertEquals("Hej", find(properties, JTextField.class).get(3).getText());
    assertEquals("text", content.getContent());
    assertEquals(0, greenMail.getReceivedMessages().length);
  }

  @Test
  public void closeOnSendExitsAfterSending() throws Exception {
    RecordingMailSender parent = new RecordingMailSender();
    MailSenderGUI gui = new MailSenderGUI(properties, content, parent, true);
    fill("localhost", "bob@example.org", "alice@example.org", "Hej", "text");
    gui.sendMail();
    await(() -> parent.exits == 1);
    // One received message at exit time proves that exit came only after delivery.
    assertEquals(1, parent.receivedAtExit);
  }

  @Test
  public void quitDisposesWindowOrExitsThroughParent() {
    MailSenderGUI gui = new MailSenderGUI(properties, content, null, false, false);
    // Without a parent, the second button is expected to dispose only this window.
    find(gui, JButton.class).get(1).doClick();
    assertFalse(gui.isDisplayable());

    RecordingMailSender parent = new RecordingMailSender();
    // The recording parent's constructor shows the window found here, so its quit button reaches
    // exit().
    MailSenderGUI standAlone = openWindow();
    find(standAlone, JButton.class).get(1).doClick();
    assertEquals(1, parent.exits);
    // Closing the window counts as a second exit.
    standAlone.dispatchEvent(new WindowEvent(standAlone, WindowEvent.WINDOW_CLOSING));
    assertEquals(2, parent.exits);
  }

  /** Väntar upp till tio sekunder på att villkoret blir sant. */
  private static void await(BooleanSupplier condition) throws InterruptedException {
    // At most 100 polls of 100 ms each, ten seconds in all; the final check re-evaluates, so a
    // timeout fails the test.
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
      Thread.sleep(100);
    assertTrue(condition.getAsBoolean());
  }

  /** Väntar på dialogen "Error", stänger den och returnerar dess text. */
  private static String errorText() throws InterruptedException {
    List<JDialog> dialogs = new ArrayList<>();
    await(() -> {
      for (Window window : Window.getWindows())
        if (window instanceof JDialog && window.isShowing() && "Error".equals(((JDialog)window).getTitle()))
          dialogs.add((JDialog)window);
      return !dialogs.isEmpty();
    });
    // The dialog is disposed first; its option pane is still reachable as a child for reading the
    // message.
    dialogs.get(0).dispose();
    return (String)find(dialogs.get(0), JOptionPane.class).get(0).getMessage();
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

  /**
   * Depth-first pre-order search, so the indices used in fill() follow the panels' component
   * order, nested containers included.
   */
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
