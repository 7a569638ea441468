package Exemple;

import java.util.Enumeration;

import Formule.Contexte;
import Formule.GrammaireFormule;
import Formule.TestImpression;
import Formule.Element.Formule_2;
import Mail.CRIMailMessage;

/**
 * Exemple d'appel de la bibliotheque :
 * Exemple formule hoteSmtp portSmtp dossierRapport pdfSortie [NOM=valeur ...]
 * analyse la formule, affiche la formule, ses identifiants et sa valeur (ou l'erreur),
 * envoie ce resultat par mail, puis lance le moteur d'impression sur le dossier donne.
 */
public class Exemple {

    public static void main(String[] args) throws Exception {
        StringBuffer resultat = new StringBuffer();
        try {
            Formule_2 formule = new GrammaireFormule().analyse(args[0]);
            resultat.append("Formule : ").append(formule).append("\nIdentifiants :");
            for (Enumeration e = formule.listeIdentifiants(); e.hasMoreElements();)
                resultat.append(' ').append(e.nextElement());
            resultat.append('\n');

            Contexte ctx = new Contexte();
            for (int i = 5; i < args.length; i++) {
                int egal = args[i].indexOf('=');
                ctx.assigne(args[i].substring(0, egal).toUpperCase(), Double.parseDouble(args[i].substring(egal + 1)));
            }
            double valeur = formule.evalue(ctx);
            resultat.append("Valeur : ").append(valeur).append('\n');
        } catch (Exception e) {
            resultat.append("Erreur : ").append(e.getMessage()).append('\n');
        }
        System.out.print(resultat);

        System.setProperty("mail.smtp.port", args[2]);
        CRIMailMessage mail = new CRIMailMessage(args[1]);
        mail.initMessage("exemple@localhost", "destinataire@localhost", "Formule " + args[0], resultat.toString());
        mail.send();
        System.out.println("Mail envoye par " + args[1] + ":" + args[2]);

        TestImpression impression = new TestImpression();
        impression.ouvrirImpression(args[3], args[4]);
        impression.quitterApplication(null);
    }
}
