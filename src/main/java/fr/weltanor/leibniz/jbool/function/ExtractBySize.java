/*
 * Operation that builds a new function holding the current function's terms of one exact degree.
 * The degree is an integer option that starts at 2, and run passes it to extractBySize and wraps
 * the returned function.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.AbstractOperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import java.awt.Component;

public class ExtractBySize extends AbstractBooleanOperation {
	
	
	///////////////////////////////////////////////////////////////////////// 
	// Constructor
	///////////////////////////////////////////////////////////////////////// 
	
	public ExtractBySize(BooleanFunction laFunction) {
		super("Extract by size",laFunction,CREATION_OP,true);
	}
	
	
	///////////////////////////////////////////////////////////////////////// 
	// Methods
	///////////////////////////////////////////////////////////////////////// 
	
	public OperationResult run(OperationOptions lesOptions) {
		// Rejects any options not made by getDefaultOptions, naming their class.
		if (!(lesOptions instanceof Options)) {
			throw new IllegalArgumentException(lesOptions.getClass().getName());
		}
		return createResult(getFunction().extractBySize(((Options) lesOptions).degree()));
	}
	
	public OperationOptions getDefaultOptions()
	{
		return new Options(2);
	}
	
	
	///////////////////////////////////////////////////////////////////////// 
	// Inner Classes 
	///////////////////////////////////////////////////////////////////////// 
	
	public class Options extends AbstractOperationOptions {
		
		public Options(int leDegree) {
			super(ExtractBySize.this);
			addOption("Degree", "Extract terms with degree exactly", leDegree);
		}

		protected Component createComponent() {
			return getOptionComponent("Degree");
		}
		
		public int degree() {
			return getIntegerOptionValue("Degree"); 
		}
	}
}
