package fr.weltanor.leibniz.jbool.operation.options;

import fr.weltanor.leibniz.jbool.operation.Operation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Base of the options of an operation: each option has a key, a label and a stored value (a
 * String, an Integer or a Boolean). Its editor, built by getOptionComponent, is read back into
 * the stored values by readInputValues.
 */
public abstract class AbstractOperationOptions
		implements OperationOptions
{
	private Operation m_Operation = null;
	private Hashtable m_Values = new Hashtable();
	private Hashtable m_Labels = new Hashtable();
	private Hashtable m_Editors = new Hashtable();

	public AbstractOperationOptions(Operation lOperation)
	{
		m_Operation = lOperation;
	}

	protected void addOption(String laCle, String leLabel, String laValeur)
	{
		addOption(laCle, leLabel, (Object) laValeur);
	}

	protected void addOption(String laCle, String leLabel, int laValeur)
	{
		addOption(laCle, leLabel, new Integer(laValeur));
	}

	protected void addOption(String laCle, String leLabel, boolean laValeur)
	{
		addOption(laCle, leLabel, new Boolean(laValeur));
	}

	private void addOption(String laCle, String leLabel, Object laValeur)
	{
		m_Values.put(laCle, laValeur);
		m_Labels.put(laCle, leLabel);
	}

	protected String getStringOptionValue(String laCle)
	{
		return (String) m_Values.get(laCle);
	}

	protected int getIntegerOptionValue(String laCle)
	{
		return ((Integer) m_Values.get(laCle)).intValue();
	}

	protected boolean getBooleanOptionValue(String laCle)
	{
		return ((Boolean) m_Values.get(laCle)).booleanValue();
	}

	/**
	 * Builds the option's editor showing its stored value: a check box for a boolean, a labelled
	 * text field otherwise. The newest editor is the one read back.
	 */
	protected Component getOptionComponent(String laCle)
	{
		Object uneValeur = m_Values.get(laCle);
		String unLabel = (String) m_Labels.get(laCle);
		JPanel unPanel = null;
		JTextField unChamp = null;

		if (uneValeur instanceof Boolean)
		{
			JCheckBox uneCase = new JCheckBox(unLabel, ((Boolean) uneValeur).booleanValue());

			m_Editors.put(laCle, uneCase);
			return uneCase;
		}
		unChamp = new JTextField(String.valueOf(uneValeur), 12);
		m_Editors.put(laCle, unChamp);
		unPanel = new JPanel(new BorderLayout(4, 4));
		unPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		unPanel.add(new JLabel(unLabel + " : "), BorderLayout.WEST);
		unPanel.add(unChamp, BorderLayout.CENTER);
		return unPanel;
	}

	/**
	 * What the option's editor holds now: a String for a text or number option, a Boolean for a
	 * boolean one; the stored value while no editor is built.
	 */
	protected Object getOptionInputValue(String laCle)
	{
		Object unEditor = m_Editors.get(laCle);

		if (unEditor instanceof JCheckBox)
		{
			return new Boolean(((JCheckBox) unEditor).isSelected());
		}
		return unEditor == null ? m_Values.get(laCle) : ((JTextField) unEditor).getText();
	}

	/**
	 * Reads every editor into its option, after all of them are checked: a number option whose
	 * text is not a whole number stores nothing and throws.
	 */
	public void readInputValues() throws OperationOptionsException
	{
		Hashtable desValeurs = readEditors();

		if (desValeurs == null)
		{
			throw new OperationOptionsException();
		}
		m_Values.putAll(desValeurs);
	}

	public boolean checkInputvalue()
	{
		return readEditors() != null;
	}

	/** The editors' values by key, or null when a number option holds no whole number. */
	private Hashtable readEditors()
	{
		Hashtable desValeurs = new Hashtable();
		Enumeration desCles = m_Editors.keys();
		String uneCle = null;
		Object uneValeur = null;

		while (desCles.hasMoreElements())
		{
			uneCle = (String) desCles.nextElement();
			uneValeur = getOptionInputValue(uneCle);
			if (m_Values.get(uneCle) instanceof Integer)
			{
				try
				{
					uneValeur = Integer.valueOf(((String) uneValeur).trim());
				}
				catch (NumberFormatException e)
				{
					return null;
				}
			}
			desValeurs.put(uneCle, uneValeur);
		}
		return desValeurs;
	}

	public Operation getOperation()
	{
		return m_Operation;
	}

	/** No dialog of its own: OperationAction shows its default dialog. */
	public OptionsDialog getDialog()
	{
		return null;
	}

	public Component getComponent()
	{
		return createComponent();
	}

	/** The options' editor, null when there is nothing to edit. */
	protected Component createComponent()
	{
		return null;
	}
}
