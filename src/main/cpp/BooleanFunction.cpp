/*
 * Méthodes natives de BooleanFunction : une fonction est un objet Function du moteur,
 * sa référence est son adresse. Les méthodes qui reçoivent une copie la détruisent
 * après usage, sauf switchVariables dont Java garde la copie.
 */
#include "bool.h"
#include "fr_weltanor_leibniz_jbool_BooleanFunction.h"

#include <algorithm>

#define NATIVE(nom) JNICALL Java_fr_weltanor_leibniz_jbool_BooleanFunction_##nom

static Function* function(jlong hBoolRef)
{
  return reinterpret_cast<Function*>(hBoolRef);
}


static jlong reference(Function* uneFunction)
{
  return reinterpret_cast<jlong>(uneFunction);
}


/**
 * Nouvelle fonction de la forme et des variables de laFunction, avec les termes donnés.
 */
static jlong derive(const Function* laFunction, bool leConjonctiveFlag, const Terms& desTerms)
{
  return reference(newFunction(leConjonctiveFlag, desTerms, laFunction->m_Variables));
}


/**
 * Résultat d'une méthode qui reçoit une copie : la copie est détruite.
 */
static jlong replace(Function* uneCopie, bool leConjonctiveFlag, const Terms& desTerms)
{
  jlong unResultat = derive(uneCopie, leConjonctiveFlag, desTerms);

  destroy(uneCopie);
  return unResultat;
}


/**
 * Forme disjonctive de travail de la fonction : la sienne, ou celle de son complément.
 */
static Terms dnf(const Function* uneFunction)
{
  return view(uneFunction->m_Conjonctive, values(uneFunction));
}


/**
 * Un algorithme sur forme disjonctive appliqué à la fonction, relu dans sa forme.
 */
static Terms apply(const Function* uneFunction, Terms (*unAlgorithme)(const Terms&))
{
  return view(uneFunction->m_Conjonctive, unAlgorithme(dnf(uneFunction)));
}


/**
 * Résultat d'un algorithme sur forme disjonctive appliqué à une copie, dans la forme de la copie.
 */
static jlong applyToCopy(jlong hBoolRef, Terms (*unAlgorithme)(const Terms&))
{
  Function* uneCopie = function(hBoolRef);

  return replace(uneCopie, uneCopie->m_Conjonctive, apply(uneCopie, unAlgorithme));
}


/**
 * Les termes utiles sans leurs littéraux négatifs, compactés.
 */
static Terms positiveBound(const Function* uneFunction)
{
  return compact(positiveParts(compact(values(uneFunction))));
}


/**
 * Les termes de laSeconde écrits dans la forme de laPremiere.
 */
static Terms inFormOf(const Function* laPremiere, const Function* laSeconde)
{
  return
    laPremiere->m_Conjonctive == laSeconde->m_Conjonctive
    ? values(laSeconde)
    : convert(values(laSeconde), laSeconde->m_Conjonctive);
}


static Terms concat(const Terms& desPremiers, const Terms& desSeconds)
{
  Terms desResultats = desPremiers;

  desResultats.insert(desResultats.end(), desSeconds.begin(), desSeconds.end());
  return desResultats;
}


static bool hasQuadraticPrimes(const Terms& uneDnf)
{
  for (const Term& unTerm : primes(uneDnf))
    if (degree(unTerm) > 2)
      return false;
  return true;
}


/**
 * Un calcul sur une copie, détruite ensuite.
 */
static jboolean computeOnCopy(jlong hBoolRef, bool (*unCalcul)(const Function*))
{
  Function* uneCopie = function(hBoolRef);
  bool unResultat = unCalcul(uneCopie);

  destroy(uneCopie);
  return unResultat;
}


JNIEXPORT jlong NATIVE(createFunctionRef)(JNIEnv* env, jclass, jlongArray aTermRefs, jboolean leConjonctiveFlag)
{
  Function* uneFunction = new Function();

  uneFunction->m_Conjonctive = leConjonctiveFlag;
  if (aTermRefs != nullptr)
  {
    jsize nTaille = env->GetArrayLength(aTermRefs);
    jlong* desRefs = env->GetLongArrayElements(aTermRefs, nullptr);

    for (jsize i = 0; i < nTaille; i++)
      if (desRefs[i] != 0)
        uneFunction->m_Terms.push_back(reinterpret_cast<Term*>(desRefs[i]));
    env->ReleaseLongArrayElements(aTermRefs, desRefs, JNI_ABORT);
  }
  absorb(uneFunction);
  uneFunction->m_Variables = variables(values(uneFunction));
  return reference(uneFunction);
}


JNIEXPORT jlong NATIVE(duplicateFunctionRef)(JNIEnv*, jclass, jlong hBoolRef)
{
  Function* uneFunction = function(hBoolRef);

  return derive(uneFunction, uneFunction->m_Conjonctive, values(uneFunction));
}


JNIEXPORT jlongArray NATIVE(getTermRefs)(JNIEnv* env, jclass, jlong hBoolRef)
{
  std::vector<Term*>& desTerms = function(hBoolRef)->m_Terms;
  std::vector<jlong> desRefs;
  jlongArray unTableau = env->NewLongArray(desTerms.size());

  for (Term* unTerm : desTerms)
    desRefs.push_back(reinterpret_cast<jlong>(unTerm));
  env->SetLongArrayRegion(unTableau, 0, desRefs.size(), desRefs.data());
  return unTableau;
}


JNIEXPORT jboolean NATIVE(isConjonctive)(JNIEnv*, jclass, jlong hBoolRef)
{
  return function(hBoolRef)->m_Conjonctive;
}


JNIEXPORT jboolean NATIVE(isGeneral)(JNIEnv*, jclass, jlong hBoolRef)
{
  for (const Term* unTerm : function(hBoolRef)->m_Terms)
    if (unTerm->m_Negatives != 0)
      return JNI_TRUE;
  return JNI_FALSE;
}


JNIEXPORT jbooleanArray NATIVE(getVariableSet)(JNIEnv* env, jclass, jlong hBoolRef)
{
  return toArray(env, function(hBoolRef)->m_Variables);
}


/**
 * Les variables de after : celles de ses termes, plus les variables muettes de before.
 */
JNIEXPORT void NATIVE(changeVarset)(JNIEnv*, jclass, jlong hBoolRefBefore, jlong hBoolRefAfter)
{
  VarSet desMuettes = 0;
  Function* laFunction = function(hBoolRefAfter);

  if (hBoolRefBefore != 0)
  {
    Function* lAvant = function(hBoolRefBefore);

    desMuettes = lAvant->m_Variables & ~variables(values(lAvant));
  }
  laFunction->m_Variables = variables(values(laFunction)) | desMuettes;
}


JNIEXPORT jlong NATIVE(delete)(JNIEnv*, jclass, jlong hBoolRef)
{
  function(hBoolRef)->m_Variables = variables(values(function(hBoolRef)));
  return hBoolRef;
}


JNIEXPORT jlong NATIVE(add)(JNIEnv* env, jclass, jlong hBoolRef, jbooleanArray desVars)
{
  function(hBoolRef)->m_Variables |= toVarSet(env, desVars);
  return hBoolRef;
}


JNIEXPORT void NATIVE(changeNormalForm)(JNIEnv*, jclass, jlong hBoolRef)
{
  Function* uneFunction = function(hBoolRef);

  setTerms(uneFunction, convert(values(uneFunction), uneFunction->m_Conjonctive));
  uneFunction->m_Conjonctive = !uneFunction->m_Conjonctive;
}


JNIEXPORT jlong NATIVE(formalComplement)(JNIEnv*, jclass, jlong hBoolRef)
{
  Function* uneCopie = function(hBoolRef);

  return replace(uneCopie, !uneCopie->m_Conjonctive, negate(values(uneCopie)));
}


JNIEXPORT jlong NATIVE(dualForm)(JNIEnv*, jclass, jlong hBoolRef)
{
  Function* uneFunction = function(hBoolRef);

  return derive(uneFunction, !uneFunction->m_Conjonctive, convert(values(uneFunction), uneFunction->m_Conjonctive));
}


JNIEXPORT jlong NATIVE(disjointForm)(JNIEnv*, jclass, jlong hBoolRef)
{
  Function* uneFunction = function(hBoolRef);

  return derive(uneFunction, uneFunction->m_Conjonctive, apply(uneFunction, disjoint));
}


JNIEXPORT jlong NATIVE(irredundantForm)(JNIEnv*, jclass, jlong hBoolRef)
{
  return applyToCopy(hBoolRef, irredundant);
}


JNIEXPORT jlong NATIVE(fullPrime)(JNIEnv*, jclass, jlong hBoolRef)
{
  return applyToCopy(hBoolRef, fullPrime);
}


JNIEXPORT jlong NATIVE(primeBasis)(JNIEnv*, jclass, jlong hBoolRef)
{
  return applyToCopy(hBoolRef, primes);
}


JNIEXPORT void NATIVE(degreeSorting)(JNIEnv*, jclass, jlong hBoolRef, jboolean increasing)
{
  Terms desTerms = values(function(hBoolRef));

  std::stable_sort(desTerms.begin(), desTerms.end(),
                   [&](const Term& unTerm, const Term& unAutre)
                   {
                     return increasing ? degree(unTerm) < degree(unAutre) : degree(unTerm) > degree(unAutre);
                   });
  setTerms(function(hBoolRef), desTerms);
}


JNIEXPORT void NATIVE(shiftVariables)(JNIEnv*, jclass, jlong hBoolRef, jint shiftValue)
{
  Function* uneFunction = function(hBoolRef);
  Terms desTerms;

  for (const Term& unTerm : values(uneFunction))
    desTerms.push_back(Term { rotate(unTerm.m_Positives, shiftValue), rotate(unTerm.m_Negatives, shiftValue) });
  setTerms(uneFunction, desTerms);
  uneFunction->m_Variables = rotate(uneFunction->m_Variables, shiftValue);
}


JNIEXPORT void NATIVE(compacting)(JNIEnv*, jclass, jlong hBoolRef)
{
  setTerms(function(hBoolRef), compact(values(function(hBoolRef))));
}


JNIEXPORT jlong NATIVE(createPositiveBound)(JNIEnv*, jclass, jlong hBoolRef)
{
  Function* uneFunction = function(hBoolRef);

  return derive(uneFunction, uneFunction->m_Conjonctive, positiveBound(uneFunction));
}


JNIEXPORT jlong NATIVE(extractBySize)(JNIEnv*, jclass, jlong hBoolRef, jint degre)
{
  Function* uneFunction = function(hBoolRef);
  Terms desTerms;

  for (const Term& unTerm : values(uneFunction))
    if (degree(unTerm) == degre)
      desTerms.push_back(unTerm);
  return derive(uneFunction, uneFunction->m_Conjonctive, desTerms);
}


JNIEXPORT jlong NATIVE(assignment)(JNIEnv* env, jclass, jlong laRef, jbooleanArray desTrues, jbooleanArray desFalses)
{
  Function* uneFunction = function(laRef);
  VarSet desVrais = toVarSet(env, desTrues);
  VarSet desFaux = toVarSet(env, desFalses);
  bool estConjonctive = uneFunction->m_Conjonctive;

  return
    reference(
      newFunction(estConjonctive,
                  view(estConjonctive, restrict(dnf(uneFunction), desVrais, desFaux)),
                  uneFunction->m_Variables & ~(desVrais | desFaux)));
}


/**
 * Les variables données deviennent la première d'entre elles.
 */
JNIEXPORT jlong NATIVE(fusion)(JNIEnv* env, jclass, jlong laRef, jbooleanArray desFusionVariables)
{
  Function* uneFunction = function(laRef);
  VarSet desFusions = toVarSet(env, desFusionVariables);
  Terms desTerms;

  if (__builtin_popcount(desFusions) < 2)
    return derive(uneFunction, uneFunction->m_Conjonctive, values(uneFunction));
  VarSet laPremiere = desFusions & -desFusions;
  VarSet desAutres = desFusions & ~laPremiere;
  auto merge = [&](VarSet desVariables) { return (desVariables & ~desAutres) | ((desVariables & desFusions) ? laPremiere : 0); };

  for (const Term& unTerm : values(uneFunction))
  {
    Term unFusionne { merge(unTerm.m_Positives), merge(unTerm.m_Negatives) };

    if (isUseful(unFusionne))
      desTerms.push_back(unFusionne);
  }
  return reference(newFunction(uneFunction->m_Conjonctive, desTerms, merge(uneFunction->m_Variables)));
}


JNIEXPORT void NATIVE(switchVariables)(JNIEnv* env, jclass, jlong laRef, jbooleanArray desSwitchVars)
{
  VarSet desEchanges = toVarSet(env, desSwitchVars);

  for (Term* unTerm : function(laRef)->m_Terms)
  {
    VarSet desPositives = unTerm->m_Positives;

    unTerm->m_Positives = (desPositives & ~desEchanges) | (unTerm->m_Negatives & desEchanges);
    unTerm->m_Negatives = (unTerm->m_Negatives & ~desEchanges) | (desPositives & desEchanges);
  }
}


JNIEXPORT jlong NATIVE(complement)(JNIEnv*, jclass, jlong hBoolRef)
{
  Function* uneFunction = function(hBoolRef);

  return derive(uneFunction, uneFunction->m_Conjonctive, convert(negate(values(uneFunction)), !uneFunction->m_Conjonctive));
}


JNIEXPORT jlong NATIVE(dualFunction)(JNIEnv*, jclass, jlong hBoolRef)
{
  Function* uneFunction = function(hBoolRef);

  return derive(uneFunction, uneFunction->m_Conjonctive, convert(values(uneFunction), !uneFunction->m_Conjonctive));
}


/**
 * Union (disjonction) ou produit des deux fonctions dans la forme de la première : les termes
 * mis bout à bout quand l'opération est celle qui lie les termes de cette forme, croisés sinon.
 */
static jlong combine(jlong hBoolRef1, jlong hBoolRef2, bool estDisjonction)
{
  Function* laPremiere = function(hBoolRef1);
  Function* laSeconde = function(hBoolRef2);
  Terms desTerms = inFormOf(laPremiere, laSeconde);

  return
    reference(
      newFunction(laPremiere->m_Conjonctive,
                  estDisjonction != laPremiere->m_Conjonctive
                  ? concat(values(laPremiere), desTerms)
                  : cross(values(laPremiere), desTerms),
                  laPremiere->m_Variables | laSeconde->m_Variables));
}


JNIEXPORT jlong NATIVE(union)(JNIEnv*, jclass, jlong hBoolRef1, jlong hBoolRef2)
{
  return combine(hBoolRef1, hBoolRef2, true);
}


JNIEXPORT jlong NATIVE(product)(JNIEnv*, jclass, jlong hBoolRef1, jlong hBoolRef2)
{
  return combine(hBoolRef1, hBoolRef2, false);
}


JNIEXPORT jlong NATIVE(createRandom)(JNIEnv*, jclass, jint nbVariables, jint nbTerms, jint degre,
                                     jboolean isUniform, jboolean isPositive, jboolean isConjonctive)
{
  return reference(randomFunction(nbVariables, nbTerms, degre, isUniform, isPositive, isConjonctive));
}


JNIEXPORT jlong NATIVE(createThreshold)(JNIEnv* env, jclass, jint nThreshold, jintArray aWeights)
{
  std::vector<long long> desPoids;

  if (aWeights != nullptr)
  {
    jsize nTaille = env->GetArrayLength(aWeights);
    jint* desValeurs = env->GetIntArrayElements(aWeights, nullptr);

    desPoids.assign(desValeurs, desValeurs + nTaille);
    env->ReleaseIntArrayElements(aWeights, desValeurs, JNI_ABORT);
  }
  if (desPoids.size() > MAX_VARIABLES)
    return 0;
  return
    reference(newFunction(false, thresholdTerms(nThreshold, desPoids), firstVariables(desPoids.size())));
}


/**
 * Vrai si la fonction égale sa borne positive, qui devient alors ses termes.
 */
JNIEXPORT jboolean NATIVE(checkPositive)(JNIEnv*, jclass, jlong hBoolRef)
{
  Function* uneFunction = function(hBoolRef);
  Terms uneBorne = positiveBound(uneFunction);

  if (!lessOrEqual(view(uneFunction->m_Conjonctive, uneBorne), dnf(uneFunction)))
    return JNI_FALSE;
  setTerms(uneFunction, uneBorne);
  return JNI_TRUE;
}


JNIEXPORT jboolean NATIVE(isMonotone)(JNIEnv*, jclass, jlong hBoolRef)
{
  return computeOnCopy(hBoolRef, [](const Function* uneCopie) { return monotone(dnf(uneCopie)); });
}


JNIEXPORT jboolean NATIVE(isRegular)(JNIEnv*, jclass, jlong hBoolRef)
{
  return computeOnCopy(hBoolRef, [](const Function* uneCopie) { return regular(dnf(uneCopie), uneCopie->m_Variables); });
}


JNIEXPORT jboolean NATIVE(isQuadratic)(JNIEnv*, jclass, jlong hBoolRef)
{
  return computeOnCopy(hBoolRef, [](const Function* uneCopie) { return hasQuadraticPrimes(dnf(uneCopie)); });
}


JNIEXPORT jboolean NATIVE(isqHorn)(JNIEnv*, jclass, jlong hBoolRef)
{
  return computeOnCopy(hBoolRef, [](const Function* uneCopie) { return qHorn(values(uneCopie)); });
}


/**
 * Une forme conjonctive vaut 0 quelque part dès qu'une clause est utile ; une forme
 * disjonctive dès qu'elle n'est pas une tautologie.
 */
JNIEXPORT jboolean NATIVE(isRefutable)(JNIEnv*, jclass, jlong hBoolRef)
{
  return computeOnCopy(hBoolRef, [](const Function* uneCopie)
    {
      Terms desTerms = values(uneCopie);

      return
        uneCopie->m_Conjonctive
        ? std::any_of(desTerms.begin(), desTerms.end(), [](const Term& unTerm) { return isUseful(unTerm); })
        : !tautology(desTerms);
    });
}
