/*
 * Operation with no options that builds the formal complement of the current function and returns
 * it wrapped as the result.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

public class FormalComplement extends AbstractBooleanOperation {

	public FormalComplement(BooleanFunction laFunction)
	{
		super("Formal complement",laFunction,CREATION_OP,false);
	}

	public OperationResult run(OperationOptions lesOptions)
	{
		return createResult(getFunction().createFormalComplement());
	}

}
