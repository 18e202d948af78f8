/*
 * Operation with no options that clones the current function and returns the copy wrapped as the
 * result.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

public class Duplicate extends AbstractBooleanOperation {

	public Duplicate(BooleanFunction laFunction)
	{
		super("Duplicate",laFunction,CREATION_OP, false);
	}

	public OperationResult run(OperationOptions lesOptions)
	{
		return createResult((BooleanFunction) getFunction().clone());
	}

}
