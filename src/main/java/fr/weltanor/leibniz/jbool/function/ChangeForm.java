/*
 * Operation with no options that switches the current function's normal form in place through
 * changeNormalForm and returns no result.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

public class ChangeForm extends AbstractBooleanOperation {

	public ChangeForm(BooleanFunction laFunction)
	{
		super("Change normal form",laFunction,MODIFICATION_OP,false);
	}

	public OperationResult run(OperationOptions lesOptions)
	{
		getFunction().changeNormalForm();
		return null;
	}

}
