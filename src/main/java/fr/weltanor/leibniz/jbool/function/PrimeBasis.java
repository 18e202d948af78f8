package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

/**
 * Calcule les termes premiers d'une fonction booléenne.
 * 
 */
public class PrimeBasis extends AbstractBooleanOperation {

    /**
     * Constructeur de la classe PrimeBasis.
     * 
     * @param laFunction
     *            une fonction booléenne
     */
    public PrimeBasis(BooleanFunction laFunction) {
        // appelle le constructeur parent
        super("Prime basis", laFunction, CREATION_OP, false);
    }

    /**
     * Calcule la base première de la fonction courante.
     * 
     * @param lesOptions
     *            les options de l'opération
     * @return un résultat de fonction booléenne
     */
    public OperationResult run(OperationOptions lesOptions) {
        // The prime basis comes back through createResult. Here the current function is only read,
        // through getFunction(), and never reassigned.
        return createResult(getFunction().createPrimeBasis());
    }

}
