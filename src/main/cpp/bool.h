/*
 * Le moteur de calcul : représentation des termes et des fonctions, et les algorithmes
 * que partagent les méthodes natives de Term et de BooleanFunction.
 */
#ifndef BOOL_ENGINE_H
#define BOOL_ENGINE_H

#include <jni.h>

#include <cstdint>
#include <vector>

/**
 * Ensemble de variables : le bit i est la variable i de l'alphabet de Term.
 */
typedef uint32_t VarSet;

const int MAX_VARIABLES = 32;

/**
 * Un terme : les variables écrites positives et les variables écrites négatives.
 */
struct Term
{
  VarSet m_Positives;
  VarSet m_Negatives;
};

typedef std::vector<Term> Terms;

/**
 * Une fonction : la forme (conjonctive ou disjonctive), les termes dans l'ordre et
 * l'ensemble des variables. Les termes restent valides tant que Java peut les tenir.
 */
struct Function
{
  bool m_Conjonctive;
  std::vector<Term*> m_Terms;
  VarSet m_Variables;
};

// Termes et fonctions
VarSet firstVariables(int nVariables);
bool isUseful(const Term& unTerm);
int degree(const Term& unTerm);
bool contains(const Term& leGrand, const Term& lePetit);
VarSet variables(const Terms& desTerms);
Terms values(const Function* uneFunction);
Function* newFunction(bool leConjonctiveFlag, const Terms& desTerms, VarSet desVariables);
void setTerms(Function* uneFunction, const Terms& desTerms);
void absorb(Function* uneFunction);
void destroy(Function* uneFunction);

// Transformations de listes de termes
Terms negate(const Terms& desTerms);
Terms view(bool leConjonctiveFlag, const Terms& desTerms);
Terms compact(const Terms& desTerms);
Terms positiveParts(const Terms& desTerms);
Terms cross(const Terms& desPremiers, const Terms& desSeconds);
Terms convert(const Terms& desTerms, bool leConjonctiveFlag);
Terms restrict(const Terms& uneDnf, VarSet desVrais, VarSet desFaux);
VarSet rotate(VarSet desVariables, int unDecalage);

// Algorithmes sur une forme disjonctive
bool tautology(const Terms& uneDnf);
bool implies(const Term& unTerm, const Terms& uneDnf);
bool lessOrEqual(const Terms& uneDnf, const Terms& uneAutre);
Terms primes(const Terms& uneDnf);
Terms disjoint(const Terms& uneDnf);
Terms irredundant(const Terms& uneDnf);
Terms fullPrime(const Terms& uneDnf);
bool monotone(const Terms& uneDnf);
bool regular(const Terms& uneDnf, VarSet desVariables);
bool qHorn(const Terms& desTerms);

// Créations
Function* randomFunction(int nbVariables, int nbTerms, int degre,
                         bool isUniform, bool isPositive, bool isConjonctive);
Terms thresholdTerms(long long nThreshold, const std::vector<long long>& desPoids);

// Passage entre Java et le moteur
VarSet toVarSet(JNIEnv* env, jbooleanArray desVariables);
jbooleanArray toArray(JNIEnv* env, VarSet desVariables);

#endif
