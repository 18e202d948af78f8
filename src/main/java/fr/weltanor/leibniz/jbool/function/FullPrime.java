/*
 * Operation with no options that builds the full prime form of the current function and returns it
 * wrapped as the result.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

public class FullPrime extends AbstractBooleanOperation {

	public FullPrime(BooleanFunction laFunction)
	{
		super("Full prime",laFunction,CREATION_OP,false);
	}

	public OperationResult run(OperationOptions lesOptions)
	{
		return createResult(getFunction().createFullPrime());
	}
	
}
