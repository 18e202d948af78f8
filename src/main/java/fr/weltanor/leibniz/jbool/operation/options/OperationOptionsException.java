package fr.weltanor.leibniz.jbool.operation.options;

/**
 * Exception raised by an {@link OperationOptions} object if an 
 * error occured while dialog with the user.
 * @see OperationOptions
 */
public class OperationOptionsException extends Exception
{

}
