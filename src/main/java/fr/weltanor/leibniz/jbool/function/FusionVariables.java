/*
 * Operation that builds a new function by merging the variables named in a text option. run passes
 * that string to createFusion and wraps the returned function as the result.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.AbstractOperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import java.awt.Component;

public class FusionVariables extends AbstractBooleanOperation {
	public FusionVariables(BooleanFunction laFunction)
	{
		super("Fusion variables",laFunction,CREATION_OP,true);
	}


	public OperationResult run(OperationOptions lesOptions)
	{
		// Rejects any options not made by getDefaultOptions, naming their class.
		if (!(lesOptions instanceof Options)) {
			throw new IllegalArgumentException(lesOptions.getClass().getName());
		}
		return createResult(getFunction().createFusion(((Options) lesOptions).getFusionVariables()));
	}


	public OperationOptions getDefaultOptions()
	{
		return new Options();
	}


	/**
	 * Holds one text option named "Fusion", empty by default, and uses its component as the whole
	 * form.
	 */
	private class Options extends AbstractOperationOptions {


		///////////////////////////////////////////////////////////////////////// 
		// Constructor
		///////////////////////////////////////////////////////////////////////// 

		public Options() {
			super(FusionVariables.this);
			addOption("Fusion", "Fusion variables", "");
		}

		///////////////////////////////////////////////////////////////////////// 
		// Accessors
		///////////////////////////////////////////////////////////////////////// 

		public String getFusionVariables() {
			return getStringOptionValue("Fusion");
		}

		protected Component createComponent() {
			return getOptionComponent("Fusion");
		}

	}
	
}
