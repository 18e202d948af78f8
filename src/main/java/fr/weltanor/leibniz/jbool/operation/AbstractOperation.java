package fr.weltanor.leibniz.jbool.operation;

import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;
import fr.weltanor.leibniz.jbool.util.PropertySource;

import java.util.Hashtable;

import javax.swing.KeyStroke;

/**
 * Cette classe abstraite est une forme de base pour une l'implantation des 
 * opérations.
 */
public abstract class AbstractOperation
		extends PropertySource
		implements Operation {

	private String m_Name = null;
	private int m_Type = 0;
	private String m_Description = null;
	private boolean m_IsEnabled = true;
	private boolean m_HasOptions = false;
	private KeyStroke m_Accelerator = null;
	private Hashtable m_Values = new Hashtable();

	/** Construction of a basic operation */
	public AbstractOperation(String leNom, int leType) {
		this(leNom, leType, null, false);
	}

	/** Construction of a basic operation */
	public AbstractOperation(String leNom, int leType, boolean hasOptions) {
		this(leNom, leType, null, hasOptions);
	}

	/** Construction of a basic operation */
	public AbstractOperation(String leNom, int leType, String laDescription) {
		this(leNom, leType, laDescription, false);
	}

	/** Construction of a basic operation */
	public AbstractOperation(String leNom, int leType, String laDescription, boolean hasOptions) {
		// The type has no setter, so it stays as given here. Names, descriptions and flags go
		// through their setters so that each fires its change event.
		m_Type = leType;
		setName(leNom);
		setDescription(laDescription);
		setHasOptions(hasOptions);
	}

	/** Performs the operation itself */
	public abstract OperationResult run(OperationOptions lesOptions);

	/** Getter of the name */
	public String getName() {
		return m_Name;
	}

	/** Setter of the name */
	protected void setName(String leNom) {
		String previousName = m_Name;

		m_Name = leNom;
		// OperationAction listens for this event to rebuild the displayed name.
		firePropertyChange(Operation.PROPERTY_NAME, m_Name, previousName);
	}

	/** Retrieving the type of the operation */
	public int getType() {
		return m_Type;
	}

	/** Getter of the description */
	public String getDescription() {
		return m_Description;
	}

	/** Setter of the description */
	protected void setDescription(String laDescription) {
		String previousDescription = m_Description;
		m_Description = laDescription;
		firePropertyChange(Operation.PROPERTY_DESCRIPTION, m_Description, previousDescription);
	}

	/** Teste l'état actif de l'opération */
	public boolean getIsEnabled() {
		return m_IsEnabled;
	}

	/** Modifie l'état actif de l'opération */
	protected void setIsEnabled(boolean leIsEnabled) {
		boolean previousIsEnabled = m_IsEnabled;
		m_IsEnabled = leIsEnabled;
		// The flags travel as Boolean objects. OperationAction reacts to this event by enabling or
		// disabling its action.
		firePropertyChange(Operation.PROPERTY_IS_ENABLED, new Boolean(m_IsEnabled),
				new Boolean(previousIsEnabled));
	}

	/** Renvoie la touche d'accélérateur associée */
	public KeyStroke getAccelerator() {
		return m_Accelerator;
	}

	/** Modifie la touche d'accélération associée */
	public void setAccelerator(KeyStroke lAccelerator) {
		// Unlike the other setters, this fires no property change, and OperationAction does not
		// copy the accelerator.
		m_Accelerator = lAccelerator;
	}

	/** Vérifie si l'opération utilise des options */
	public boolean getHasOptions() {
		return m_HasOptions;
	}

	/** Modifie le paramètre d'utilisation des options */
	public void setHasOptions(boolean hasOptions) {
		boolean previousHasOptions = m_HasOptions;

		m_HasOptions = hasOptions;
		// Toggling this adds or removes the "..." suffix on the action name in OperationAction.
		firePropertyChange(Operation.PROPERTY_HAS_OPTIONS, new Boolean(m_HasOptions),
				new Boolean(previousHasOptions));
	}

	/**
	 * Renvoie le jeu d'options par défaut. On renvoie par défaut la valeur
	 * "null" pour signifier que l'opération n'a pas d'options par défaut. Les
	 * classes dérivées doivent redéfinir cette méthode si elles veulent
	 * proposer des options par défaut.
	 */
	public OperationOptions getDefaultOptions() {
		// With null, OperationAction shows no options dialog and calls run(null).
		return null;
	}
}
