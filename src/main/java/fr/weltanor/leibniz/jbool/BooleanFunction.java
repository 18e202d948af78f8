package fr.weltanor.leibniz.jbool;

import fr.weltanor.leibniz.jbool.function.AddDummy;
import fr.weltanor.leibniz.jbool.function.Assignment;
import fr.weltanor.leibniz.jbool.function.ChangeForm;
import fr.weltanor.leibniz.jbool.function.CheckPositive;
import fr.weltanor.leibniz.jbool.function.Compacting;
import fr.weltanor.leibniz.jbool.function.Complement;
import fr.weltanor.leibniz.jbool.function.DegreeSorting;
import fr.weltanor.leibniz.jbool.function.DeleteDummy;
import fr.weltanor.leibniz.jbool.function.DisjointForm;
import fr.weltanor.leibniz.jbool.function.DualForm;
import fr.weltanor.leibniz.jbool.function.DualFunction;
import fr.weltanor.leibniz.jbool.function.Duplicate;
import fr.weltanor.leibniz.jbool.function.ExtractBySize;
import fr.weltanor.leibniz.jbool.function.FormalComplement;
import fr.weltanor.leibniz.jbool.function.FullPrime;
import fr.weltanor.leibniz.jbool.function.FusionVariables;
import fr.weltanor.leibniz.jbool.function.IrredundantForm;
import fr.weltanor.leibniz.jbool.function.Monotone;
import fr.weltanor.leibniz.jbool.function.PositiveBound;
import fr.weltanor.leibniz.jbool.function.PrimeBasis;
import fr.weltanor.leibniz.jbool.function.Product;
import fr.weltanor.leibniz.jbool.function.QHorn;
import fr.weltanor.leibniz.jbool.function.Quadratic;
import fr.weltanor.leibniz.jbool.function.Refutable;
import fr.weltanor.leibniz.jbool.function.Regular;
import fr.weltanor.leibniz.jbool.function.RenameFunction;
import fr.weltanor.leibniz.jbool.function.SaveAsFunction;
import fr.weltanor.leibniz.jbool.function.SaveFunction;
import fr.weltanor.leibniz.jbool.function.ShiftVariables;
import fr.weltanor.leibniz.jbool.function.SwitchVariables;
import fr.weltanor.leibniz.jbool.function.Union;
import fr.weltanor.leibniz.jbool.operation.BooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationTree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.StringTokenizer;

/**
 * Représentation Java d'une fonction booléenne.<br>
 * Une fonction peut être sous forme normale conjonctive ou normale disjonctive.<br>
 * La syntaxe utilisable pour la représentation textuelle dépend du choix.
 */
public
class BooleanFunction extends BoolEngineObject
{
  /**
   * Filtre de propriété pour le nom de la fonction.
   */
  public static final String PROPERTY_NAME = "fr.weltanor.leibniz.jbool.BooleanFunction.PropertyName";
  
  /**
   * Filtre de propriété pour la valeur de la fonction.
   */
  public static final String PROPERTY_VALUE = "fr.weltanor.leibniz.jbool.BooleanFunction.PropertyValue";
  
  /**
   * Compteur de fonctions
   */
  private
  static
  int m_Compteur = 0;

  /**
   * Cache des termes de la fonction
   */
  private Term[]      m_aTerms = null;
  
  /**
   * Built lazily by getOperationTree and kept for the life of the function.
   */
  private OperationTree m_OperationTree = null;
  
  private String      m_Nom = null;
  
  /**
   * Set only for functions produced by an operation on another function. Used to derive this
   * function's name.
   */
  private BooleanFunction m_Parent = null;
  
  private BooleanOperation m_Generator = null;
  
  private File file_ref = null;
  
  
  /**
   * Constructeur vide<br>
   * Créé une fonction sous forme disjonctive et vide (constante 'faux').
   */
  public 
  BooleanFunction()
  {
    // A null text contains no '&', so the function is disjunctive and has no terms.
    this(null, null);
  }
  
  
  /**
   * Constructeur vide<br>
   * Créé une fonction sous forme conjonctive ou disjonctive
   * et vide (constante '''vrai''' ou '''faux''').
   * @param leConjonctiveFlag type de la forme de la fonction.
   */
  public 
  BooleanFunction(boolean leConjonctiveFlag)
  {
    this(null, null, leConjonctiveFlag);
    
  }
  
  
  /**
   * Constructeur via la syntaxe littérale<br>
   * Créé une fonction sous forme conjonctive ou disjonctive
   * en fonction de la représentation textuelle utilisée.<br>
   * Le caractère & indique la forme normale conjonctive, sinon
   * la forme normale disjonctive est utilisée.
   * @param leFunctionText la représentation textuelle de la fonction.
   */
  public 
  BooleanFunction(String leFunctionText)
  {
    this(null, leFunctionText);
  }
  
  
  /**
   * Constructeur via la syntaxe littérale<br>
   * Créé une fonction sous forme conjonctive ou disjonctive
   * en fonction de la représentation textuelle utilisée.<br>
   * Le caractère & indique la forme normale conjonctive, sinon
   * la forme normale disjonctive est utilisée.
   * @param leNom le nom de la fonction.
   * @param leFunctionText la représentation textuelle de la fonction.
   */
  public 
  BooleanFunction(String leNom, String leFunctionText)
  {
    // The form is guessed from the text: "a&b" gives conjunctive, "a+b" or null gives disjunctive.
    this(leNom, leFunctionText, guessConjonctiveFlag(leFunctionText));
  }
  
  
  /**
   * Constructeur via la syntaxe littérale<br>
   * Créé une fonction sous forme conjonctive ou disjonctive
   * selon le type de forme donné.
   * @param leFunctionText la représentation textuelle de la fonction.
   * @param leConjonctiveFlag type de la forme de la fonction.
   */
  public 
  BooleanFunction(String leFunctionText, boolean leConjonctiveFlag)
  {
    this(null, leFunctionText, leConjonctiveFlag);
  }
  
  
  /**
   * Constructeur via la syntaxe littérale<br>
   * Créé une fonction sous forme conjonctive ou disjonctive
   * selon le type de forme donné.
   * @param leNom le nom de la fonction.
   * @param leFunctionText la représentation textuelle de la fonction.
   * @param leConjonctiveFlag type de la forme de la fonction.
   */
  public 
  BooleanFunction(String leNom, String leFunctionText, boolean leConjonctiveFlag)
  {
    super();

    // The value is set before the name. With a null name, initName is not called and m_Nom stays
    // null.
    setValue(leFunctionText, leConjonctiveFlag);
    
    if (leNom != null)
      initName(leNom);
  }
  
  
  /**
   * Constructeur par duplicata de fonction.<br>
   * Duplique l'intégralité de la forme et du contenu termal de la fonction.
   * @param laFunction la fonction à dupliquer.
   */
  public 
  BooleanFunction(BooleanFunction laFunction)
  {
    // The copy gets its own native reference by duplication, and the super constructor acquires
    // it. Its count is therefore independent of the source's. A null source name becomes a
    // generated "Function n".
    super(laFunction.createRefCopy());
    
    initName(laFunction.m_Nom);
  }
  
  
  /**
   * Constructeur interne par référence dûe à une opération.
   * @param leParent la fonction parent.
   * @param inFunctionRef la référence coté moteur pour l'objet.
   */
  private
  BooleanFunction(BooleanFunction leParent, long inFunctionRef)
  {
    // The reference is taken as is, not duplicated, and acquired by the super constructor.
    super(inFunctionRef);
    
    m_Parent = leParent;
    
    // The same reference is passed as both the before and the after argument, as setValue does
    // with its old and new references.
    changeVarset(inFunctionRef, inFunctionRef);
  }
  
  
  /**
   * Aucune destruction n'est faite côté moteur de calcul.
   * @param hBoolRef la référence concernée.
   */
  protected
  void deleteBoolObject(long hBoolRef)
  {
  }
  
  
  /**
   * Créé une copie sous forme de référence de la fonction.
   * @return nouvelle référence.
   */
  protected
  final
  long createRefCopy()
  {
    // The returned reference is new and is not in the count table until a BoolEngineObject is
    // constructed with it.
    return duplicateFunctionRef(getBoolRef());
  }
  
  
  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  public Object clone()
  {
    return new BooleanFunction(this);
  }
  
  
  /**
   * Initialisation du nom interne de la fonction
   * @param leNom nom à assigner.
   */
  private
  void initName(String leNom)
  {
    // The counter is static and pre-incremented, so the first generated name is "Function 1",
    // shared across all instances.
    m_Nom = leNom == null
      ? "Function " + ++m_Compteur
      : leNom;
  }
  
  
  /**
   * Assignation du nom.
   * @param leNom le nom à utiliser pour identifier la fonction
   */
  public final
  void setName(String leNom)
  {
    String unOld;
    
    unOld = m_Nom;
    m_Nom = leNom;
    firePropertyChange(PROPERTY_NAME, unOld, m_Nom);
  }
  
  
  /**
   * Accesseur pour le nom associé à la fonction.
   * Si une génération est définie, la génération est utilisée.
   * @return le nom associé à la fonction.
   */
  public
  String getName()
  {
    // While a generator is set, the name is recomputed on each call, so a renamed parent is
    // reflected without storing anything.
    return
      m_Generator == null
      ? m_Nom
      : getNameForOperation(m_Generator);
  }
  
  
  private
  String getNameForOperation(BooleanOperation lOperation)
  {
    // The parent's name may itself be derived, so names chain through the whole line of parents.
    return
      lOperation.getGeneratedName(
          m_Parent == null
          ? m_Nom
          : m_Parent.getName());
  }
  
  
  /**
   * Définition du mode de génération de la fonction.
   * Tant que le lien avec la fonction parent est conservé, le nom est<br>
   * calculé en fonction de la génération.
   * Le détachement permet d'enlever le lien avec une fonction génératrice.
   * Dans ce cas, le nom est fixé une fois et n'est plus recalculé.
   * @param leGenerator une génération de fonction.
   * @param leDetachFlag enlève un lien parent de la fonction.
   */
  public
  void setGenerator(BooleanOperation leGenerator, boolean leDetachFlag)
  {
    // The parent listener is registered only when there is a parent and no detach is requested.
    if (m_Parent != null && !leDetachFlag)
    {
      m_Generator = leGenerator;

      m_Parent.addPropertyChangeListener(
        new PropertyChangeListener()
        {
          public void propertyChange(PropertyChangeEvent e)
          {
            parentChanged(e.getPropertyName());
          }
        }
      );
    }
    else
    {
      // On detach, or when there is no parent, the generated name is computed once and frozen.
      // Clearing m_Parent makes later derivations start from m_Nom.
      initName(getNameForOperation(leGenerator));
      m_Parent = null;
    }
  }

  
  /**
   * Appellée lorsque le parent change.
   * @param laProperty nom de la propriété du parent ayant changé.
   */
  private
  void parentChanged(String laProperty)
  {
    // Only name changes propagate, because the child's derived name depends on the parent's name.
    // Value changes in the parent are ignored.
    if (laProperty.equals(PROPERTY_NAME))
      firePropertyChange(PROPERTY_NAME, null, null);
    else if (laProperty.equals(PROPERTY_VALUE))
      ; // aucune action pour un changement de valeur
  }
  
  
  /**
   * Détermine si une chaine doit être interprétée comme une formule
   * conjonctive ou disjonctive.<br>
   * Le & indique une formule conjonctive.
   * @param laValue la chaine à tester.
   * @return si la fonction doit être conjonctive.
   */
  private
  static
  boolean guessConjonctiveFlag(String laValue)
  {
    boolean unFlag = false;
    
    if (laValue != null)
      if (laValue.indexOf('&') >= 0)
        unFlag = true;
    
    return unFlag;
  }
  
  
  /*
   * Documenté plus bas.
   * @param laValue la valeur littérale de mise à jour.
   */
  public
  void setValue(String laValue)
  {
    // The function keeps the form its native object currently has.
    setValue(laValue, isConjonctive());
  }
  
  
  /**
   * Assigne la fonction en utilisant la représentation textuelle de la formule.<br>
   * Si la formule contient une constante absorbante pour la forme choisie,<br>
   * elle définit la valeur de la fonction et le reste de la formule est ignoré.<br>
   * Les autres constantes sont ignorées.<br>
   * Si laValue est null ou ne contient aucun terme, alors la fonction<br>
   * devient vide.
   * @param laValue la valeur littérale de mise à jour.
   * @param leConjonctiveFlag le mode de représentation
   */
  protected
  synchronized
  void setValue(String laValue, boolean leConjonctiveFlag)
  {
    StringTokenizer   oTokenizer = null;
    int               nTaille = 0;
    long[]            aTermRefs = null;
    long              aFunctionRef = 0;
    
    if (laValue != null)
    {
      // The separators depend on the form: '&' and space for conjunctive, '+' and space for
      // disjunctive. Example: "ab + c" gives the two tokens "ab" and "c".
      oTokenizer = new StringTokenizer(
        laValue,
        leConjonctiveFlag ? "& " : "+ ");
      nTaille = oTokenizer.countTokens();
    }
    
    // The term cache is dropped before the reference changes, so the next getTerms rebuilds it
    // from the new function.
    m_aTerms = null;
    
    // A null text leaves nTaille at 0, giving an empty array and so a function with no terms.
    aTermRefs = new long[nTaille];
    // The loop stops at the first absorbing constant, and the remaining tokens are never parsed.
    for (int i = 0; (i < nTaille) && (aFunctionRef == 0); i++)
      try
      {
        aTermRefs[i] = Term.createTermRef(oTokenizer.nextToken());
      }
    catch (ConstantTermException e)
    {
      // A constant that differs from the flag absorbs the formula: false in conjunctive form, true
      // in disjunctive form. It then defines the whole function. A constant equal to the flag
      // leaves its slot at 0.
      if (leConjonctiveFlag != e.getValue())
        aFunctionRef =
          createConstantFunction(e.getValue(), leConjonctiveFlag);
    }
    
    // The old reference is kept so changeVarset can receive both the old and the new function.
    long unOldRef = getBoolRef();
    // false: the previous native function is not deleted here.
    setBoolRef(
      aFunctionRef == 0
      ? createFunctionRef(aTermRefs, leConjonctiveFlag)
      : aFunctionRef,
      false);
    changeVarset(unOldRef, getBoolRef());
    
    firePropertyChange(PROPERTY_VALUE, null, null);
  }
  
  
  /**
   * Un changement de valeur vide le cache des termes : les opérations sur place
   * remplacent les termes de la fonction.
   */
  protected
  void firePropertyChange(String laProperty, Object leOld, Object leNew)
  {
    if (PROPERTY_VALUE.equals(laProperty))
      m_aTerms = null;
    
    super.firePropertyChange(laProperty, leOld, leNew);
  }
  
  
  /**
   * Créé ou retourne l'arbre d'opérations associé à la fonction.
   */
  public final
  OperationTree getOperationTree()
  {
    // The tree is created on first use only, once per function.
    if (m_OperationTree == null)
      m_OperationTree = createOperation();
    
    return m_OperationTree;
  }
  
  
  /*
   * Construit l'arbre des opérations disponibles sur la fonction.
   */
  protected
  OperationTree createOperation()
  {
    BooleanOperation[]  desOperations = null;
    OperationTree[]     desTrees = null;
    int                 i = 0;
    
    // Six groups, filled at indexes 0 to 5 below.
    desTrees = new OperationTree[6];
    
    desOperations =
      new BooleanOperation[] {
        new SaveFunction(this),                 //	- Sauvegarder
        new SaveAsFunction(this),               //	- Sauvegarder sous
        new RenameFunction(this)};        		//  - Renommer la fonction
    
    desTrees[0] = OperationTree.createFlatTree(1, "File", desOperations);
    
    desOperations = new BooleanOperation[] {
        new FormalComplement(this),       		//	- Inverser les termes
        new ChangeForm(this),             		// - Changer la forme
        null,
        new DegreeSorting(this),        		// - Ordonner les termes			
        new ShiftVariables(this),         		// - Décaler les variables
        new Compacting(this),						//	- Compacter
        null,
        new DeleteDummy(this),						//	- Supprimer les variables muettes
        new AddDummy(this)};							// - Ajouter des variables muettes
    
    desTrees[1] = OperationTree.createFlatTree(2, "Edit", desOperations);
    
    desOperations = new BooleanOperation[] {
        new DualForm(this),               		//		- Dual Normal Form
        new DisjointForm(this),           		//		- Disjoint Normal Form
        null,
        new IrredundantForm(this),        		//		- Irredundant Normal Form
        new FullPrime(this),              		//		- Full Prime Normal Form
        new PrimeBasis(this)};            		//		- Prime Normal Basis
    
    desTrees[2] = OperationTree.createFlatTree("Presentation", desOperations);
    
    desOperations = new BooleanOperation[] {
        new Duplicate(this),              	// Dupliquer    			
        new Assignment(this),							//		- Restriction à un sous-cube
        new FusionVariables(this),  			// - Collinearisation de variables
        new ExtractBySize(this),  					//		- Extraction selon la taille		
        new PositiveBound(this),						//    - Forme positive bornée
        new SwitchVariables(this),      		//		- Switching des variables
        null,
        new Complement(this),           		//		- Complément booléen
        new DualFunction(this)};						//  - Fonction duale
    
    desTrees[3] = OperationTree.createFlatTree("Construction", desOperations);
    
    desOperations = new BooleanOperation[] {
        new Union(this),										//		- Additionner 
        new Product(this)};								//		- Multiplier
    
    desTrees[4] = OperationTree.createFlatTree("Operations", desOperations);
    
    desOperations = new BooleanOperation[] {
        new CheckPositive(this),						//		- Forme positive			
        new Monotone(this),									//		- Fontion monotone
        new Regular(this),									//		- Fonction régulière
        new Quadratic(this),								//		- Fonction quadratique
        new QHorn(this),										//		- Fonction QHorn
        new Refutable(this)};							//		- Refutable
    
    desTrees[5] = OperationTree.createFlatTree("Computations", desOperations);
    
    return new OperationTree("", desTrees);
  }
  
  
  /**
   * Création d'une fonction avec référence interne.<br>
   * Il s'agit de créer une nouvelle fonction Java en prennant la référence en<br>
   * l'état.<br>
   * <b>La référence n'est pas dupliquée</b>. Si la référence est nulle,<br>
   * aucune fonction n'est créée.
   * @param inFunctionRef une référence vers l'objet fonction (pointeur).
   * @return la nouvelle fonction, ou null si la référence est nulle.
   */
  private
  static
  BooleanFunction createFunction(long inFunctionRef)
  {
    // Zero yields null, so no Java object wraps an empty reference.
    return
      inFunctionRef == 0
      ? null
      : new BooleanFunction(null, inFunctionRef);
  }
  
  
  public
  static
  BooleanFunction createRandomFunction(
    int nbVariables,
    int nbTerms,
    int degre,
    boolean isUniform,
    boolean isPositive,
    boolean isConjonctive)
  {
    return
      createFunction(
        createRandom(
          nbVariables,
          nbTerms,
          degre,
          isUniform,
          isPositive,
          isConjonctive));
  }
  
  
  public
  static
  BooleanFunction createThresholdFunction(
    int nThreshold, int[] aWeights)
  {
    return
        createFunction(
          createThreshold(
            nThreshold, aWeights));
  }
  
  
  public
  BooleanFunction createPositiveBound()
  {
    // Operations returning a new native function go through createChild, so the result records
    // this function as parent.
    return
      createChild(createPositiveBound(getBoolRef()));
  }
  
  
  public
  BooleanFunction extractBySize(int degree)
  {
    return
      createChild(extractBySize(getBoolRef(), degree));
  }
  
  
  public
  void degreeSorting(boolean increasing)
  {
    // This operation changes the function in place, so listeners are told the value changed.
    degreeSorting(getBoolRef(), increasing);
    
    firePropertyChange(PROPERTY_VALUE, null, null);
  }
  
  
  public
  void shiftVariables(int shiftValue)
  {
    shiftVariables(getBoolRef(), shiftValue);
    
    firePropertyChange(PROPERTY_VALUE, null, null);
  }
  
  
  	/**
	 * Crée une nouvelle fonction qui est le complément formel de la fonction courante.
       * @return nouvelle fonction sous forme inversée.
     */
  public
  BooleanFunction createFormalComplement()
  {
    // The native call receives a duplicate, so this function's own reference is not passed to it.
    return
      createChild(formalComplement(createRefCopy()));
  }
  
  
  
  public
  BooleanFunction createDualForm()
  {
    return
      createChild(dualForm(getBoolRef()));
  }
  
  
  
  public
  BooleanFunction createDisjointForm()  
  {
    return
        createChild(disjointForm(getBoolRef()));
  }
  
  
  public
  boolean monotone()
  {
    return
      isMonotone(createRefCopy());
  }
  
  
  public
  boolean regular()
  {
    return
      isRegular(createRefCopy());
  }
  
  
  public
  boolean quadratic()
  {
    return
      isQuadratic(createRefCopy());
  }
  
  
  public
  boolean qHorn()
  {
    return isqHorn(createRefCopy());
  }
  
  
  public
  boolean refutable()
  {
    return
      isRefutable(createRefCopy());
  }
  
  
  public
  BooleanFunction createUnion(BooleanFunction laFunction)
  {
    return
      createChild(union(getBoolRef(), laFunction.getBoolRef()));
  }
  
  
  public
  BooleanFunction createProduct(BooleanFunction laFunction)
  {
    return
      createChild(product(getBoolRef(), laFunction.getBoolRef()));
  }


  /**
   * Supprime les variables muettes de l'ensemble des variables de la fonction.
   */

  	public void
  	deleteVariables()
  	{
  		delete(getBoolRef());
  		
  		firePropertyChange(PROPERTY_VALUE, null, null);
  	}


  	// Rajoute les variables muettes dont les noms sont
  	// donnés dans la chaine.
  	public void
  	addVariables(String var)
  	{
  		boolean[]  desVars = Term.createVector(var);
  		add(getBoolRef(), desVars);
  		
  		firePropertyChange(PROPERTY_VALUE, null, null);
  	}

  	
  
  public
  BooleanFunction createIrredundantForm()  
  {
    return
        createChild(irredundantForm(createRefCopy()));
  }
  
  
  public
  BooleanFunction createFullPrime()
  {
    return
      createChild(fullPrime(createRefCopy()));
  }
  
  
  public
  BooleanFunction createPrimeBasis()
  {
    return
      createChild(primeBasis(createRefCopy()));
  }
  
  
  public
  void compacting()
  {
    compacting(getBoolRef());
    
    firePropertyChange(PROPERTY_VALUE, null, null);
  }
  
  
  public
  void changeNormalForm()
  {
    changeNormalForm(getBoolRef());
    
    firePropertyChange(PROPERTY_VALUE, null, null);
  }
  
  
  	/**
	 * Crée une fonction qui résulte de l'assignement à la fonction initiale des variables
	 * dont le nom est passé dans les chaines.
	 * @return la fonction résultante.
	 * @throws IllegalArgumentException si les deux ensembles de variables ne sont pas disjoints.
	 */
	public BooleanFunction
	createAssignment(String trueVariables, String falseVariables)
	{
		BooleanFunction  uneFunction = null;
		boolean[]     desTrues = Term.createVector(trueVariables);
		boolean[]     desFalses = Term.createVector(falseVariables);
		
		// Disjointness is checked before any native call. A variable in both lists throws before
		// anything is created.
		if (!Term.checkDisjoint(desTrues, desFalses))
			throw new IllegalArgumentException();
		
		uneFunction =
			createChild(
			assignment(getBoolRef(), desTrues, desFalses));

		return uneFunction;
	}

	
	
	  	/**
		 * Crée une fonction qui résulte de la collinéarisation des variables
		 * dont le nom est passé dans la chaine.
	 * @return la fonction résultante.
	 */
  	public BooleanFunction
  	createFusion(String fusionVariables)
  	{
  		BooleanFunction uneFunction = null;
  		boolean[]     desFusionVariables = Term.createVector(fusionVariables);
  		
  		uneFunction =
  			createChild(
  				fusion(getBoolRef(), desFusionVariables));
  		
  		return uneFunction;
  	}

  	
  	
	  	/**
		 * Créé une fonction sur une copie dont les variables passées en paramêtres sont switchées.
		 * @return la fonction résultante.
		 */

  	public BooleanFunction
  	switchVariables(String switchVars)
  	{
  		BooleanFunction  uneFunction = null;
  		long          nFunctionRef = 0;
  		boolean[]     desSwitchVars = Term.createVector(switchVars);

  		// switchVariables works in place, so it is applied to a copy, and the copy becomes the
  		// child. This function is left unchanged.
  		nFunctionRef = createRefCopy();
  		switchVariables(nFunctionRef, desSwitchVars);
  		
  		uneFunction = createChild(nFunctionRef);

  		return uneFunction;
  	}
  	
  	
  	
  public
  BooleanFunction createComplement()
  {
    return
      createChild(complement(getBoolRef()));
  }
  
  
  
  	/**
  	 * Créé la fonction duale.
  	 * @return Une nouvelle fonction duale.
  	 */
  	
    public BooleanFunction
    createDualFunction()
    {
      return
        createChild(dualFunction(getBoolRef()));
    }
  
  
  
  public
  boolean checkPositive()
  {
    boolean bResult = false;
      
    // A non-general function returns true without a native call or an event.
    if (!isGeneral())
      return true;
    
    bResult = checkPositive(getBoolRef());
    
    // The value event fires only when the native check reported true.
    if (bResult)
      firePropertyChange(PROPERTY_VALUE, null, null);
    
    return bResult;
  }
  
  
  public
  boolean isConjonctive()
  {
    return isConjonctive(getBoolRef());
  }
  
  
  public
  boolean isGeneral()
  {
    return isGeneral(getBoolRef());
  }
  
  
  public
  String getVariableSet()
  {
    return Term.toString(getVariableSet(getBoolRef()));
  }
  
  
  public
  Term[] getTerms()
  {
    return getTerms(true);
  }

  
  private
  synchronized
  Term[] getTerms(boolean bClone)
  {
    long[]  aRefs = null;
    
    // Terms are built once from the native references and cached until setValue clears them. A
    // null array from native gives zero terms.
    if (m_aTerms == null)
    {
      aRefs = getTermRefs(getBoolRef());
      m_aTerms = new Term[aRefs == null ? 0 : aRefs.length];
      for (int i = 0; i < m_aTerms.length; i++)
        m_aTerms[i] = new Term(this, aRefs[i]);
    }
    
    // Public callers get a clone, so they cannot replace entries in the cache. Internal callers
    // read the cache directly.
    return
      (m_aTerms == null) || !bClone
        ? m_aTerms
        : m_aTerms.clone();
  }
  
  
  public
  int getTermCount()
  {
    Term[]  aTerms = null;
    
    aTerms = getTerms(false);
    
    return aTerms == null ? 0 : aTerms.length;
  }
  
  
  public
  Term getTerm(int nIndex)
  {
    Term[]  aTerms = null;
    
    aTerms = getTerms(false);
    
    // An index out of range, negative included, gives null instead of throwing.
    return
        (aTerms == null)
        || (nIndex < 0)
        || (nIndex >= aTerms.length)
      ? null
      : aTerms[nIndex];
  }
  
  
  protected
  BooleanFunction createChild(long inFunctionRef)
  {
    return new BooleanFunction(this, inFunctionRef);
  }
  
  
  /**
   * Représentation littérale de la fonction courante.<br>
   * Si la fonction est vide, la représentation est 'T' ou 'F'.
   * @return la chaine représentant la fonction.
   */
  public String toString()
  {
    return toString(getBoolRef());
  }


  /**
   * Création d'une chaine de caractères représentant une fonction booléenne<br>
   * donnée par sa référence.
   * @param inFunctionRef la référence de la fonction booléenne.
   * @return une chaine de caractères représentant la fonction.
   */
  public static
  String toString(long inFunctionRef)
  {
    StringBuffer  unBuffer = null;
    String        unResultat = null;
    String        unOperateur = null;
    String        strTemp = null;
    boolean       aConjonctiveFlag = false;
    
    aConjonctiveFlag = isConjonctive(inFunctionRef);
    unOperateur = aConjonctiveFlag ? " & " : " + ";
    
    long[] aTermRefs = getTermRefs(inFunctionRef);
    // With no terms, the function is shown as its neutral constant: "T" for conjunctive, "F" for
    // disjunctive.
    if ((aTermRefs == null) || (aTermRefs.length <= 0))
    {
      unResultat = aConjonctiveFlag ? "T" : "F";
    }
    else
    {
      unBuffer = new StringBuffer();
      for (int i = 0; i < aTermRefs.length; i++)
      {
        strTemp = Term.toString(aTermRefs[i]);
        // Terms whose text is null are skipped and get no operator.
        if (strTemp != null)
        {
          if (unBuffer.length() > 0)
            unBuffer.append(unOperateur);
          unBuffer.append(strTemp);
        }
      }
      
      // If every term was skipped, the opposite constant is shown: "F" for conjunctive, "T" for
      // disjunctive.
      unResultat = unBuffer.length() == 0
        ? aConjonctiveFlag ? "F" : "T"
        : unBuffer.toString();
    }
    
    return unResultat;
  }
  
  
  /**
   * Création d'une fonction booléenne constante.
   * @param inValue la valeur de la fonction booléenne constante.
   * @param inIsConjonctive le type de représentation de la fonction constante.
   * @return la référence vers la fonction créée.
   */
  private
  static
  long createConstantFunction(boolean inValue, boolean inIsConjonctive)
  {
    long[]  desTermRefs = null;
    
    // Only the absorbing value gets a term: false for conjunctive, true for disjunctive. Otherwise
    // desTermRefs stays null and is passed as null.
    if (inValue != inIsConjonctive)
      try
      {
        desTermRefs = new long[1];
        // Terme construit à partir d'une chaine vide
        desTermRefs[0] = Term.createTermRef("");
      }
    catch (ConstantTermException e)
    {
      // The checked exception becomes an unchecked one, and its cause is not kept.
      throw new RuntimeException();
    }
    
    return
      createFunctionRef(desTermRefs, inIsConjonctive);
  }
  
  
  public
  File getFileRef() {
	  return file_ref;
  }
  
  public
  void setFileRef(File f) {
	  file_ref = f;
  }

  
  /**
   * Création d'une référence de fonction
   * @param aTermRefs table de référénce vers des objets terme
   * @param leConjonctiveFlag le mode d'interprétation de la suite de termes
   * @return la référence de la fonction créée.
   */
  private
  static
  native
  long createFunctionRef(long[] aTermRefs, boolean leConjonctiveFlag);
  
  
  /**
   * Duplication de la référence du moteur de calcul.
   * @param hBoolRef la référence à dupliquer.
   * @return une copie de hBoolRef.
   */
  private
  static
  native
  long duplicateFunctionRef(long hBoolRef);
  
  
  private
  static
  native
  long[] getTermRefs(long hBoolRef);
  
  private
  static
  native
  boolean isConjonctive(long hBoolRef);
  
  private
  static
  native
  boolean isGeneral(long hBoolRef);
  
  private
  static
  native
  boolean[] getVariableSet(long hBoolRef);
  
  private
  static
  native
  long createPositiveBound(long hBoolRef);
  
  private
  static
  native
  void changeNormalForm(long hBoolRef);
  
  private
  static
  native
  long formalComplement(long hBoolRef);
  
  private
  static
  native
  long dualForm(long hBoolRef);
  
  private
  static
  native
  long disjointForm(long hBoolRef);
  
  private
  static
  native
  long irredundantForm(long hBoolRef);
  
  private
  static
  native
  void degreeSorting(long hBoolRef, boolean increasing);
  
  private
  static
  native
  void shiftVariables(long hBoolRef, int shiftValue);
  
  private
  static
  native
  long createRandom(
    int nbVariables,
    int nbTerms,
    int degre,
    boolean isUniform,
    boolean isPositive,
    boolean isConjonctive);
  
  private
  static
  native
  long createThreshold(int nThreshold, int[] aWeights);
  
  private
  static
  native
  long fullPrime(long hBoolRef);
  
  private
  static
  native
  long primeBasis(long hBoolRef);
  
  private
  static
  native
  void compacting(long hBoolRef);

  
  private
  static
  native
  long extractBySize(long hBoolRef, int degree);

  private
  static
  native
  long assignment(long laRef, boolean[] desTrues, boolean[] desFalses);
  
  private
  static
  native
  long fusion(long laRef, boolean[] desFusionVariables);

  private
  static
  native
  void switchVariables(long laRef, boolean[] desSwitchVars);

  private
  static
  native
  long complement(long hBoolRef);
  
  private
  static
  native
  long dualFunction(long hBoolRef);
  
  private
  static
  native
  boolean checkPositive(long hBoolRef);

  private static native boolean isMonotone (long hBoolRef);
  private static native boolean isRegular (long hBoolRef);
  private static native boolean isQuadratic (long hBoolRef);
  private static native boolean isqHorn (long hBoolRef);
  private static native boolean isRefutable (long hBoolRef);

  private
  static
  native
  void changeVarset(long hBoolRefBefore, long hBoolRefAfter);
  
  private static native long union (long hBoolRef1, long hBoolRef2);
  private static native long product (long hBoolRef1, long hBoolRef2);

  private static native long delete (long hBoolRef);
  private static native long add (long hBoolRef, boolean[] desVars);
}
