/*
 * Shifts the variables of the current boolean function in place by an integer the user picks.
 * getDefaultOptions offers a shift of 1, which the user may change in the single-field panel. run
 * passes the value to shiftVariables and returns null, because the existing function is modified
 * rather than a new one created.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.AbstractOperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import java.awt.Component;

public class ShiftVariables extends AbstractBooleanOperation {

    public ShiftVariables(BooleanFunction laFunction) {
        super("Shift variables", laFunction, MODIFICATION_OP, true);
    }
    
    public OperationResult run(OperationOptions lesOptions) {
        // Any options object other than this class's Options is refused, since only it holds
        // "ShiftValue".
        if (!(lesOptions instanceof Options))
            throw new IllegalArgumentException(lesOptions.getClass().getName());

        getFunction().shiftVariables(((Options) lesOptions).shiftValue());
        return null;
    }

    public OperationOptions getDefaultOptions() {
        return new Options(1);
    }
    
    private class Options extends AbstractOperationOptions {

        public Options(int laValeur) {
            super(ShiftVariables.this);
            addOption("ShiftValue", "ShiftValue", laValeur);           
        }        
        
        public int shiftValue() {
            return getIntegerOptionValue("ShiftValue");
        }
        
        /**
         * A single integer field needs no panel, so its component is returned directly.
         */
        protected Component createComponent() {
            return getOptionComponent("ShiftValue");
        }

    }
}
