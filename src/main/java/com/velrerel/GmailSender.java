package com.velrerel;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends HTML mail over SMTP with a user name and password. The server is Gmail's over SSL unless
 * the system properties mail.smtp.host, mail.smtp.port and mail.smtp.ssl.enable say otherwise.
 */
public class GmailSender extends Authenticator {
	private String user;
	private String password;
	private Session session;

	public GmailSender(String user, String password) {
		this.user = user;
		this.password = password;
		Properties props = new Properties();
		// Each setting falls back to Gmail's SSL endpoint only when its system property is unset.
		props.setProperty("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
		props.setProperty("mail.smtp.port", System.getProperty("mail.smtp.port", "465"));
		props.setProperty("mail.smtp.ssl.enable", System.getProperty("mail.smtp.ssl.enable", "true"));
		// With auth on, the session calls getPasswordAuthentication, since this object is its
		// Authenticator.
		props.setProperty("mail.smtp.auth", "true");
		session = Session.getInstance(props, this);
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

	/** Sends the body as text/html to the comma-separated recipients; true once it has gone. */
	public boolean sendMail(String subject, String body, String sender,
			String recipients) throws Exception {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(sender));
		// A malformed recipient list throws here, before anything is sent.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		message.setSubject(subject);
		message.setContent(body, "text/html; charset=utf-8");
		Transport.send(message);
		// Never returns false; a failed send throws instead.
		return true;
	}
}
