/*
 * Sends one plain-text message through an SMTP host on a thread that the constructor starts. The
 * thread's run calls sendMessage, which builds the properties, session and MimeMessage, then sets
 * the text, subject, TO recipient and sender in that order before calling send. Each stage is a
 * protected hook, so a subclass can replace one stage. MailSenderGUI overrides send so that its
 * cleanup runs only after the transport call returns. A MessagingException from any stage skips
 * every later stage.
 */
package ip1.u7.a;

import java.util.Properties;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.JOptionPane;

/**
 *	Skickar ett meddelande via en angiven SMTP-server.
 *
 *	Osignerad rå-text. Inget stöd för att skicka HTML, Rich-Text, bilagor, osv.
 */

public class SendMail implements Runnable {
	private Properties properties = null;
	private Session session	= null;
	private Message message = null;
	private Address to = null;
	private Address from = null;

	protected String 					host;
	protected String 					content;
	protected String 					subject;
	protected InternetAddress   	toAddr;
	protected InternetAddress		fromAddr;

	public SendMail (String host, String content, String subject, InternetAddress toAddr, InternetAddress fromAddr) {
		this.host = host;
		this.content = content;
		this.subject = subject;
		this.toAddr = toAddr;
		this.fromAddr = fromAddr;
		// Creating an instance is enough to send: the values are stored first, then a new thread
		// calls run, so the caller gets control back before any network work is done.
		new Thread(this).start();
	}
	
	private void sendMessage () {
		try {
			properties	= getProperties();
			// Passing null as authenticator means the session is built without any login step.
			session 		= getSession(properties,null);
			message 		= getMessage(session);
			setContent(message);
			setSubject(message);
			addRecipients(message);
			addFroms(message);
			send(message);
		} catch (MessagingException e) {
			// A failing stage, such as a null address or a transport error, ends the send here and
			// is shown in a modal error dialog with the exception text. Nothing is rethrown.
			JOptionPane.showMessageDialog(null, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);			
		}
	}

	protected Properties getProperties() {
		Properties prop = new Properties();
		// Only mail.smtp.host is set, so the port and other SMTP settings keep the JavaMail
		// defaults.
		prop.put("mail.smtp.host", host);
		return prop;
	}
	
	protected Session getSession(Properties properties, Authenticator authenticator) throws MessagingException {
		return Session.getInstance(properties,authenticator);
	}
	
	protected Message getMessage(Session session) throws MessagingException {
		return new MimeMessage(session);
	}
	
	protected void setContent(Message message) throws MessagingException {
		message.setText(content);
	}

	protected void setSubject(Message message) throws MessagingException {
		message.setSubject(subject);
	}
	
	protected void addRecipients(Message message) throws MessagingException {
		// A null address here means the panel could not parse the TO text. Throwing
		// AddressException, a kind of MessagingException, sends it to the error dialog in
		// sendMessage.
		if (toAddr == null)
			throw new AddressException("Illegal recipient address");
		message.addRecipient(Message.RecipientType.TO,toAddr);
	}	
	
	protected void addFroms(Message message) throws MessagingException {
		if (fromAddr == null)
			throw new AddressException("Illegal sender address");
		message.setFrom(fromAddr);
	}
	
	protected void send(Message message) throws MessagingException {
		// This is the last stage, so it is reached only if every earlier stage succeeded. It
		// connects to the host given in the session properties.
		Transport.send(message);
	}
	
	public void run() {
		sendMessage();
	}
}
