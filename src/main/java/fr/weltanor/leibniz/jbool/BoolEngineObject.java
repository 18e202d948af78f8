package fr.weltanor.leibniz.jbool;

import fr.weltanor.leibniz.jbool.util.PropertySource;

import java.util.HashMap;
import java.util.Map;

/**
 * Classe avec information sur les règles d'utilisation
 * de l'objet Java vis à vis du moteur de calcul.<br>
 * <br>
 * Le principe est le suivant ; Chaque objet client de l'objet BooleanEngine<br>
 * est une instance d'une implémentation de BoolEngineObject. Chaque objet<br>
 * client tient une référence (liant vers l'objet côté C++) et une seule.<br> 
 * Une référence reste valide pendant au maximum le temps de vie des objets<br>
 * clients l'utilisant. Chaque objet client est responsable de la référence<br> 
 * qu'il possede, dans le sens ou qu'il doit la détruire lorsqu'il disparait.<br> 
 * Deux objets clients peuvent posséder le même pointeur, une sorte de comptage<br>
 * de références est donc nécessaire pour savoir s'il faut détruire la<br>
 * référence.<br> 
 * Le comptage de références est supporté dans cette classe, et<br> 
 * toutes les sous classes doivent se servir de la méthode 'setBoolRef'<br> 
 * au lieu d'affecter directement le pointeur 'm_hBoolRef' pour manipuler une<br> 
 * référence.<br> 
 */
public 
abstract 
class BoolEngineObject extends PropertySource
{
  /**
   * Initialisation de l'engin natif et de la librairie native.
   */
  static {
    // The library is loaded first because no native method, including initLib, can be bound before
    // it. The count table is created in the same static block, so it exists before any instance is
    // built.
    System.loadLibrary("bool");
    
    initLib();

    // The map's keys are boxed pointers (Long) and its values are counts (Integer). It is only
    // read or written from static synchronized methods, so a plain HashMap is enough.
    g_oReferenceCounts = new HashMap();
  }
    
  private
  static
  native 
  void initLib();

  
  /**
   * Table de références selon les pointeurs.<br> 
   * HashMap(Long, Integer) 
   */
  private
  static
  Map g_oReferenceCounts;
  
  
  /**
   * Retourne la valeur du comptage de références pour une référence donnée
   * @param hBoolRef un pointeur de référence vers l'engine C++.
   * @return 1 à n, null si la référence n'est pas valide. 
   */
  public
  static
  synchronized
  Number getRefCount(long hBoolRef)
  {
    // Zero means "no reference" and never has an entry. Any other pointer with no entry also gives
    // null.
    return
      hBoolRef == 0
      ? null
      : (Number) g_oReferenceCounts.get(new Long(hBoolRef));
  }
  
  
  /**
   * Modification du comptage de références et garbage collection des entrées
   * sans référence.
   * @param hBoolRef un pointeur de référence vers l'engine C++.
   * @param nModifier valeur du changement d'état des références.
   * @return le comptage de références après modification.
   */
  private
  static
  synchronized
  Number changeRefCount(long hBoolRef, int nModifier)
  {
    Number      oRefCount = null;
    Long        oRef = null;
    
    if (hBoolRef == 0)
      return null;
    
    // The key is the boxed pointer value. Long compares by value, so two holders of the same
    // pointer share one entry.
    oRef = new Long(hBoolRef);
    oRefCount = (Number) g_oReferenceCounts.get(oRef);
    // A missing entry counts as zero. Example: a count of 2 with modifier -1 stores 1. A count of
    // 1 with -1 gives 0. An unknown pointer with -1 gives -1.
    oRefCount = new Integer((oRefCount == null ? 0 : oRefCount.intValue()) + nModifier);
    // Results of zero or below remove the entry, so the map only ever holds counts from 1 upward,
    // as getRefCount documents.
    if (oRefCount.intValue() > 0)
      g_oReferenceCounts.put(oRef, oRefCount);
    else
      g_oReferenceCounts.remove(oRef);
    
    return oRefCount;
  }
  
  
  /**
   * Acquisition d'une référence.
   * @param hBoolRef référence vers le moteur de calcul.
   * @return répercution de l'acquisition.
   */
  private
  static
  synchronized
  int acquire(long hBoolRef)
  {
    // Synchronized on the class like changeRefCount, so the read-modify-write of a count cannot
    // interleave with another thread.
    return changeRefCount(hBoolRef, 1).intValue();
  }
  
  
  /**
   * Relachement d'une référence.
   * @param hBoolRef référence vers le moteur de calcul.
   * @return répercution du relachement.
   */
  private
  static
  synchronized
  int release(long hBoolRef)
  {
    return changeRefCount(hBoolRef, -1).intValue();
  }
  
  
  /**
   * référence vers le calcul.
   */
  private long    m_hBoolRef = 0;
  
  
  /**
   * Constructeur vide
   */
  public BoolEngineObject()
  {
    super();
  }
  
  
  /**
   * Constructeur possédant une référence (qui sera tenu par l'objet).<br> 
   * <b>ATTENTION</b>, cette référence est acquise par le constructeur.
   * @param hBoolRef référence vers le moteur de calcul.
   */
  public BoolEngineObject(long hBoolRef)
  {
    super();
    
    m_hBoolRef = hBoolRef;
    // Only positive pointers enter the count table. Zero or negative values are stored in the
    // field but not acquired.
    if (hBoolRef > 0)
      acquire(hBoolRef);
  }
  
  
  /**
   * Destruction
   * @throws Throwable à cause de l'override.
   */
  protected void finalize() throws Throwable
  {
    long hBoolRef = 0;
    
    // The field is cleared before the release, so the object no longer exposes a pointer whose
    // native object may be deleted below.
    hBoolRef = m_hBoolRef;
    m_hBoolRef = 0;
    // The native object is deleted only when this holder was the last one, that is, when the count
    // fell to zero or below. An object that never held a reference has nothing to release.
    if (hBoolRef != 0 && release(hBoolRef) <= 0)
      deleteBoolObject(hBoolRef);
  }
  
  
  /**
   * Supression de l'objet coté moteur de calcul.
   * @param hBoolRef la référence à détruire.
   */
  protected abstract
  void deleteBoolObject(long hBoolRef);
  
  
  /**
   * Accesseur pour une référence sur le moteur de calcul.<br>
   * L'utilisation de la référence ne donne pas lieu à une acquisition
   * @return la référence si elle est valide, zéro sinon.
   */
  protected
  long getBoolRef()
  {
    return m_hBoolRef;
  }
  
  
  /**
   * Modificateur pour une référence sur le moteur de calcul.<br>
   * En cas de changement de référence, la nouvelle référence est acquise et<br>
   * l'ancienne relachée ; l'ancienne est détruite si bDeletePrevious est vrai<br>
   * et qu'aucun autre objet ne la tient.
   * @param hBoolRef référence vers le moteur de calcul.
   * @param bDeletePrevious détruit la référence précédente.
   */
  protected
  void setBoolRef(long hBoolRef, boolean bDeletePrevious)
  {
    // Setting the current pointer again does nothing, so bDeletePrevious can never delete the
    // object still in use.
    if (m_hBoolRef == hBoolRef)
      return;
    
    // The new pointer is acquired and the old one released, as the constructor and finalize do.
    // The old object is deleted only when bDeletePrevious is set and this was its last holder.
    if (hBoolRef > 0)
      acquire(hBoolRef);
    if (m_hBoolRef != 0 && release(m_hBoolRef) <= 0 && bDeletePrevious)
      deleteBoolObject(m_hBoolRef);
    
    m_hBoolRef = hBoolRef;
  }
  
  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    // The pointer is printed in hex, so an empty reference shows as "ref #0".
    return "ref #" + Long.toHexString(m_hBoolRef);
  }
}
