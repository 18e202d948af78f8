/*
 * Combines the source function with the function returned by OperationAction.getBooleanFunction(),
 * using createUnion, and wraps the result. The new function is named after the operation, for
 * example "Union(f)" for an input named f.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationAction;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

public class Union extends AbstractBooleanOperation
{
	public OperationResult run(OperationOptions lesOptions)
	{
		return createResult(getFunction().createUnion(OperationAction.getBooleanFunction()));
	}

	public String getGeneratedName(String leNomOriginal)
	{
		return getName() + "(" + leNomOriginal + ")";
	}

	public Union(BooleanFunction laFunction)
	{
		super("Union", laFunction, CREATION_OP, false);
	}
}
