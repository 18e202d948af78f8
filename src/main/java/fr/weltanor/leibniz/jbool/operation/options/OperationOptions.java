package fr.weltanor.leibniz.jbool.operation.options;

import fr.weltanor.leibniz.jbool.operation.Operation;

import java.awt.Component;

/**
 * Ties an operation to its options dialog and visual component; readInputValues reports invalid
 * entries by throwing, while checkInputvalue only answers true or false.
 */
public interface OperationOptions
{

	/**
	 * @return Returns the operation.
	 */
	public Operation getOperation();

	/**
	 * @return Returns the dialog.
	 */
	public OptionsDialog getDialog();


	/**
	 * Returns the visual component associated to the options dialog.
	 * @return The component associated to the options.
	 */
	public Component getComponent();

	/**
	 * Read the values entered by the user in the options dialog.
	 * @throws OperationOptionsException Exception thrown if the operation
	 * options contains invalid values.
	 */
	public void readInputValues() throws OperationOptionsException;

	/**
	 * test if the current shown value in the component are 
	 * correct.
	 * 
	 * @return true if: all data in the interface are ok, false otherwise.
	 */
	public boolean checkInputvalue();

}
