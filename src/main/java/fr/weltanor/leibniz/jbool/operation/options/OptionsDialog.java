package fr.weltanor.leibniz.jbool.operation.options;

/**
 * An object associated to an operation which
 * hold all user information (values,values selections,etc.)
 * about how the operation must be processed (behaviour variation
 * parameters). 
 * 
 * <p>All informations are entered through the user via a 
 * dialog box.
 * 
 * <p><code>OptionsDialog</code> objects provides graphics
 * components which are used for data entry/selection. 
 *
 */
public interface OptionsDialog
{
	/**
	 * Display the dialog and return true in case that the data 
	 * provided by the dialog is OK, else return false.
	 * @return true in case the dialog data is ok.
	 */
	public boolean displayDialog();

}
