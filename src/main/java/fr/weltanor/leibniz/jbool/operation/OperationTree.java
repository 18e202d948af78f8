package fr.weltanor.leibniz.jbool.operation;

/**
 * Cette classe récursive est un conteneur pour les opérations. Elle permet de
 * subdiviser les opérations selon une arborescence en agissant récursivement.
 * Elle peut ainsi naturellement avoir des soeurs et des fils.
 */
public class OperationTree
{

	/**
	 * Created on first request and then shared. It has ID 0, no operation, no label and null
	 * children.
	 */
	private static OperationTree m_Separator = null;

	private int m_ID = 0;
	private Operation m_Operation = null;
	private String m_Label = null;
	private OperationTree[] m_Children = null;

	/**
	 * Construction de l'arbre. S'il n'a pas de fils, l'arbre peut contenir une
	 * opération.
	 */
	public OperationTree(Operation lOperation)
	{
		this(0, lOperation);
	}

	/**
	 * Construction d'une feuille contenant une opération, avec un identifiant.
	 */
	public OperationTree(int lID, Operation lOperation)
	{
		// Sets the ID only. The operation is checked and stored afterwards.
		this(lID);
		if (lOperation == null)
		{
			throw new IllegalArgumentException("null operation");
		}
		m_Operation = lOperation;
	}

	/**
	 * Construction de l'arbre. S'il a des fils, l'arbre ne peut pas contenir
	 * d'opération.
	 */
	public OperationTree(String leLabel, OperationTree[] lesChildren)
	{
		this(0, leLabel, lesChildren);
	}

	/**
	 * Construction de l'arbre. S'il a des fils, l'arbre ne peut pas contenir
	 * d'opération.
	 */
	public OperationTree(int lID,
	                     String leLabel,
	                     OperationTree[] lesChildren)
	{
		this(lID);
		if (leLabel == null)
		{
			throw new IllegalArgumentException("null label");
		}
		m_Label = leLabel;
		// The array is stored as given and may be null or hold null or shared entries.
		m_Children = lesChildren;
	}

	public OperationTree(String leLabel, OperationTree leChild)
	{
		this(0, leLabel, leChild);
	}

	/**
	 * Construction de l'arbre avec un fils unique.
	 */
	public OperationTree(int lID, String leLabel, OperationTree leChild)
	{
		// A null child gives an array holding one null entry.
		this(lID, leLabel, new OperationTree[]
		{ leChild });
	}

	/** Construction d'un noeud étiqueté sans fils ni opération associée */
	public OperationTree(int lID, String leLabel)
	{
		// An empty array rather than null marks a labelled node with no children, as opposed to a
		// leaf or the separator.
		this(lID, leLabel, new OperationTree[]
		{});
	}

	/** Construction d'un simple séparateur de menu */
	private OperationTree(int lID)
	{
		m_ID = lID;
	}

	/**
	 * Renvoie un pointeur vers un séparateur. On ne crée pas de noeuds
	 * spécifiques mais on réutilise toujours ce même et unique séparateur.
	 */
	public static OperationTree getSeparator()
	{
		// Every separator is this one instance, so it can be recognised with ==.
		if (m_Separator == null)
		{
			m_Separator = new OperationTree(0);
		}
		return m_Separator;
	}

	/**
	 * Créée une branche aérienne juste au-dessus des feuilles. En partant d'une
	 * liste d'opérations et d'un étiquettage pour le père, la méthode créera un
	 * arbre. Le lecteur y insérera ensuite cet arbre.
	 */
	public static OperationTree createFlatTree(
	        String leLabel, Operation[] lesOperations)
	{
		return createFlatTree(0, leLabel, lesOperations);
	}

	/**
	 * Creates a branch in the very above of leaves. From an operation list The
	 * system will create a tree with each operation into leaf. The user has
	 * just to insert the tree inside operation tree
	 */
	public static OperationTree createFlatTree(
	        int lID,
	        String leLabel,
	        Operation[] lesOperations)
	{
		OperationTree[] desFils = null;

		desFils = createForest(lesOperations);

		// A null operation array gives a null tree, and an empty array gives a node with no
		// children.
		return desFils == null ? null
		                       : new OperationTree(lID, leLabel, desFils);
	}

	/** Factorisation de l'algorithme de création des feuilles */
	private static OperationTree[] createForest(
	        Operation[] lesOperations)
	{
		OperationTree[] uneListe = null;
		Operation uneOperation = null;

		if (lesOperations != null)
		{
			uneListe = new OperationTree[lesOperations.length];
			for (int i = 0; i < lesOperations.length; i++)
			{
				uneOperation = lesOperations[i];
				// A null entry becomes the shared separator, so menus can be laid out from one
				// array.
				uneListe[i] = uneOperation == null ? getSeparator()
				                                   : new OperationTree(uneOperation);
			}
		}
		return uneListe;
	}

	/** Renvoie l'identifiant associé à l'arbre */
	public int getID()
	{
		return m_ID;
	}

	/** Renvoie l'opération */
	public Operation getOperation()
	{
		return m_Operation;
	}

	/**
	 * Renvoie l'étiquette associée à l'arbre, soit le nom associé à l'opération,
	 * soit le nom de l'étiquette utilisée lors de sa construction
	 */
	public String getLabel()
	{
		// A leaf reports the current operation name, so a renamed operation relabels its node.
		return m_Operation == null ? m_Label
		                           : m_Operation.getName();
	}

	/** Renvoie la liste des fils de l'arbre */
	public OperationTree[] getChildren()
	{
		return m_Children;
	}
}
