package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

/**
 * Returns createIrredundantForm wrapped as a new result; the options are ignored.
 */
public class IrredundantForm extends AbstractBooleanOperation {

	public IrredundantForm(BooleanFunction laFunction)
	{
		super("Irredundant form",laFunction,CREATION_OP,false);
	}

	public OperationResult run(OperationOptions lesOptions)
	{
		return createResult(getFunction().createIrredundantForm());
	}

}
