package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Quadratic function
 * 
 */
public class Quadratic extends AbstractBooleanOperation {

    /**
     * Constructeur de Quadratic.
     * 
     * @param laFunction
     *            une fonction booléenne
     */
    public Quadratic(BooleanFunction laFunction) {
        // appelle le constructeur parent
        super("Quadratic", laFunction, CREATION_OP, false);
    }

    /**
     * Calcule si la fonction es quadratic.
     * 
     * @param lesOptions
     *            les options de l'opération
     * @return null, le résultat est affiché dans une boîte de dialogue
     */
    public OperationResult run(OperationOptions lesOptions) {
	// The test result is shown in a modal message and is not passed back to the caller.
	boolean res = getFunction().quadratic();
	// The frame stays hidden and only acts as the parent of the dialog.
	JFrame resultWindow = new JFrame();
	if( res ){
		JOptionPane.showMessageDialog(resultWindow,
				"The current function  \n is quadratic");
	}
	else{
		JOptionPane.showMessageDialog(resultWindow,
				"The current function \n isn't quadratic");
	}
        resultWindow.dispose();
        // Returning null means no function result is produced; the answer exists only in the
        // dialog.
        return null;
    }

}
