/*
 * Operation that reads a string of variables from a one-field options form and passes it to the
 * function's addVariables, changing the function in place and returning no result.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.AbstractOperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import java.awt.Component;

public class AddDummy extends AbstractBooleanOperation {
	public AddDummy(BooleanFunction laFunction)
	{
		super("Add Dummy",laFunction,CREATION_OP,true);
	}

	public OperationResult run(OperationOptions lesOptions)
	{
		// Only the Options made by getDefaultOptions are accepted; any other options type is
		// rejected with its class name.
		if (!(lesOptions instanceof Options)) {
			throw new IllegalArgumentException(lesOptions.getClass().getName());
		}
		getFunction().addVariables(((Options) lesOptions).getAddVariables());
		return null;
	}

	public OperationOptions getDefaultOptions()
	{
		return new Options();
	}


	/**
	 * Holds one text option named "Add", empty by default, and uses that option's component as the
	 * whole form.
	 */
	private class Options extends AbstractOperationOptions {


		///////////////////////////////////////////////////////////////////////// 
		// Constructor
		///////////////////////////////////////////////////////////////////////// 

		public Options() {
			super(AddDummy.this);
			addOption("Add", "Add variables", "");
		}

		///////////////////////////////////////////////////////////////////////// 
		// Accessors
		///////////////////////////////////////////////////////////////////////// 

		public String getAddVariables() {
			return getStringOptionValue("Add");
		}

		protected Component createComponent() {
			return getOptionComponent("Add");
		}

	}

}
