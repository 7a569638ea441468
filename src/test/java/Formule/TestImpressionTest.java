/*
 * Drives TestImpression against an external report engine and checks its standard output, the PDF
 * written to the given path, and whether a process starts at all. sortie swaps System.out for an
 * in-memory buffer around ouvrirImpression and restores it in finally, so an exception cannot
 * leave later output redirected.
 */
package Formule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Runs against the report engine stand-in (stubs/moteur-rapport), that the build puts on the
 * test JVM's PATH under the program name TestImpression starts.
 */
public class TestImpressionTest {

    private static String sortie(TestImpression impression, String chemin, String pdf) {
        PrintStream out = System.out;
        ByteArrayOutputStream lu = new ByteArrayOutputStream();
        System.setOut(new PrintStream(lu, true));
        try {
            impression.ouvrirImpression(chemin, pdf);
        } finally {
            System.setOut(out);
        }
        return lu.toString();
    }

    @Test
    public void imprimeUnRapport() throws Exception {
        File dossier = Files.createTempDirectory("rapport").toFile();
        // The trailing slash matters: the expected engine argument is this path followed directly
        // by the report file name.
        String chemin = dossier.getPath() + "/";
        File pdf = new File(dossier, "dossier.pdf");
        TestImpression impression = new TestImpression();

        String sortie = sortie(impression, chemin, pdf.getPath());

        assertEquals("Output: rapport " + chemin + "Dossier_Inscription.jasper ecrit dans " + pdf.getPath() + "\n", sortie);
        String contenu = new String(Files.readAllBytes(pdf.toPath()));
        // The PDF content shows which parameters reached the engine: P_GARNUCHE_ETUD_NUMERO typed
        // as java.lang.Integer and P_BASE_PATH set to the directory with its slash.
        assertTrue(contenu, contenu.contains("P_GARNUCHE_ETUD_NUMERO=147242#java.lang.Integer,P_BASE_PATH=" + chemin + "#"));
        impression.quitterApplication(null);
    }

    @Test(timeout = 30000)
    public void litLeMoteurJusquAuBoutMalgreSesErreurs() throws Exception {
        File dossier = Files.createTempDirectory("rapport").toFile();
        StringBuffer modele = new StringBuffer();
        // A large report model is written into the directory; the 30-second timeout fails the test
        // if the call never returns.
        for (int i = 0; i < 4000; i++)
            modele.append("ligne ").append(i).append(" du modele de rapport\n");
        Files.write(new File(dossier, "Dossier_Inscription.jasper").toPath(), modele.toString().getBytes());
        File pdf = new File(dossier, "dossier.pdf");

        String sortie = sortie(new TestImpression(), dossier.getPath() + "/", pdf.getPath());

        assertTrue(sortie.endsWith(" ecrit dans " + pdf.getPath() + "\n"));
    }

    @Test
    public void argumentsNulsNeLancentRien() {
        TestImpression impression = new TestImpression();
        // A null path only prints the usage line, and getProcess stays null because no process is
        // started.
        assertEquals("Arguments : ...\n", sortie(impression, null, "x.pdf"));
        assertNull(impression.getProcess());
    }
}
