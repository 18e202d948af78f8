package fr.weltanor.leibniz.jbool.operation;

import fr.weltanor.leibniz.jbool.BooleanFunction;

/**
 * Cette classe étend les OperationResult pour mettre en forme la récupération
 * des fonctions booléennes contenues dans le résultat d'une opération.
 */
public class BooleanOperationResult
        extends OperationResult
{
	/**
	 * Passed to setGenerator each time the function is retrieved.
	 */
	private BooleanOperation m_Operation = null;

	/**
	 * Construction du résultat à partir de la fonction-résultat et de
	 * l'opération qui l'a générée.
	 */
	public BooleanOperationResult(BooleanFunction laFunction,
	                              BooleanOperation lOperation)
	{
		super(laFunction);
		m_Operation = lOperation;
	}

	/**
	 * Renvoie le résultat de l'opération, tel que défini par la classe mère.
	 */
	public Object getResult()
	{
		// The generic result is always the detached form.
		return getFunction(true);
	}

	/**
	 * Renvoie le résultat de l'opération sous la forme d'une fonction booléenne
	 * 
	 * @param leDetachFlag
	 *          spécifie si la fonction renvoyée est une fonction détachée
	 *          (lorsqu'il vaut true) ou une fonction attachée (lorsqu'il vaut
	 *          false)
	 */
	public BooleanFunction getFunction(boolean leDetachFlag)
	{
		BooleanFunction uneFunction = null;

		try
		{
			// A stored object that is not a BooleanFunction, or is null, throws here or on the
			// next line.
			uneFunction = (BooleanFunction) super.getResult();
			uneFunction.setGenerator(m_Operation, leDetachFlag);
		}
		catch (Exception e)
		{
			// The exception is only printed. The caller receives null if the cast failed or the
			// result was null.
			System.out.println(e);
		}
		return uneFunction;
	}
}
