package fr.weltanor.leibniz.jbool.operation;

/**
 * Cette classe est une exception déclarée qui permet d'interrompre l'exécution
 * de certaines opérations.
 */
public class OperationException
        extends Exception
{
}
