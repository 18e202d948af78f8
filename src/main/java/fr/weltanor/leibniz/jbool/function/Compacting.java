/*
 * Operation with no options that calls compacting on the current function in place and returns no
 * result.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

public class Compacting extends AbstractBooleanOperation {

	public Compacting(BooleanFunction laFunction)
	{
		super("Compact",laFunction,MODIFICATION_OP,false);
	}

	public OperationResult run(OperationOptions lesOptions)
	{
		getFunction().compacting();
		return null;
	}

}
