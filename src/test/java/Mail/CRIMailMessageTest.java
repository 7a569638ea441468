package Mail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class CRIMailMessageTest {

    @Rule
    public final GreenMailRule serveur = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort());

    private CRIMailMessage mail;

    @Before
    public void pointeSurLeServeur() {
        // The rule picks the port at run time, so the property is set before the message object is
        // created and sent.
        System.setProperty("mail.smtp.port", String.valueOf(serveur.getSmtp().getPort()));
        mail = new CRIMailMessage("127.0.0.1");
    }

    private MimeMessage recu() {
        MimeMessage[] recus = serveur.getReceivedMessages();
        // Exactly one delivered message is expected, so a test that sends twice must purge the
        // server in between.
        assertEquals(1, recus.length);
        return recus[0];
    }

    private static void pieceJointe(Multipart contenu, int i, String nom, String texte) throws Exception {
        Part partie = contenu.getBodyPart(i);
        assertEquals(nom, partie.getFileName());
        assertEquals(texte, GreenMailUtil.getBody(partie));
    }

    @Test
    public void envoieUnTexte() throws Exception {
        mail.initMessage("moi@example.org", "a@example.org, b@example.org", "Sujet", "Bonjour");
        mail.setCC(new String[] {"c@example.org"});
        mail.setBCC(new String[] {"d@example.org"});
        mail.setReplyTo("reponse@example.org");
        mail.setHeader("X-Dossier", "147242");
        mail.send();

        MimeMessage[] recus = serveur.getReceivedMessages();
        // GreenMail keeps one copy per recipient: two TO addresses, one CC and one BCC give four
        // messages, which also shows the comma-separated TO string was split in two.
        assertEquals(4, recus.length);
        MimeMessage m = recus[0];
        assertEquals("Sujet", m.getSubject());
        assertEquals("Bonjour", GreenMailUtil.getBody(m));
        assertEquals("a@example.org, b@example.org", GreenMailUtil.getAddressList(m.getRecipients(RecipientType.TO)));
        assertEquals("c@example.org", GreenMailUtil.getAddressList(m.getRecipients(RecipientType.CC)));
        // The BCC recipient gets a copy, but no BCC header is carried in the delivered message.
        assertNull(m.getRecipients(RecipientType.BCC));
        assertEquals("reponse@example.org", GreenMailUtil.getAddressList(m.getReplyTo()));
        assertEquals("147242", m.getHeader("X-Dossier", null));
    }

    @Test
    public void chaqueMessageGardeSonHote() throws Exception {
        // A host set on another instance must not redirect this one, which still reaches the test
        // server.
        new CRIMailMessage().initHostName("127.0.0.2");
        mail.initMessage("moi@example.org", "a@example.org", "Hote", "Bonjour");
        mail.send();
        assertEquals("Hote", recu().getSubject());
    }

    @Test
    public void refuseUnToSansAdresse() throws Exception {
        try {
            // A TO list of only a comma and spaces holds no address and is refused with
            // AddressException as the message is built.
            mail.initMessage("moi@example.org", " , ", "Sujet", "Bonjour");
            fail();
        } catch (AddressException e) {
            assertEquals("Addresse TO not specified", e.getMessage());
        }
    }

    @Test
    public void envoieDesFichiers() throws Exception {
        File dossier = Files.createTempDirectory("pj").toFile();
        File a = new File(dossier, "a.txt");
        File b = new File(dossier, "b.txt");
        Files.write(a.toPath(), "premier".getBytes());
        Files.write(b.toPath(), "second".getBytes());

        // The null entry is skipped: text part plus one attachment, two parts in all.
        mail.initMessage("moi@example.org", "a@example.org", "Fichiers", "Voir", new String[] {a.getPath(), null});
        mail.send();
        Multipart contenu = (Multipart) recu().getContent();
        assertEquals(2, contenu.getCount());
        assertEquals("Voir", GreenMailUtil.getBody(contenu.getBodyPart(0)));
        pieceJointe(contenu, 1, "a.txt", "premier");

        serveur.purgeEmailFromAllMailboxes();
        // The single string is split on commas and the blank item ignored, giving text plus two
        // files, three parts.
        mail.initMessageSimple("moi@example.org", "a@example.org", "Fichiers", "Voir", a.getPath() + ", ," + b.getPath());
        mail.send();
        contenu = (Multipart) recu().getContent();
        assertEquals(3, contenu.getCount());
        pieceJointe(contenu, 2, "b.txt", "second");
    }

    @Test
    public void envoieDesOctets() throws Exception {
        mail.initMessage("moi@example.org", "a@example.org", "Octets", "Voir",
                new String[] {"releve.pdf"}, new byte[][] {{1, 2, 3}});
        mail.send();
        Part partie = ((Multipart) recu().getContent()).getBodyPart(1);
        assertEquals("releve.pdf", partie.getFileName());
        assertTrue(partie.isMimeType("application/octet-stream"));
        assertArrayEquals(new byte[] {1, 2, 3}, partie.getInputStream().readAllBytes());

        try {
            // Names and byte arrays are paired by index, so two names with one array are refused.
            mail.initMessage("moi@example.org", "a@example.org", "Octets", "Voir",
                    new String[] {"a", "b"}, new byte[][] {{1}});
            fail();
        } catch (MessagingException e) {
            assertEquals("Attachements' set do not corresponds to data set", e.getMessage());
        }
    }
}
