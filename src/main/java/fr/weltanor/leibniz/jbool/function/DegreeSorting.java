/*
 * Operation that reorders the current function's terms by degree in place. A single boolean option
 * chooses increasing or decreasing order and defaults to increasing.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.AbstractOperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import java.awt.Component;

public class DegreeSorting extends AbstractBooleanOperation {

	public DegreeSorting(BooleanFunction laFunction)
	{
		super("Sort by degree",laFunction, MODIFICATION_OP, true);
	}

	public OperationResult run(OperationOptions lesOptions)
	{
		// Rejects any options not made by getDefaultOptions, naming their class.
		if (!(lesOptions instanceof Options)) {
			throw new IllegalArgumentException(lesOptions.getClass().getName());
		}
		getFunction().degreeSorting(((Options) lesOptions).isIncreasing());
		return null;
	}

	public OperationOptions getDefaultOptions()
	{
		// The default form starts with increasing order selected.
		return new Options(true);
	}

	/**
	 * Holds one boolean option named "SortOrder", where true means increasing, and uses its
	 * component as the whole form.
	 */
	private class Options extends AbstractOperationOptions {


		///////////////////////////////////////////////////////////////////////// 
		// Constructor
		///////////////////////////////////////////////////////////////////////// 

		public Options(boolean laValeur) {
			super(DegreeSorting.this);
			addOption("SortOrder", "Increasing", laValeur);
		}

		///////////////////////////////////////////////////////////////////////// 
		// Accessors
		///////////////////////////////////////////////////////////////////////// 

		public boolean isIncreasing() {
			return getBooleanOptionValue("SortOrder");
		}

		protected Component createComponent() {
			return getOptionComponent("SortOrder");
		}


	}


}
