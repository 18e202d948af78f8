package fr.weltanor.leibniz.jbool.operation;

import fr.weltanor.leibniz.jbool.BooleanFunction;

/**
 * Cette classe abstraite implante certaines des fonctions de base d'une opération
 * booléenne, en particulier la création de nouvelles fonctions résultats et la
 * génération des noms. Elle n'ajoute l'implantation d'aucune méthode abstraite;
 * elle ne change donc rien au caractère abstrait des classes mères.
 */
public abstract class AbstractBooleanOperation
        extends AbstractOperation
        implements BooleanOperation {
    /**
     * Set once by the constructor and never replaced here. It may be null; subclasses read it
     * through getFunction().
     */
    private BooleanFunction m_Function = null;

    /**
     * Construction d'une opération booléenne sans description
     */
    public AbstractBooleanOperation(String leNom, BooleanFunction laFunction, int leType) {
        this(leNom, laFunction, leType, null, false);
    }

    public AbstractBooleanOperation(String leNom, BooleanFunction laFunction, int leType, boolean hasOptions) {
        this(leNom, laFunction, leType, null, hasOptions);
    }

    /**
     * Construction basique d'une opération booléenne
     */
    public AbstractBooleanOperation(String leNom, BooleanFunction laFunction, int leType, String laDescription) {
        this(leNom, laFunction, leType, laDescription, false);
    }

    public AbstractBooleanOperation(String leNom, BooleanFunction laFunction, int leType, String laDescription, boolean hasOptions) {
        super(leNom, leType, laDescription, hasOptions);
        m_Function = laFunction;
    }

    protected BooleanFunction getFunction() {
        return m_Function;
    }

    protected BooleanOperationResult createResult(BooleanFunction laFunction) {
        // A null function gives a null result, which OperationAction treats as nothing to show.
        return laFunction == null
                ? null
                : new BooleanOperationResult(laFunction, this);
    }

    public String getGeneratedName(String leNomOriginal) {
        // A null name is printed as "null". Example: name "Not" and source "f" give "Not(f)".
        return getName() + '(' + leNomOriginal + ')';
    }
}
