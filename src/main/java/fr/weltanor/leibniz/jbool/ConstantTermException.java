package fr.weltanor.leibniz.jbool;

/**
 * Exception de création d'un terme constant.
 */
public class ConstantTermException extends Exception
{
  /**
   * Contient la valeur du terme constant.
   */
  private boolean   m_ConstantValue = false;
  
  /**
   * Créé une instance d'exception de terme constant.
   * @param laValue la valeur du terme considéré comme constant.
   */
  public ConstantTermException(boolean laValue)
  {
    super();
    
    // setValue compares this value to the form flag to decide whether the constant absorbs the
    // whole formula.
    m_ConstantValue = laValue;
  }
  
  /**
   * Accesseur pour la valeur du terme constant
   * @return la valeur de la constante.
   */
  public boolean getValue()
  {
    return m_ConstantValue;
  }
}
