/*
 * Renames the current boolean function in place from a single text option. getDefaultOptions
 * builds the options pre-filled with the function's present name and the user edits them. run then
 * writes the new name back with setName and returns null, because no new function is produced.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.AbstractOperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import java.awt.Component;

public class RenameFunction extends AbstractBooleanOperation {

    public RenameFunction(BooleanFunction laFunction) {
        super("Rename function", laFunction, MODIFICATION_OP, true);
    }
    
    public OperationResult run(OperationOptions lesOptions) {
        // Only this class's own Options holds the "Name" value, so any other options object is
        // rejected, with its class name in the message.
        if (!(lesOptions instanceof Options))
            throw new IllegalArgumentException(lesOptions.getClass().getName());

        getFunction().setName(((Options) lesOptions).getName());
        return null;
    }
    
    public OperationOptions getDefaultOptions() {
        return new Options(getFunction().getName());
    }

    private class Options extends AbstractOperationOptions {

        public Options(String laValeur) {
            super(RenameFunction.this);
            addOption("Name", "New name", laValeur);
        }

        public String getName() {
            return getStringOptionValue("Name");
        }

        /**
         * The panel is just the one "Name" field, so no layout container is built.
         */
        protected Component createComponent() {
            return getOptionComponent("Name");
        }

    }
    
}
