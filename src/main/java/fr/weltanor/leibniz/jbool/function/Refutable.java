package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Refutable function
 * 
 */
public class Refutable extends AbstractBooleanOperation {

    /**
     * Constructeur de Refutable.
     * 
     * @param laFunction
     *            une fonction booléenne
     */
    public Refutable(BooleanFunction laFunction) {
        // appelle le constructeur parent
        super("Refutable", laFunction, CREATION_OP, false);
    }

    /**
     * Calcule si la fonction est réfutable.
     * 
     * @param lesOptions
     *            les options de l'opération
     * @return null, le résultat est affiché dans une boîte de dialogue
     */
    public OperationResult run(OperationOptions lesOptions) {
	boolean res = getFunction().refutable();
	JFrame resultWindow = new JFrame();
	if( res ){
		JOptionPane.showMessageDialog(resultWindow,
				"The current function  \n is refutable");
	}
	else{
		JOptionPane.showMessageDialog(resultWindow,
				"The current function \n isn't refutable");
	}
        resultWindow.dispose();
        return null;
    }

}
