package fr.weltanor.leibniz.jbool.operation;

import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import java.beans.PropertyChangeListener;

import javax.swing.KeyStroke;

/**
 * Cette interface est la forme de base pour l'implantation des opérations.
 * Elle regroupe les méthodes publiques par lesquelles on appelle les
 * fonctionnalités des implantations dérivées.
 */
public interface Operation
{

	/**
	 * OperationAction.updateProperties compares these strings against event names, so a change
	 * here must be matched there.
	 */
	public static final String PROPERTY_NAME = "PropertyName";
	public static final String PROPERTY_DESCRIPTION = "PropertyDescription";
	public static final String PROPERTY_IS_ENABLED =
	        "PropertyIsEnabled";
	public static final String PROPERTY_HAS_OPTIONS =
	        "PropertyHasOptions";

	/**
	 * Codes returned by getType. AbstractOperation stores them unchecked and has no setter.
	 */
	public static final int CREATION_OP = 1;
	public static final int MODIFICATION_OP = 2;
	public static final int DELETION_OP = 3;
	public static final int NULL_OP = 4;

	/**
	 * Renvoie le nom de l'opération qui sera affiché par les menus.
	 */
	public String getName();

	/** Renvoie le type de l'opération */
	public int getType();

	/**
	 * Renvoie la description de l'opération. Cette description doit donner un
	 * aperçu concis de ce que va faire l'opération si elle est appliquée.
	 */
	public String getDescription();

	/** Teste l'état actif de l'opération */
	public boolean getIsEnabled();

	/** Renvoie la touche d'accélération associée */
	public KeyStroke getAccelerator();

	/** Vérifie si l'opération utilise des options */
	public boolean getHasOptions();

	/**
	 * Renvoie une instance des options utilisées par défaut par cette
	 * opération, ou null si elle n'en a pas.
	 */
	public OperationOptions getDefaultOptions();

	/** Performs the operation itself */
	public OperationResult run(OperationOptions lesOptions);

	/** Ajoute un PropertyChangeListener à l'opération. */
	public void addPropertyChangeListener(PropertyChangeListener listener);

	/** Retire un PropertyChangeListener de l'opération. */
	public void removePropertyChangeListener(PropertyChangeListener listener);
}
