package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.gui.MainWindow;
import fr.weltanor.leibniz.jbool.operation.OperationResult;

import java.awt.FileDialog;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

import javax.swing.KeyStroke;

/**
 * Charge une fonction booléenne à partir d'un fichier.
 * 
 */
public class OpenFunction extends FileInputOutputFunction {

    public OpenFunction() {
        super("Open", null, CREATION_OP, true);
    }

    /**
     * Only the first line of the file is read as the function's value, and any later lines are
     * ignored. For an empty file readLine gives null, and that null is passed on as the value.
     */
    protected OperationResult run(File leFichier) throws IOException {
        String unNom = null;
        String uneValeur = null;
        BufferedReader unReader = null;

        // récupère un lecteur de fichier
        unReader = new LineNumberReader(new FileReader(leFichier));
        // The reader is closed in finally, so the file is released even when readLine throws.
        try {
            // lit la première ligne contenue dans le fichier
            uneValeur = unReader.readLine();
        } finally {
            // ferme le fichier
            unReader.close();
        }
        // récupère le nom du fichier
        unNom = leFichier.getName();

        // The function is named after the file name alone, without its directory: for example,
        // /tmp/f.txt gives "f.txt".
        BooleanFunction bf = new BooleanFunction(unNom, uneValeur);
        // Keeping the file lets a later Save write back to it without opening a dialog.
        bf.setFileRef(leFichier);
       
        // crée la fonction booléenne
        return createResult(bf);
    }

    protected File chooseFile(File leFichier) {
        FileDialog unDialog = null;
        File unFichier = null;
        String unChemin = null;

        // crée l'objet de sélection de fichier
        unDialog = new FileDialog(MainWindow.getCurrentWindow());

        // demande de charger un fichier
        unDialog.setMode(FileDialog.LOAD);

        // positionne la référence fichier si elle existe
        if (leFichier != null)
            unDialog.setFile(leFichier.getAbsolutePath());

        // effectue la sélection du fichier
        unDialog.show();

        // récupère le chemin du fichier sélectionné
        unChemin = unDialog.getFile();
        // getFile returns null when the dialog is cancelled, so this method then returns null.
        if (unChemin != null)
            unFichier = new File(unDialog.getDirectory(), unChemin);
        // la boîte n'est plus utile une fois le chemin lu
        unDialog.dispose();

        return unFichier;
    }

    public KeyStroke getAccelerator() {
        return KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK);
    }

}
