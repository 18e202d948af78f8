package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.gui.MainWindow;
import fr.weltanor.leibniz.jbool.operation.OperationResult;

import java.awt.FileDialog;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.KeyStroke;

/**
 * Enregistre une fonction booléenne dans un fichier, en demandant le fichier à
 * utiliser.
 * 
 */
public class SaveAsFunction extends FileInputOutputFunction {

    public SaveAsFunction(BooleanFunction laFunction) {
        super("Save as", laFunction, NULL_OP, true);
    }

    /**
     * Each save replaces the whole file with the function's text followed by one line terminator.
     * OpenFunction later reads back only that first line.
     */
    protected OperationResult run(File leFichier) throws IOException {
        PrintWriter unWriter = null;

        // récupère un écrivain de fichier
        unWriter = new PrintWriter(new FileOutputStream(leFichier), true);

        // print the function
        unWriter.println(getFunction().toString());

        // ferme le fichier
        unWriter.close();

        // PrintWriter keeps its write errors to itself: a failed write is reported here.
        if (unWriter.checkError())
            throw new IOException("Write error: " + leFichier.getPath());

        // retourne pas de résultat
        return null;
    }

    /**
     * The default is a relative path made from the function name, so it resolves against the
     * working directory.
     */
    protected File getDefaultFile() {
        return new File(getFunction().getName());
    }

    /**
     * Unlike Save, this method always opens the dialog, even when a file is already known.
     */
    protected File chooseFile(File leFichier) {
        FileDialog unDialog = null;
        File unFichier = null;
        String unChemin = null;

        // crée l'objet de sélection de fichier
        unDialog = new FileDialog(MainWindow.getCurrentWindow());

        // demande d'enregistrer un fichier
        unDialog.setMode(FileDialog.SAVE);

        // positionne la référence fichier si elle existe
        if (leFichier != null)
            unDialog.setFile(leFichier.getName());

        // effectue la sélection du fichier
        unDialog.show();

        // récupère le chemin du fichier sélectionné
        unChemin = unDialog.getFile();
        // getFile returns null when the dialog is cancelled.
        if (unChemin != null)
            unFichier = new File(unDialog.getDirectory(), unChemin);
        // la boîte n'est plus utile une fois le chemin lu
        unDialog.dispose();

        // positionne le nouveau fichier pour la prochaine fois ; une annulation garde l'ancien
        if (unFichier != null)
            getFunction().setFileRef(unFichier);

        return unFichier;
    }

    public KeyStroke getAccelerator() {
        // The two masks are distinct bits, so adding them gives the same value as OR-ing them,
        // which makes this Ctrl+Shift+S.
        return KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK);
    }

}
