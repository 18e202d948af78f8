package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * RegularMonot 
 * 
 */
public class Regular extends AbstractBooleanOperation {

    /**
     * Constructeur de Regular.
     * 
     * @param laFunction
     *            une fonction booléenne
     */
    public Regular(BooleanFunction laFunction) {
        // appelle le constructeur parent
        super("Regular(2-Monot)", laFunction, CREATION_OP, false);
    }

    /**
     * Calcule si la fonction es regular.
     * 
     * @param lesOptions
     *            les options de l'opération
     * @return null, le résultat est affiché dans une boîte de dialogue
     */
    public OperationResult run(OperationOptions lesOptions) {
	boolean res = getFunction().regular();
	JFrame resultWindow = new JFrame();
	if( res ){
		JOptionPane.showMessageDialog(resultWindow,
				"The current function  \n is regular");
	}
	else{
		JOptionPane.showMessageDialog(resultWindow,
				"The current function \n isn't regular");
	}
        resultWindow.dispose();
        return null;
    }

}
