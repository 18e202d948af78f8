/*
 * Operation with no options that calls checkPositive on the current function in place and returns
 * no result.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

public class CheckPositive extends AbstractBooleanOperation {

	public CheckPositive(BooleanFunction laFunction)
	{
		super("CheckPositive",laFunction,MODIFICATION_OP,false);
	}

	public OperationResult run(OperationOptions lesOptions)
	{
		getFunction().checkPositive();
		return null;
	}

}
