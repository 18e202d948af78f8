/*
 * Méthodes natives de Term : un terme est un objet Term du moteur, sa référence est son adresse.
 */
#include "bool.h"
#include "fr_weltanor_leibniz_jbool_Term.h"

/**
 * Un tableau Java de variables en ensemble ; un tableau null ne donne aucune variable.
 */
VarSet toVarSet(JNIEnv* env, jbooleanArray desVariables)
{
  VarSet unEnsemble = 0;

  if (desVariables == nullptr)
    return 0;
  jsize nTaille = env->GetArrayLength(desVariables);
  jboolean* desValeurs = env->GetBooleanArrayElements(desVariables, nullptr);

  for (jsize i = 0; i < nTaille && i < MAX_VARIABLES; i++)
    if (desValeurs[i])
      unEnsemble |= (VarSet) 1 << i;
  env->ReleaseBooleanArrayElements(desVariables, desValeurs, JNI_ABORT);
  return unEnsemble;
}


jbooleanArray toArray(JNIEnv* env, VarSet desVariables)
{
  jboolean desValeurs[MAX_VARIABLES];
  jbooleanArray unTableau = env->NewBooleanArray(MAX_VARIABLES);

  for (int i = 0; i < MAX_VARIABLES; i++)
    desValeurs[i] = (desVariables >> i) & 1 ? JNI_TRUE : JNI_FALSE;
  env->SetBooleanArrayRegion(unTableau, 0, MAX_VARIABLES, desValeurs);
  return unTableau;
}


static Term* term(jlong nTermRef)
{
  return reinterpret_cast<Term*>(nTermRef);
}


JNIEXPORT jlong JNICALL Java_fr_weltanor_leibniz_jbool_Term_createTermRef
  (JNIEnv* env, jclass, jbooleanArray positives, jbooleanArray negatives)
{
  return reinterpret_cast<jlong>(new Term { toVarSet(env, positives), toVarSet(env, negatives) });
}


JNIEXPORT jbooleanArray JNICALL Java_fr_weltanor_leibniz_jbool_Term_getPositives
  (JNIEnv* env, jclass, jlong nTermRef)
{
  return toArray(env, term(nTermRef)->m_Positives);
}


JNIEXPORT jbooleanArray JNICALL Java_fr_weltanor_leibniz_jbool_Term_getNegatives
  (JNIEnv* env, jclass, jlong nTermRef)
{
  return toArray(env, term(nTermRef)->m_Negatives);
}


JNIEXPORT void JNICALL Java_fr_weltanor_leibniz_jbool_Term_deleteTermRef
  (JNIEnv*, jclass, jlong hTermRef)
{
  delete term(hTermRef);
}


JNIEXPORT jboolean JNICALL Java_fr_weltanor_leibniz_jbool_Term_isUseful
  (JNIEnv*, jclass, jlong nTermRef)
{
  return isUseful(*term(nTermRef));
}
