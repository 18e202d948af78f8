/*
 * Operation with no options that asks the current function whether it is monotone and shows the
 * answer in a message dialog, returning no result.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Monotone extends AbstractBooleanOperation {

	public Monotone(BooleanFunction laFunction)
	{
		super("Monotone",laFunction,CREATION_OP,false);
	}

	public OperationResult run(OperationOptions lesOptions)
	{
		boolean res = getFunction().monotone();
		// A throwaway frame parents the dialog and is disposed once the dialog is dismissed.
		JFrame resultWindow = new JFrame();
		if (res) {
			// showMessageDialog is modal, so run blocks here until the user closes the message.
			JOptionPane.showMessageDialog(resultWindow,
					"The current function  \n is monotonous");
		} else {
			JOptionPane.showMessageDialog(resultWindow,
					"The current function \n isn't monotonous");
		}
		resultWindow.dispose();
		return null;
	}

}
