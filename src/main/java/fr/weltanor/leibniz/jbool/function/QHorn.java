package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * QHorn function es identifica las funciones booleanas que
 * estan en Q_Horn. 
 * 
 */
public class QHorn extends AbstractBooleanOperation {

    /**
     * Constructeur de QHorn.
     * 
     * @param laFunction
     *            une fonction booléenne
     */
    public QHorn(BooleanFunction laFunction) {
        // appelle le constructeur parent
        super("Q-Horn", laFunction, CREATION_OP, false);
    }

    /**
     * Calcule si la fonction es q-Horn.
     * 
     * @param lesOptions
     *            les options de l'opération
     * @return null, le résultat est affiché dans une boîte de dialogue
     */
    public OperationResult run(OperationOptions lesOptions) {
	// The answer is only displayed to the user, never returned.
	boolean res = getFunction().qHorn();
	// This frame is never made visible. It only serves as the parent of the message dialog, and
	// showMessageDialog blocks until the user closes that dialog.
	JFrame resultWindow = new JFrame();
	if( res ){
		JOptionPane.showMessageDialog(resultWindow,
				"The current function  \n is q-Horn");
	}
	else{
		JOptionPane.showMessageDialog(resultWindow,
				"The current function \n isn't q-Horn");
	}
        resultWindow.dispose();
        // Returning null means the operation produces no new function.
        return null;
    }

}
