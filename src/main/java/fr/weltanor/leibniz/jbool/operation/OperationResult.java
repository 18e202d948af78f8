package fr.weltanor.leibniz.jbool.operation;

/**
 * Cette classe est la forme de base d'un résultat d'opération. Elle peut
 * contenir un message d'information. En dehors de cet aspect informationnel, la
 * classe peut contenir une référence vers ce qui s'apparenterait à une valeur
 * de retour.
 */
public class OperationResult
{
	/** Le message informationnel, associé à l'éventuel résultat */
	private String m_Message = null;
	private Object m_Resultat = null;

	/** Construction du résultat de l'opération - sans résultat ni message */
	public OperationResult()
	{
		// Every field is optional, and OperationAction shows nothing when both message and result
		// are null.
		this(null, null);
	}

	/** Construction du résultat de l'opération - avec un message */
	public OperationResult(String leMessage)
	{
		this(leMessage, null);
	}

	/** Construction du résultat de l'opération - avec un résultat */
	public OperationResult(Object leResultat)
	{
		// A String argument, or a bare null, selects the message constructor. Use the two-argument
		// form to store a String as the result.
		this(null, leResultat);
	}

	/** Construction du résultat de l'opération - avec résultat et message */
	public OperationResult(String leMessage, Object leResultat)
	{
		m_Message = leMessage;
		m_Resultat = leResultat;
	}

	/** Renvoie le message associé à l'opération */
	public String getMessage()
	{
		return m_Message;
	}

	/** Renvoie le résultat de l'opération sur laquelle on travaille */
	public Object getResult()
	{
		return m_Resultat;
	}
}
