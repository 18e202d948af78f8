package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

/**
 * Classe PositiveBound
 * <p>
 * Cette classe s'occupe de la création de la borne positive d'une fonction.
 * </p>
 */

public class PositiveBound extends AbstractBooleanOperation {

    /**
     * Constructeur de la classe PositiveBound.
     * 
     * @param laFunction
     *            une fonction booléenne.
     */

    public PositiveBound(BooleanFunction laFunction) {
        // appelle le constructeur parent
        super("Positive Bound", laFunction, CREATION_OP, false);
    }

    /**
     * Calcule la borne positive en appelant la méthode createPositiveBound() de
     * la fonction courante.
     */
    public OperationResult run(OperationOptions lesOptions) {
        // The bound comes back through createResult as a result object. Here the constructor's
        // function is only read, through getFunction(), and never reassigned.
        return createResult(getFunction().createPositiveBound());
    }
}
