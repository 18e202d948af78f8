/*
 * Operation that builds a new function from the current one by fixing a set of variables true and
 * another set false. The two sets are entered as text in a two-field form. readInputValues rejects
 * input where the sets overlap, and run passes both strings to createAssignment and wraps the
 * returned function as the result.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.Term;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.AbstractOperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptionsException;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class Assignment extends AbstractBooleanOperation {

	public Assignment(BooleanFunction laFunction)
	{
		super("Assignment",laFunction,CREATION_OP,true);
	}

	public OperationResult run(OperationOptions lesOptions)
	{
		if (!(lesOptions instanceof Options)) {
			throw new IllegalArgumentException(lesOptions.getClass().getName());
		}
		// Both strings come from the same Options, read after readInputValues has checked them.
		return createResult(getFunction().createAssignment(((Options) lesOptions).getTrueVariables(),((Options) lesOptions).getFalseVariables()));
	}

	public OperationOptions getDefaultOptions()
	{
		return new Options();
	}

	private class Options extends AbstractOperationOptions {

	    //////////////////////////////////////////////////////////////////////////
	    // Constructor
	    //////////////////////////////////////////////////////////////////////////

	    public Options() {
            super(Assignment.this);
            addOption("True", "True variables", "");
            addOption("False", "False variables", "");
	    }

	    //////////////////////////////////////////////////////////////////////////
	    // Methods
	    //////////////////////////////////////////////////////////////////////////

        public void readInputValues() throws OperationOptionsException {
		    // The raw typed values are checked here, before the base class reads them in.
		    String desTrues = (String) getOptionInputValue("True");
		    String desFalses = (String) getOptionInputValue("False");
		    // Letters are mapped as in Term, so "ab" true and "bc" false share b and are refused.
		    // A 'T' or 'F' makes checkDisjoint throw IllegalArgumentException, and an unknown
		    // character throws NoSuchElementException.
		    if (!Term.checkDisjoint(desTrues, desFalses)) {
		    	throw new OperationOptionsException();
		    }
			// Reached only for disjoint sets, so an overlapping pair throws before the base class
			// reads any value.
			super.readInputValues();
        }



	    //////////////////////////////////////////////////////////////////////////
	    // Accessors
	    //////////////////////////////////////////////////////////////////////////

        public String getTrueVariables() {
		    return getStringOptionValue("True");
        }

        public String getFalseVariables() {
		    return getStringOptionValue("False");
        }

	    //////////////////////////////////////////////////////////////////////////
		// Inherited Methods
		//////////////////////////////////////////////////////////////////////////

		protected Component createComponent() {
			// Stacks the True and False fields vertically.
			JPanel unComponent = new JPanel();
			unComponent.setLayout(new BoxLayout(unComponent,BoxLayout.Y_AXIS));
			unComponent.add(getOptionComponent("True"));
			unComponent.add(getOptionComponent("False"));
			return unComponent;
		}

	}


}
