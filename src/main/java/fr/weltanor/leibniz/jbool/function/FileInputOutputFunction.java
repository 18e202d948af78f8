/*
 * Base for operations that read or write a file for the current function. Subclasses supply
 * run(File) and chooseFile, and may override getDefaultFile. The options hold only a File, which
 * the dialog replaces with whatever chooseFile returns. run(OperationOptions) unwraps that file
 * and calls the subclass's run(File).
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.AbstractOperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OptionsDialog;

import java.io.File;
import java.io.IOException;

public abstract class FileInputOutputFunction extends
		AbstractBooleanOperation {
	public FileInputOutputFunction(String leNom,
			BooleanFunction laFunction, int leType, boolean hasOptions) {
		super(leNom, laFunction, leType, hasOptions);
	}

	/**
	 * An IOException is printed and not rethrown: a failed read or write returns its message as
	 * the result, so the user is told.
	 */
	public OperationResult run(OperationOptions lesOptions) {
		File unFichier = null;
		OperationResult unResultat = null;

		// Accepts only the Options made by getDefaultOptions.
		if (!(lesOptions instanceof Options)) {
			throw new IllegalArgumentException(lesOptions.getClass()
					.getName());
		}
		unFichier = ((Options) lesOptions).getFile();
		try {
			// The file may still be null if the dialog never set one, since getDefaultFile returns
			// null unless overridden.
			unResultat = run(unFichier);
		} catch (IOException e) {
			e.printStackTrace();
			unResultat = new OperationResult(e.toString());
		}
		return unResultat;
	}

	protected abstract OperationResult run(File unFichier)
			throws IOException;

	public OperationOptions getDefaultOptions() {
		return new Options(getDefaultFile());
	}

	/**
	 * No starting file by default, so the chooser opens with null.
	 */
	protected File getDefaultFile() {
		return null;
	}

	protected abstract File chooseFile(File file);

	/**
	 * Stores the chosen file directly instead of using named options.
	 */
	private class Options extends AbstractOperationOptions {
		///////////////////////////////////////////////////////////////////////// 
		// Fields
		///////////////////////////////////////////////////////////////////////// 

		private File m_File = null;

		///////////////////////////////////////////////////////////////////////// 
		// Constructor
		///////////////////////////////////////////////////////////////////////// 
		public Options(File leFichier) {
			super(FileInputOutputFunction.this);
			m_File = leFichier;
		}

		///////////////////////////////////////////////////////////////////////// 
		// Methods
		///////////////////////////////////////////////////////////////////////// 

		public OptionsDialog getDialog() {
			return new OptionsDialog() {
				public boolean displayDialog() {
					File unFichier = null;
					// Offers the current file as the start point; a null return counts as a cancel
					// and leaves the stored file unchanged, and displayDialog then returns false.
					unFichier = chooseFile(getFile());
					if (unFichier != null) {
						setFile(unFichier);
						return true;
					}
					return false;
				}
			};
		}


		///////////////////////////////////////////////////////////////////////// 
		// Accessors
		///////////////////////////////////////////////////////////////////////// 

		public File getFile() {
			return m_File;
		}

		public void setFile(File leFichier) {
			m_File = leFichier;
		}
	}

}
