/*
 * Text bar for editing the main window's current Boolean function as a string. The constructor
 * lays out the extra components from createOtherComponents, which are Cancel and OK buttons by
 * default. A text field after them takes the remaining width, and the constructor subscribes to
 * the window's current-function property. When that property changes, setBooleanFunction moves one
 * shared value listener to the new function and reloads the text. Enter or OK passes the text to
 * the function's setValue, and Cancel reloads the function's text, discarding edits.
 */
package fr.weltanor.leibniz.jbool.gui;

import fr.weltanor.leibniz.jbool.BooleanFunction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class BooleanFunctionInput extends JPanel
{
	private JTextField m_InputText = null;
	private PropertyChangeListener m_FunctionValueListener = null;
	private BooleanFunction m_BooleanFunction = null;

	/**
	 * Construit une zone d'entrée avec boutons et texte.
	 * 
	 * @param oParent La fenêtre principale de l'application
	 */
	public BooleanFunctionInput(MainWindow oParent)
	{
		super(new GridBagLayout());
		GridBagConstraints oConstraints = null;
		JComponent[] aOthers = null;

		// Kept in a field so that setBooleanFunction can remove this same instance from the
		// previous function.
		m_FunctionValueListener = new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent e)
			{
				updateBooleanFunction();
			}

		}
		;
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		aOthers = createOtherComponents(oParent);
		oConstraints = new GridBagConstraints();
		oConstraints.fill = GridBagConstraints.HORIZONTAL;
		// Subclasses may return null for no extra components, and each null entry becomes a
		// vertical separator. createOtherComponents runs before m_InputText exists, so an override
		// must not use the text field.
		if(aOthers != null)
		{
			oConstraints.weightx = 0.0D;
			for(int i = 0; i < aOthers.length; i++)
			{
				add((aOthers[i] != null) ? aOthers[i] : new JSeparator(SwingConstants.VERTICAL), oConstraints);
			}
		}

		// Only the text field has a horizontal weight, so it alone stretches when the panel
		// widens.
		oConstraints.weightx = 1.0D;
		m_InputText = new JTextField();
		m_InputText.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				doValidate();
			}
		});

		add(m_InputText, oConstraints);
		oParent.addPropertyChangeListener(MainWindow.PROPERTY_CURRENT_FUNCTION, new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent e)
			{
				setBooleanFunction((BooleanFunction)e.getNewValue());
			}
		});
		// No function is set yet, so the field starts empty and disabled until the window reports
		// one.
		updateBooleanFunction();
	}

	public JTextField getTextZone()
	{
		return m_InputText;
	}
	public void setInTextZone(String s) {
		m_InputText.setText(s);
	}

	public String getSelectedText( int deb, int len){
		try{
			return m_InputText.getText(deb,len);
		}catch(Exception e){return null;}
	}

	protected JComponent[] createOtherComponents(MainWindow oParent)
	{
		AbstractButton oOK = null;
		AbstractButton oCancel = null;

		oOK = new JButton("OK");
		oOK.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				doValidate();
			}
		});
		oCancel = new JButton("Cancel");
		oCancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				doCancel();
			}
		});
		return new JComponent[] {
			oCancel, oOK
		};
	}

	private void setBooleanFunction(BooleanFunction oFunction)
	{
		// The listener is detached first, so edits to a function that is no longer current do not
		// overwrite the field.
		if(m_BooleanFunction != null)
		{
			m_BooleanFunction.removePropertyChangeListener(BooleanFunction.PROPERTY_VALUE, m_FunctionValueListener);
		}
		if(oFunction != null)
		{
			oFunction.addPropertyChangeListener(BooleanFunction.PROPERTY_VALUE, m_FunctionValueListener);
		}
		m_BooleanFunction = oFunction;
		updateBooleanFunction();
	}

	private void updateBooleanFunction()
	{
		// With no function there is nothing to edit, so the field is disabled.
		m_InputText.setEnabled(m_BooleanFunction != null);
		m_InputText.setText(m_BooleanFunction == null ? "" : m_BooleanFunction.toString());
	}

	protected void doValidate()
	{
		if(m_BooleanFunction != null)
		{
			// When the function fires its value property, the listener rewrites the field from the
			// function's own toString.
			m_BooleanFunction.setValue(m_InputText.getText());
		}
	}

	protected void doCancel()
	{
		updateBooleanFunction();
	}

}
