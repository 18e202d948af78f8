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
 * Enregistre une fonction booléenne dans un fichier.
 * 
 */
public class SaveFunction extends FileInputOutputFunction {

    public SaveFunction(BooleanFunction laFunction) {
        super("Save", laFunction, NULL_OP, false);
    }    
    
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

    protected File getDefaultFile() {
        return new File(getFunction().getName());
    }

    protected File chooseFile(File leFichier) {
        // Once a file is known, from an earlier open or save, it is reused silently without any
        // dialog, and leFichier is ignored.
        File file = getFunction().getFileRef();
        
        if (file != null) return file;
        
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
        // getFile returns null when the dialog is cancelled, and this method then returns null.
        if (unChemin != null)
            unFichier = new File(unDialog.getDirectory(), unChemin);
        // la boîte n'est plus utile une fois le chemin lu
        unDialog.dispose();
        
        // positionne le nouveau fichier pour la prochaine fois
        getFunction().setFileRef(unFichier);
        
        return unFichier;
    }

    public KeyStroke getAccelerator() {
        // Ctrl+S saves without a dialog, while Save As uses the same key with Shift added.
        return KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK);
    }    

}
