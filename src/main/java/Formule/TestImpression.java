package Formule;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TestImpression {

	/**
	 * Constructeur de TestImpression
	 */
	public TestImpression() {
		super();
	}

	protected Runtime myRunTime = Runtime.getRuntime();
	protected Process myProcess = null;
	
	/**
	 * Retour le processus d'impression
	 * @return myProcess
	 */	
	public Process getProcess() {
		return myProcess;
	}

	/**
	 * Appel du moteur JasperReport pour afficher le PDF
	 * @param cheminParametres
	 * @param pdfNomAvecChemin
	 */	
	public void ouvrirImpression(String cheminParametres, String pdfNomAvecChemin){

		
		// exitValue throws while a previous run is still alive, which then gets destroyed. This
		// leaves at most one report process per object.
		try{
			if(myProcess != null){
				myProcess.exitValue();
			}
		}catch(Exception e){
			myProcess.destroy();
		}		
	
		String[] cmd;
		
		// This check comes after the previous process is stopped, so invalid arguments still end a
		// running one.
		if(cheminParametres == null || pdfNomAvecChemin == null){
			System.out.println("Arguments : ...");
			return;
		}

		cmd = new String[17];

		
		cmd[0] = "V:\\Public\\Apps\\Java\\jdk1.4.2\\bin\\java.exe";	//Java qui lance jasperReports
		cmd[1] = "-Djava.awt.headless=true";
		cmd[2] = "-cp";
		// cheminParametres must end with a path separator, because file names are appended to it
		// directly.
		cmd[3] = "\"" + cheminParametres + "JasperCL_fat.jar;" + cheminParametres + "jasperreports_fat.jar" + "\"";
		cmd[4] = "org.cocktail.jaspercl.JasperCL"; //jasperReports qui se lance
		cmd[5] = "-f";
		cmd[6] = cheminParametres + "Dossier_Inscription.jasper";
		cmd[7] = "-o";
		cmd[8] = pdfNomAvecChemin;	// chemin et nom du fichier en sortie	
		cmd[9] = "-url";
		cmd[10] = "\"" + "jdbc:oracle:thin:@db.example:1521:gest" + "\"";
		cmd[11] = "-u";
		cmd[12] = "***LOGIN***";
		cmd[13] = "-p";
		cmd[14] = "***PASSWD***";
		cmd[15] = "-a";
		// The value is a comma-separated list of NAME=value#type entries.
		cmd[16] = "\"P_GARNUCHE_ANNEE_CIVILE=" + "NON" + "#java.lang.String,P_GRHUM_STRUCTURE_RACINE=" + "1" + "#java.lang.String,P_GARNUCHE_ETUD_NUMERO=" + "147242" + "#java.lang.Integer,P_BASE_PATH=" + cheminParametres + "#java.lang.String\"";
		
		try{
			// Reading standard output to its end blocks the caller until the process closes it.
			// Standard error is merged into it, so a full error pipe can't block the process.
			myProcess = new ProcessBuilder(cmd).redirectErrorStream(true).start();

			BufferedInputStream buffer = new BufferedInputStream(myProcess.getInputStream());
			BufferedReader commandResult = new BufferedReader(new InputStreamReader(buffer));

			// read the output from the command
			try {
				String s = null;
				while ((s = commandResult.readLine()) != null) {
					System.out.println("Output: " + s);
				}

			} catch (IOException e) {
				System.out.println("Exception ::" + e);
			} finally {
				commandResult.close();
			}
		}catch(Exception e){
			System.out.println("exception : " + e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Quitter u processus d'impression
	 * @param o
	 */	
	public void quitterApplication(Object o){
		// Does nothing if no report was ever started.
		if(myProcess != null){

			myProcess.destroy();
		}
	} 

}
