/*
 * Builds a new boolean function from the current one by switching the variables given in a text
 * option. getDefaultOptions starts with a blank field, which the user fills in. run hands the text
 * as it stands to switchVariables and wraps the function it returns with createResult, unlike the
 * in-place shift and rename operations.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.AbstractOperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import java.awt.Component;

public class SwitchVariables extends AbstractBooleanOperation {

    public SwitchVariables(BooleanFunction laFunction) {
        super("Switch", laFunction, CREATION_OP, true);
    }
    
    public OperationResult run(OperationOptions lesOptions) {
        // Only this class's Options carries the "Switch" text, so any other options type is
        // rejected.
        if (!(lesOptions instanceof Options))
            throw new IllegalArgumentException(lesOptions.getClass().getName());

        return createResult(getFunction().switchVariables(((Options) lesOptions).getSwitchVariables()));
    }
    
    public OperationOptions getDefaultOptions() {
        return new Options();
    }
    
    private class Options extends AbstractOperationOptions {

        public Options() {
            super(SwitchVariables.this);
            addOption("Switch", "Switch variables", "");
        }
        
        public String getSwitchVariables() {
            return getStringOptionValue("Switch");
        }

        /**
         * The panel is just the one "Switch" field, so no layout container is needed.
         */
        protected Component createComponent() {
            return getOptionComponent("Switch");
        }
        
    }

}
