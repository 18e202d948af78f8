package fr.weltanor.leibniz.jbool.operation;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.gui.MainWindow;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptionsException;
import fr.weltanor.leibniz.jbool.operation.options.OptionsDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * Cette classe met en forme les actions associées aux opérations. Elle sera
 * utilisée comme modèle à la fois pour les menus et les boutons des barres
 * d'outils. Elle contient toutes les informations nécessaires à la construction
 * de tels actions.
 */
public class OperationAction
		extends AbstractAction {

	private Operation m_Operation = null;
	private OperationOptions m_Options = null;
	
	// le booleen obtenu par l'utilisateur via ChoiceDialog()
	private static BooleanFunction m_choice;

	/**
	 * Construction d'une action. Une action est associée à une opération et aux
	 * options qui y sont éventuellement rattachées. La construction fonctionne
	 * également en cas d'absence d'options.
	 */
	public OperationAction(Operation lOperation) {
		// Every later step dereferences the operation, so null is refused at once.
		if (lOperation == null) {
			throw new IllegalArgumentException("null operation");
		}
		m_Operation = lOperation;
		// Keeps NAME, LONG_DESCRIPTION and the enabled state in step with the operation's change
		// events.
		m_Operation.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				updateProperties(e.getPropertyName());
			}
		});
		// A null property name refreshes all three values at once.
		updateProperties(null);
	}

	/** Updates the Action properties when one of the Operation properties changes */
	protected void updateProperties(String laProperty) {
		// The displayed name depends on both the name and the options flag. Example: "Negate" with
		// options becomes "Negate...".
		if (laProperty == null
				|| laProperty.equals(Operation.PROPERTY_NAME)
				|| laProperty.equals(Operation.PROPERTY_HAS_OPTIONS)) {
			String unNom = m_Operation.getName();

			// A null name stays null, without a suffix.
			if (unNom != null && m_Operation.getHasOptions()) {
				unNom = unNom + "...";
			}
			putValue(NAME, unNom);
		}
		if (laProperty == null || laProperty.equals(Operation.PROPERTY_DESCRIPTION)) {
			putValue(LONG_DESCRIPTION, m_Operation.getDescription());
		}
		if (laProperty == null || laProperty.equals(Operation.PROPERTY_IS_ENABLED)) {
			setEnabled(m_Operation.getIsEnabled());
		}
	}

	/** On interroge l'objet afin de récupérer un pointeur vers l'opération */
	public Operation getOperation() {
		return m_Operation;
	}

	/**
	 * Construction automatique d'un bouton associé à l'action. Ce bouton
	 * n'affiche que le texte de l'action, et un clic immédiat en déclenche le
	 * traitement.
	 */
	public JButton createButton() {
		// The button copies only the current text. Later renames or enable changes do not reach
		// it.
		String unNom = (String) getValue(NAME);
		JButton unBouton = new JButton(unNom);

		unBouton.addActionListener(this);

		return unBouton;
	}

	/** The action itself, not far from a "Command pattern"... */
	public void actionPerformed(ActionEvent e) {
		runOperation();
	}

	/** Performs the operation */
	private final void runOperation() {
		OperationResult unResultat = null;
		String op;

		// The options are fetched once and reused on every later run, so values entered earlier
		// are kept. A null from getDefaultOptions is asked for again on the next run.
		if (m_Options == null) {
			m_Options = m_Operation.getDefaultOptions();
		}

		op = m_Operation.getName();
		// one of the functions to combine must be selected by the user
		// in a special dialog
		if ("Union".equals(op) || "Product".equals(op)) {
			new ChoiceDialog(this, op);
			return;
		} else {
			// The operation runs only when the dialog was confirmed or there was no dialog.
			if (displayOptions(m_Options)) {
				unResultat = m_Operation.run(m_Options);
			}
			if (unResultat != null) {
				useResult(unResultat);
			}
		}
	}

	/**
	 * Utilisation du résultat de l'opération : cas particulier "out of the box"
	 * où l'on fait un "showMessageDialog".
	 */
	protected void useResult(OperationResult leResultat) {
		String unMessage = null;
		Object unObject = null;

		if (leResultat == null) {
			return;
		}

		unMessage = leResultat.getMessage();
		unObject = leResultat.getResult();
		// Message and result together are shown as a two-element array. A message alone is shown
		// as is. With neither, no dialog appears.
		if (unMessage != null) {
			if (unObject != null) {
				unObject = new Object[] { unMessage, unObject };
			}
			else {
				unObject = unMessage;
			}
		}
		if (unObject != null) {
			JOptionPane.showMessageDialog(null, unObject, m_Operation.getName(),
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/** Affiche les options à l'utilisateur */
	protected final boolean displayOptions(OperationOptions lesOptions) {
		OptionsDialog unDialog = null;

		// Null options mean there is no dialog, so the method returns true and the run goes ahead.
		if (lesOptions != null) {
			unDialog = lesOptions.getDialog();
			if (unDialog == null) {
				// Options without their own dialog get a default one with no parent, titled with
				// the name of their operation.
				unDialog = new DefaultOptionsDialog(null, lesOptions.getOperation().getName(),
						lesOptions);
			}
		}

		return unDialog == null ? true : unDialog.displayDialog();
	}

	/**
	 * Dialogue par défaut pour éditer les options : on fait une boîte dialogue
	 * classique regroupant les composantes, et offrant deux boutons (validation
	 * et annulation).
	 */
	protected static class DefaultOptionsDialog
			extends JDialog
			implements OptionsDialog {
		private OperationOptions m_Options = null;
		private boolean m_Valide = false;

		public DefaultOptionsDialog(Frame leParent, String leTitre, OperationOptions lesOptions) {
			// The dialog is modal, so setVisible(true) in displayDialog blocks until dispose().
			super(leParent, leTitre, true);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			// The check comes after super because the super call must be the first statement.
			if (lesOptions == null) {
				throw new IllegalArgumentException("null options");
			}
			m_Options = lesOptions;
		}

		/**
		 * Affiche les options (les composantes) éditrices demandées. La méthode est
		 * bloquante (elle ne rend le contrôle que lorsque l'utilisateur a refermé la
		 * boîte de dialogue d'édition des options).
		 */
		public boolean displayDialog() {
			Component unComponent = null;
			Component desBoutons = null;

			unComponent = m_Options.getComponent();
			if (unComponent == null) {
				// Options without an editor are accepted without showing anything.
				return true;
			}

			desBoutons = createButtonRow();

			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(unComponent, BorderLayout.CENTER);
			if (desBoutons != null) {
				getContentPane().add(desBoutons, BorderLayout.SOUTH);
			}
			pack();
			Toolkit tk = Toolkit.getDefaultToolkit();
			Dimension ScreenSize = tk.getScreenSize();
			// Centres the dialog. Example: a 1920-pixel-wide screen and a 400-pixel-wide dialog
			// give x = 960 - 200 = 760.
			setLocation(ScreenSize.width / 2 - getWidth() / 2, ScreenSize.height / 2 - getHeight()
					/ 2);
			setVisible(true);
			// This is true only if onOK succeeded. Cancel or closing the window leaves it false.
			return m_Valide;
		}

		/** Action à accomplir si l'utilisateur appuie sur le bouton de validation */
		protected void onOK() {
			try {
				// If the values cannot be read, the dialog stays open with m_Valide unchanged so
				// that the input can be corrected.
				m_Options.readInputValues();
				m_Valide = true;
				dispose();
			}
			catch (OperationOptionsException e) {
				JOptionPane.showMessageDialog(this, e, "Error", JOptionPane.ERROR_MESSAGE);
			}
		}

		/**
		 * Action à accomplir si l'utilisateur appuie sur le bouton d'annulation
		 */
		protected void onCancel() {
			dispose();
		}

		/** Construction de la portion de la boîte dédiée aux boutons */
		protected Component createButtonRow() {
			JButton unBouton = null;
			JPanel unPanel = null;

			unPanel = new JPanel();
			unPanel.setLayout(new BoxLayout(unPanel, BoxLayout.X_AXIS));

			unBouton = new JButton("OK");
			unBouton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onOK();
				}
			});
			unPanel.add(unBouton);

			unBouton = new JButton("Cancel");
			unBouton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onCancel();
				}
			});
			unPanel.add(unBouton);

			return unPanel;
		}
	}

	// return the choice between a list of functions
	public static BooleanFunction getBooleanFunction() {
		return m_choice;
	}

	/**
	 * this window displays a choice box for operations with 2 or more operands
	 * It allows user to select which function he wants to combine with the current
	 * selection.
	 * This allows to check selection to be of right size at the same time .
	 */
	public static class ChoiceDialog extends JDialog implements ActionListener {

		private JButton b_Ok, b_Cancel;
		/** linked list of fields which represent checkBox */
		private LinkedList items;
		/** the functions offered, in the order of the check boxes */
		private final LinkedList m_Functions = new LinkedList(MainWindow.getFunctionsList());
		private final OperationAction m_Action;

		public ChoiceDialog(OperationAction action, String op) {
			m_Action = action;

			JPanel unComponent = new JPanel();
			JScrollPane unScrollPane = new JScrollPane(unComponent);
			Box boxVertical = Box.createVerticalBox();
			this.getContentPane().add(unScrollPane);
			unComponent.add(boxVertical);

			items = new LinkedList();

			boxVertical.add(new JLabel("Choose 1 function for the " + op + " : "));

			boxVertical.add(Box.createVerticalStrut(10));
			// Checkbox i stands for entry i of the functions open when the dialog was built, so
			// opening or closing a function meanwhile does not shift the choice.
			int nb = m_Functions.size();

			for (int i = 0; i < nb; i++) {
				boxVertical.add(Box.createVerticalStrut(2));
				items.add(new JCheckBox(String.valueOf(((BooleanFunction) m_Functions.get(i)).getName())));
				boxVertical.add((JCheckBox) items.get(items.size() - 1));
			}

			this.setTitle(op);
			this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			this.setSize(300, 400);
			Toolkit tk = Toolkit.getDefaultToolkit();
			Dimension dimEcran = tk.getScreenSize();
			this.setLocation(dimEcran.width / 2 - this.getWidth() / 2, dimEcran.height / 2
					- this.getHeight() / 2);

			JToolBar toolBar = new JToolBar();
			b_Ok = new JButton("Ok");
			b_Cancel = new JButton("Cancel");
			this.getContentPane().add(toolBar, BorderLayout.SOUTH);
			toolBar.setFloatable(false);
			b_Ok.setMaximumSize(new Dimension(50, 27));
			b_Ok.setPreferredSize(new Dimension(50, 27));
			b_Cancel.setMaximumSize(new Dimension(65, 27));
			b_Cancel.setPreferredSize(new Dimension(65, 27));
			b_Ok.addActionListener(this);
			b_Cancel.addActionListener(this);
			toolBar.add(b_Ok);
			toolBar.add(b_Cancel);

			this.setResizable(false);
			// The dialog is not modal, so this returns at once, and runOperation returns right
			// after.
			this.setVisible(true);

		}

		/**
		 * Handles the event caught when somebody selected one of the 2 buttons. if its
		 * the OK button, it checks that the selection is correct (one function is
		 * selected), and calls the operation. If cancel button is selected, window is
		 * closed.
		 */
		public void actionPerformed(ActionEvent ev) {
			if (ev.getSource() == b_Ok) {

				int unCompteur = 0;

				// Counting stops at the second checked box, so 2 means "two or more".
				for (int i = 0; i < items.size() && unCompteur < 2; i++) {
					JCheckBox jtb = (JCheckBox) items.get(i);
					if (jtb.isSelected()) {
						// Only the first checked function is recorded.
						if (++unCompteur < 2) {
							m_choice = (BooleanFunction) m_Functions.get(i);
						}
					}
				}
				// the right choice was selected (one function)
				if (unCompteur == 1) {
					// Runs with the action's current options, which may be null, without showing
					// an options dialog.
					OperationResult unResultat = m_Action.m_Operation.run(m_Action.m_Options);
					if (unResultat != null) {
						m_Action.useResult(unResultat);
					}

					this.dispose();
				} else { // if the selection is invalid, it displays a MessageDialog
					JFrame resultWindow = new JFrame();
					JOptionPane.showMessageDialog(resultWindow,
							"1 function must be selected", "Invalid selection",
							JOptionPane.WARNING_MESSAGE);
					resultWindow.dispose();
				}
			} else if (ev.getSource() == b_Cancel) {
				this.dispose();
			}
		}
	}
}
