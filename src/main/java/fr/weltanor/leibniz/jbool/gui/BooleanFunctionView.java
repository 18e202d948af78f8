/*
 * Shows a Boolean function in a read-only panel: its text, disjunctive and conjunctive toggle
 * buttons for its normal form, and a general or positive label. It also shows the term count (mF),
 * the variable count (nX) and the variable set. display chooses the function and, in dynamic mode,
 * attaches a property listener so that every change of the function calls update, which rewrites
 * all the widgets. Clicking the toggle for the other form calls changeNormalForm on the function
 * itself. main opens a frame on a random function.
 */
package fr.weltanor.leibniz.jbool.gui;

import fr.weltanor.leibniz.jbool.BooleanFunction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.JTextComponent;

public class BooleanFunctionView extends JPanel
{
	private PropertyChangeListener m_oBooleanFunctionListener = null;
	private BooleanFunction m_oDisplayedFunction = null;
	private JTextComponent m_oValue = null;
	private ButtonModel m_oIsDisjonctive = null;
	private ButtonModel m_oIsConjonctive = null;
	private JLabel m_oGeneralOrPositive = null;
	private JTextComponent m_oTermCount = null;
	private JTextComponent m_oVarsetSize = null;
	private JTextComponent m_oVarset = null;

	public BooleanFunctionView()
	{
		this(null);
	}

	public BooleanFunctionView(BooleanFunction oFunction)
	{
		super(new GridBagLayout());
		initComponents();
		// Dynamic by default, so the view follows later changes to a function passed to the
		// constructor.
		display(oFunction, true);
	}

	private synchronized void initComponents()
	{
		GridBagConstraints oConstraints = null;
		JTextArea oTextArea = null;
		JPanel oPanel = null;
		ButtonGroup oGroup = null;
		ActionListener oListener = null;
		AbstractButton oButton = null;
		// The text area takes all spare space in both directions, has 8-pixel insets and ends its
		// grid row.
		oConstraints = createDefaultConstraints(1D, 1D, 8);
		oConstraints.gridwidth = GridBagConstraints.REMAINDER;
		oTextArea = new JTextArea(4, 32);
		oTextArea.setEditable(false);
		oTextArea.setLineWrap(true);
		add(new JScrollPane(oTextArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), oConstraints);
		m_oValue = oTextArea;
		m_oValue.setFocusable(false);
		oConstraints = createDefaultConstraints(0.0D, 0.0D, 2);
		oGroup = new ButtonGroup();
		// Both toggle buttons share this listener. A click changes the normal form only when the
		// chosen button is not the function's current form. The buttons are then resynced by
		// update when a live listener is attached.
		oListener = new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				if((m_oDisplayedFunction != null)
					&& (m_oIsConjonctive.isSelected() != m_oDisplayedFunction.isConjonctive()))
				{
					m_oDisplayedFunction.changeNormalForm();
				}
			}

		};
		oButton = new JToggleButton("disjunctive");
		oButton.addActionListener(oListener);
		oGroup.add(oButton);
		m_oIsDisjonctive = oButton.getModel();
		add(oButton, oConstraints);
		oButton = new JToggleButton("conjunctive");
		oButton.addActionListener(oListener);
		m_oIsConjonctive = oButton.getModel();
		oGroup.add(oButton);
		add(oButton, oConstraints);
		oConstraints = createDefaultConstraints(0.0D, 0.0D, 2);
		// The label ends the button row, aligned to its right edge.
		oConstraints.anchor = GridBagConstraints.EAST;
		oConstraints.gridwidth = GridBagConstraints.REMAINDER;
		m_oGeneralOrPositive = new JLabel();
		add(m_oGeneralOrPositive, oConstraints);
		oPanel = new JPanel(new GridBagLayout());
		m_oTermCount = new JTextField(4);
		m_oTermCount.setEditable(false);
		m_oTermCount.setFocusable(false);
		// Labels are added with default constraints, so they keep their natural size next to their
		// fields.
		oPanel.add(new JLabel("mF : "));
		oPanel.add(m_oTermCount, createDefaultConstraints(0.0D, 0.0D, 2));
		m_oVarsetSize = new JTextField(4);
		m_oVarsetSize.setEditable(false);
		m_oVarsetSize.setFocusable(false);
		oPanel.add(new JLabel("nX : "));
		oPanel.add(m_oVarsetSize, createDefaultConstraints(0.0D, 0.0D, 2));
		m_oVarset = new JTextField(16);
		m_oVarset.setEditable(false);
		m_oVarset.setFocusable(false);
		oPanel.add(new JLabel("Varset : "));
		// Only the variable set field stretches with the panel.
		oPanel.add(m_oVarset, createDefaultConstraints(1.0D, 0.0D, 2));
		oConstraints = createDefaultConstraints(1.0D, 0.0D, 2);
		oConstraints.gridwidth = GridBagConstraints.REMAINDER;
		add(oPanel, oConstraints);
	}

	public String getStringSelection(){
		return m_oValue.getSelectedText();
	}

	public String getTextView(){
		return m_oValue.getText();
	}

	public JTextComponent getm_oValue(){
		return m_oValue;
	}

	private GridBagConstraints createDefaultConstraints(double fWeightX, double fWeightY, int nInset)
	{
		GridBagConstraints oResult = null;

		oResult = new GridBagConstraints();
		// Negative weights count as 0. The fill follows which weights are positive: (1, 1) gives
		// BOTH, (1, 0) gives HORIZONTAL, (0, 1) gives VERTICAL and (0, 0) keeps the default NONE.
		oResult.weightx = fWeightX > 0.0D ? fWeightX : 0.0D;
		oResult.weighty = fWeightY > 0.0D ? fWeightY : 0.0D;
		if(fWeightX > 0.0D)
		{
			oResult.fill = fWeightY > 0.0D ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
		}
		else
		if(fWeightY > 0.0D)
		{
			oResult.fill = GridBagConstraints.VERTICAL;
		}
		if(nInset > 0)
		{
			// A non-positive inset leaves the default zero insets.
			oResult.insets = new Insets(nInset, nInset, nInset, nInset);
		}
		return oResult;
	}

	/**
	 * When bDynamic is false, the widgets show the function as it is now and are not refreshed
	 * when it changes until update is called again.
	 */
	public void display(BooleanFunction oFunction, boolean bDynamic)
	{
		setDisplayedFunction(oFunction, bDynamic);
		update();
	}

	public void update()
	{
		update(m_oDisplayedFunction);
	}

	private void update(BooleanFunction oFunction)
	{
		// The argument must be the displayed function, so this method only refreshes that function
		// and cannot switch to another one.
		if(oFunction != m_oDisplayedFunction)
		{
			throw new IllegalArgumentException();
		}
		if(m_oValue != null)
		{
			m_oValue.setText(oFunction == null ? "" : oFunction.toString());
		}
		if(m_oIsDisjonctive != null)
		{
			// With no function, both toggle buttons are cleared.
			m_oIsDisjonctive.setSelected(oFunction != null ? !oFunction.isConjonctive() : false);
		}
		if(m_oIsConjonctive != null)
		{
			m_oIsConjonctive.setSelected(oFunction != null ? oFunction.isConjonctive() : false);
		}
		if(m_oGeneralOrPositive != null)
		{
			m_oGeneralOrPositive.setText(oFunction == null ? "" : oFunction.isGeneral() ? "general" : "positive");
		}
		if(m_oTermCount != null)
		{
			m_oTermCount.setText(oFunction != null ? String.valueOf(oFunction.getTerms().length) : "");
		}
		if((m_oVarsetSize != null) || (m_oVarset != null))
		{
			String strVarset = null;

			// nX shows the length of the variable set string, or 0 when there is none.
			strVarset = oFunction == null ? null : oFunction.getVariableSet();
			if(m_oVarsetSize != null)
			{
				m_oVarsetSize.setText(strVarset == null ? "0" : String.valueOf(strVarset.length()));
			}
			if(m_oVarset != null)
			{
				m_oVarset.setText(strVarset == null ? "" : strVarset);
			}
		}
		// The view is disabled whenever no function is shown.
		setEnabled(oFunction != null);
	}

	public void setEnabled(boolean bEnabled)
	{
		Component[] aChildren = null;

		super.setEnabled(bEnabled);
		aChildren = getComponents();
		if(aChildren == null)
		{
			return;
		}
		// Only direct children are changed, so the fields inside the nested info panel keep their
		// own enabled state.
		for(int i = 0; i < aChildren.length; i++)
		{
			if(aChildren[i] != null)
			{
				aChildren[i].setEnabled(bEnabled);
			}
		}

	}

	private synchronized BooleanFunction setDisplayedFunction(BooleanFunction oFunction, boolean bDynamic)
	{
		BooleanFunction oPrevious = null;

		oPrevious = m_oDisplayedFunction;
		// The listener is removed from the old function before switching, so the old function
		// stops updating this view.
		if((m_oDisplayedFunction != null) && (m_oBooleanFunctionListener != null))
		{
			m_oDisplayedFunction.removePropertyChangeListener(m_oBooleanFunctionListener);
		}
		m_oDisplayedFunction = oFunction;
		if((oFunction != null) && bDynamic)
		{
			// An existing listener is reused, because it calls update on whichever function is
			// current.
			if(m_oBooleanFunctionListener == null)
			{
				m_oBooleanFunctionListener = new PropertyChangeListener() {

					public void propertyChange(PropertyChangeEvent e)
					{
						update();
					}

				};
			}
			oFunction.addPropertyChangeListener(m_oBooleanFunctionListener);
		}
		else
		{
			// Static display drops the listener, so a later dynamic display builds a new one.
			m_oBooleanFunctionListener = null;
		}
		return oPrevious;
	}

	private static JFrame show(BooleanFunction oFunction)
	{
		JFrame oFrame = null;

		// A null function gives an empty frame title and a disabled view.
		oFrame = new JFrame(oFunction == null ? "" : oFunction.getName());
		oFrame.getContentPane().add(new BooleanFunctionView(oFunction));
		oFrame.pack();
		oFrame.setVisible(true);
		return oFrame;
	}

	public static void main(String args[])
	{
		show(BooleanFunction.createRandomFunction(15, 8, 4, false, false, false));
	}

}
