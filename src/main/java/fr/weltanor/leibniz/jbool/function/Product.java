package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationAction;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

/**
 * Effectue la production d'une fonction par rapport à une autre.
 * 
 */
public class Product extends AbstractBooleanOperation {
	/**
	 * This counter is static, so every Product instance shares it. It goes up once for each call
	 * to run.
	 */
	static int m_RunCount = 0;

	/**
	 * Constructeur de la classe Product
	 * 
	 * @param laFunction
	 *            une fonction booléenne
	 */
	public Product(BooleanFunction laFunction) {
		// appelle le constructeur parent
		super("Product", laFunction, CREATION_OP, false);
	}

	/**
	 * Calcule la production en appelant la méthode createProduct() de la
	 * fonction courante.
	 */
	public OperationResult run(OperationOptions lesOptions) {
		m_RunCount++;
		// The second operand comes from OperationAction.getBooleanFunction(), not from the
		// constructor argument.
		return createResult(getFunction().createProduct(OperationAction.getBooleanFunction()));
	}

	/**
	 * Donne le nom d'une fonction calculée par la fonction.
	 * 
	 * @param leNomOriginal
	 *            le nom utilisé pour la fonction.
	 * @return le nom généré
	 */
	public String getGeneratedName(String leNomOriginal) {
		// For example, the name "Product" and "f" give "Product(f)". A null name is shown as
		// "null".
		return getName() + "(" + leNomOriginal + ")";
	}

}
