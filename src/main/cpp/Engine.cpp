/*
 * Le moteur de calcul : les algorithmes sur les termes et les fonctions.
 * Une fonction conjonctive est traitée par sa forme disjonctive complémentaire (view),
 * puis le résultat est relu dans la forme conjonctive.
 */
#include "bool.h"
#include "fr_weltanor_leibniz_jbool_BoolEngineObject.h"

#include <algorithm>
#include <chrono>
#include <random>

/**
 * Générateur aléatoire des fonctions créées par randomFunction.
 */
static std::mt19937 g_Random;

JNIEXPORT void JNICALL Java_fr_weltanor_leibniz_jbool_BoolEngineObject_initLib(JNIEnv*, jclass)
{
  g_Random.seed((unsigned) std::chrono::system_clock::now().time_since_epoch().count());
}


static VarSet bit(int nVariable)
{
  return (VarSet) 1 << nVariable;
}


static int count(VarSet desVariables)
{
  return __builtin_popcount(desVariables);
}


/**
 * Les nVariables premières variables de l'alphabet.
 */
VarSet firstVariables(int nVariables)
{
  return nVariables >= MAX_VARIABLES ? ~(VarSet) 0 : bit(nVariables) - 1;
}


bool isUseful(const Term& unTerm)
{
  return (unTerm.m_Positives & unTerm.m_Negatives) == 0;
}


int degree(const Term& unTerm)
{
  return count(unTerm.m_Positives) + count(unTerm.m_Negatives);
}


static bool equals(const Term& unTerm, const Term& unAutre)
{
  return unTerm.m_Positives == unAutre.m_Positives && unTerm.m_Negatives == unAutre.m_Negatives;
}


/**
 * Vrai si leGrand écrit tous les littéraux de lePetit.
 */
bool contains(const Term& leGrand, const Term& lePetit)
{
  return (lePetit.m_Positives & ~leGrand.m_Positives) == 0
    && (lePetit.m_Negatives & ~leGrand.m_Negatives) == 0;
}


/**
 * Les variables écrites des deux côtés, l'un positif et l'autre négatif.
 */
static VarSet oppositions(const Term& unTerm, const Term& unAutre)
{
  return (unTerm.m_Positives & unAutre.m_Negatives) | (unTerm.m_Negatives & unAutre.m_Positives);
}


VarSet variables(const Terms& desTerms)
{
  VarSet desVariables = 0;

  for (const Term& unTerm : desTerms)
    desVariables |= unTerm.m_Positives | unTerm.m_Negatives;
  return desVariables;
}


Terms values(const Function* uneFunction)
{
  Terms desTerms;

  for (const Term* unTerm : uneFunction->m_Terms)
    desTerms.push_back(*unTerm);
  return desTerms;
}


Function* newFunction(bool leConjonctiveFlag, const Terms& desTerms, VarSet desVariables)
{
  Function* uneFunction = new Function();

  uneFunction->m_Conjonctive = leConjonctiveFlag;
  uneFunction->m_Variables = desVariables;
  setTerms(uneFunction, desTerms);
  return uneFunction;
}


/**
 * Remplace les termes par de nouveaux objets ; les anciens ne sont pas détruits,
 * car Java peut encore tenir leurs références.
 */
void setTerms(Function* uneFunction, const Terms& desTerms)
{
  uneFunction->m_Terms.clear();
  for (const Term& unTerm : desTerms)
    uneFunction->m_Terms.push_back(new Term(unTerm));
  absorb(uneFunction);
}


/**
 * Un terme vide absorbe les autres : la fonction le garde seul, les autres termes,
 * que Java ne tient pas encore, sont détruits.
 */
void absorb(Function* uneFunction)
{
  for (Term* unTerm : uneFunction->m_Terms)
    if (unTerm->m_Positives == 0 && unTerm->m_Negatives == 0)
    {
      for (Term* unAutre : uneFunction->m_Terms)
        if (unAutre != unTerm)
          delete unAutre;
      uneFunction->m_Terms.assign(1, unTerm);
      return;
    }
}


/**
 * Détruit une copie que Java ne reverra pas, avec ses termes.
 */
void destroy(Function* uneFunction)
{
  for (Term* unTerm : uneFunction->m_Terms)
    delete unTerm;
  delete uneFunction;
}


/**
 * Chaque littéral inversé : les termes d'une forme écrivent le complément dans l'autre.
 */
Terms negate(const Terms& desTerms)
{
  Terms desResultats;

  for (const Term& unTerm : desTerms)
    desResultats.push_back(Term { unTerm.m_Negatives, unTerm.m_Positives });
  return desResultats;
}


/**
 * Forme disjonctive de travail : les termes eux-mêmes pour une forme disjonctive,
 * ceux du complément pour une forme conjonctive. L'opération est sa propre inverse.
 */
Terms view(bool leConjonctiveFlag, const Terms& desTerms)
{
  return leConjonctiveFlag ? negate(desTerms) : desTerms;
}


/**
 * Retire les termes inutiles, les doublons et les termes absorbés, dans l'ordre.
 */
Terms compact(const Terms& desTerms)
{
  Terms desUtiles;
  Terms desResultats;

  for (const Term& unTerm : desTerms)
    if (isUseful(unTerm))
      desUtiles.push_back(unTerm);
  for (const Term& unTerm : desUtiles)
  {
    bool estGarde = true;

    for (const Term& unAutre : desUtiles)
      if (contains(unTerm, unAutre) && !equals(unTerm, unAutre))
        estGarde = false;
    for (const Term& unAutre : desResultats)
      if (equals(unTerm, unAutre))
        estGarde = false;
    if (estGarde)
      desResultats.push_back(unTerm);
  }
  return desResultats;
}


Terms positiveParts(const Terms& desTerms)
{
  Terms desResultats;

  for (const Term& unTerm : desTerms)
    desResultats.push_back(Term { unTerm.m_Positives, 0 });
  return desResultats;
}


/**
 * Les unions deux à deux des termes, compactées.
 */
Terms cross(const Terms& desPremiers, const Terms& desSeconds)
{
  Terms desResultats;

  for (const Term& unPremier : desPremiers)
    for (const Term& unSecond : desSeconds)
    {
      Term unTerm { unPremier.m_Positives | unSecond.m_Positives,
                    unPremier.m_Negatives | unSecond.m_Negatives };

      if (isUseful(unTerm))
        desResultats.push_back(unTerm);
    }
  return compact(desResultats);
}


/**
 * Forme disjonctive de la conjonction des clauses données.
 */
static Terms distribute(const Terms& desClauses)
{
  Terms desResultats { Term { 0, 0 } };

  for (const Term& uneClause : desClauses)
  {
    Terms desLitteraux;

    // Une clause qui écrit x et -x vaut 1 et ne change pas le produit.
    if (!isUseful(uneClause))
      continue;
    for (int i = 0; i < MAX_VARIABLES; i++)
    {
      if (uneClause.m_Positives & bit(i))
        desLitteraux.push_back(Term { bit(i), 0 });
      if (uneClause.m_Negatives & bit(i))
        desLitteraux.push_back(Term { 0, bit(i) });
    }
    desResultats = cross(desResultats, desLitteraux);
  }
  return desResultats;
}


/**
 * Les termes de la même fonction dans l'autre forme.
 */
Terms convert(const Terms& desTerms, bool leConjonctiveFlag)
{
  return
    leConjonctiveFlag
    ? distribute(desTerms)
    : negate(distribute(negate(desTerms)));
}


/**
 * Une forme disjonctive avec les variables desVrais à 1 et desFaux à 0.
 */
Terms restrict(const Terms& uneDnf, VarSet desVrais, VarSet desFaux)
{
  Terms desResultats;

  for (const Term& unTerm : uneDnf)
    if ((unTerm.m_Positives & desFaux) == 0 && (unTerm.m_Negatives & desVrais) == 0)
      desResultats.push_back(Term { unTerm.m_Positives & ~desVrais, unTerm.m_Negatives & ~desFaux });
  return desResultats;
}


VarSet rotate(VarSet desVariables, int unDecalage)
{
  int nDecalage = ((unDecalage % MAX_VARIABLES) + MAX_VARIABLES) % MAX_VARIABLES;

  return
    nDecalage == 0
    ? desVariables
    : (desVariables << nDecalage) | (desVariables >> (MAX_VARIABLES - nDecalage));
}


/**
 * Vrai si la forme disjonctive vaut 1 partout : développement de Shannon sur la variable
 * la plus écrite ; une variable écrite d'un seul signe n'est essayée que du côté défavorable.
 */
bool tautology(const Terms& uneDnf)
{
  int nMeilleur = -1;
  int nPlusEcrite = 0;
  VarSet desPositives = 0;
  VarSet desNegatives = 0;

  for (const Term& unTerm : uneDnf)
  {
    if (unTerm.m_Positives == 0 && unTerm.m_Negatives == 0)
      return true;
    desPositives |= unTerm.m_Positives;
    desNegatives |= unTerm.m_Negatives;
  }
  if (uneDnf.empty())
    return false;
  for (int i = 0; i < MAX_VARIABLES; i++)
  {
    int nEcrite = 0;

    for (const Term& unTerm : uneDnf)
      if ((unTerm.m_Positives | unTerm.m_Negatives) & bit(i))
        nEcrite++;
    if (nEcrite > nPlusEcrite)
    {
      nPlusEcrite = nEcrite;
      nMeilleur = i;
    }
  }
  if (!(desNegatives & bit(nMeilleur)))
    return tautology(restrict(uneDnf, 0, bit(nMeilleur)));
  if (!(desPositives & bit(nMeilleur)))
    return tautology(restrict(uneDnf, bit(nMeilleur), 0));
  return
    tautology(restrict(uneDnf, bit(nMeilleur), 0))
    && tautology(restrict(uneDnf, 0, bit(nMeilleur)));
}


/**
 * Vrai si le terme implique la forme disjonctive.
 */
bool implies(const Term& unTerm, const Terms& uneDnf)
{
  return !isUseful(unTerm) || tautology(restrict(uneDnf, unTerm.m_Positives, unTerm.m_Negatives));
}


bool lessOrEqual(const Terms& uneDnf, const Terms& uneAutre)
{
  for (const Term& unTerm : uneDnf)
    if (!implies(unTerm, uneAutre))
      return false;
  return true;
}


/**
 * Tous les impliquants premiers, par consensus : chaque consensus non absorbé est ajouté
 * à la fin et retire les termes qu'il absorbe.
 */
Terms primes(const Terms& uneDnf)
{
  Terms desTerms = compact(uneDnf);
  std::vector<bool> desVivants(desTerms.size(), true);
  Terms desResultats;

  for (size_t i = 0; i < desTerms.size(); i++)
    for (size_t j = 0; j < i && desVivants[i]; j++)
    {
      if (!desVivants[j])
        continue;
      VarSet uneOpposition = oppositions(desTerms[i], desTerms[j]);

      if (count(uneOpposition) != 1)
        continue;
      Term unConsensus { (desTerms[i].m_Positives | desTerms[j].m_Positives) & ~uneOpposition,
                         (desTerms[i].m_Negatives | desTerms[j].m_Negatives) & ~uneOpposition };
      bool estAbsorbe = false;

      for (size_t k = 0; k < desTerms.size() && !estAbsorbe; k++)
        estAbsorbe = desVivants[k] && contains(unConsensus, desTerms[k]);
      if (estAbsorbe)
        continue;
      for (size_t k = 0; k < desTerms.size(); k++)
        if (contains(desTerms[k], unConsensus))
          desVivants[k] = false;
      desTerms.push_back(unConsensus);
      desVivants.push_back(true);
    }
  for (size_t i = 0; i < desTerms.size(); i++)
    if (desVivants[i])
      desResultats.push_back(desTerms[i]);
  return desResultats;
}


/**
 * Termes deux à deux disjoints : chaque terme est découpé hors de ceux déjà retenus.
 */
Terms disjoint(const Terms& uneDnf)
{
  Terms desResultats;

  for (const Term& unTerm : uneDnf)
  {
    Terms desMorceaux;

    if (isUseful(unTerm))
      desMorceaux.push_back(unTerm);
    for (const Term& unRetenu : desResultats)
    {
      Terms desRestes;

      for (const Term& unMorceau : desMorceaux)
      {
        Term unReste = unMorceau;

        if (oppositions(unMorceau, unRetenu) != 0)
        {
          desRestes.push_back(unMorceau);
          continue;
        }
        // Le morceau privé de unRetenu : pour chaque littéral de unRetenu absent du morceau,
        // ce littéral nié, les précédents affirmés.
        for (int i = 0; i < MAX_VARIABLES; i++)
        {
          if ((unRetenu.m_Positives & ~unMorceau.m_Positives) & bit(i))
          {
            desRestes.push_back(Term { unReste.m_Positives, unReste.m_Negatives | bit(i) });
            unReste.m_Positives |= bit(i);
          }
          if ((unRetenu.m_Negatives & ~unMorceau.m_Negatives) & bit(i))
          {
            desRestes.push_back(Term { unReste.m_Positives | bit(i), unReste.m_Negatives });
            unReste.m_Negatives |= bit(i);
          }
        }
      }
      desMorceaux = desRestes;
    }
    desResultats.insert(desResultats.end(), desMorceaux.begin(), desMorceaux.end());
  }
  return desResultats;
}


/**
 * Retire, dans l'ordre, chaque terme impliqué par les termes restants.
 */
Terms irredundant(const Terms& uneDnf)
{
  Terms desResultats = uneDnf;

  for (size_t i = 0; i < desResultats.size(); )
  {
    Terms desAutres = desResultats;

    desAutres.erase(desAutres.begin() + i);
    if (implies(desResultats[i], desAutres))
      desResultats = desAutres;
    else
      i++;
  }
  return desResultats;
}


/**
 * Chaque terme rendu premier en retirant ses littéraux dans l'ordre des variables.
 */
Terms fullPrime(const Terms& uneDnf)
{
  Terms desResultats;

  for (const Term& unTerm : uneDnf)
  {
    Term unPremier = unTerm;

    if (!isUseful(unTerm))
      continue;
    for (int i = 0; i < MAX_VARIABLES; i++)
    {
      Term unPlusPetit { unPremier.m_Positives & ~bit(i), unPremier.m_Negatives & ~bit(i) };

      if (!equals(unPlusPetit, unPremier) && implies(unPlusPetit, uneDnf))
        unPremier = unPlusPetit;
    }
    desResultats.push_back(unPremier);
  }
  return compact(desResultats);
}


/**
 * Vrai si aucune variable n'est écrite des deux signes dans les impliquants premiers.
 */
bool monotone(const Terms& uneDnf)
{
  VarSet desPositives = 0;
  VarSet desNegatives = 0;

  for (const Term& unTerm : primes(uneDnf))
  {
    desPositives |= unTerm.m_Positives;
    desNegatives |= unTerm.m_Negatives;
  }
  return (desPositives & desNegatives) == 0;
}


/**
 * Monotone, et pour chaque paire de variables, f(xi=1, xj=0) et f(xi=0, xj=1) comparables.
 */
bool regular(const Terms& uneDnf, VarSet desVariables)
{
  if (!monotone(uneDnf))
    return false;
  for (int i = 0; i < MAX_VARIABLES; i++)
    for (int j = i + 1; j < MAX_VARIABLES; j++)
    {
      if (!(desVariables & bit(i)) || !(desVariables & bit(j)))
        continue;
      Terms unPremier = restrict(uneDnf, bit(i), bit(j));
      Terms unSecond = restrict(uneDnf, bit(j), bit(i));

      if (!lessOrEqual(unPremier, unSecond) && !lessOrEqual(unSecond, unPremier))
        return false;
    }
  return true;
}


/**
 * Poids d'un terme, en demis, pour les valeurs 0, 1 ou 2 (alpha = 0, 1/2 ou 1) des variables
 * déjà fixées.
 */
static int weight(const Term& unTerm, const std::vector<int>& desValeurs, VarSet desFixees)
{
  int nPoids = 0;

  for (int i = 0; i < MAX_VARIABLES; i++)
    if (desFixees & bit(i))
    {
      if (unTerm.m_Positives & bit(i))
        nPoids += desValeurs[i];
      if (unTerm.m_Negatives & bit(i))
        nPoids += 2 - desValeurs[i];
    }
  return nPoids;
}


static bool searchQHorn(const Terms& desTerms, std::vector<int>& desValeurs, VarSet desFixees,
                        VarSet desRestantes)
{
  if (desRestantes == 0)
    return true;
  int nVariable = __builtin_ctz(desRestantes);

  for (int nValeur = 0; nValeur <= 2; nValeur++)
  {
    bool estPossible = true;

    desValeurs[nVariable] = nValeur;
    for (const Term& unTerm : desTerms)
      if (((unTerm.m_Positives | unTerm.m_Negatives) & bit(nVariable))
          && weight(unTerm, desValeurs, desFixees | bit(nVariable)) > 2)
        estPossible = false;
    if (estPossible
        && searchQHorn(desTerms, desValeurs, desFixees | bit(nVariable), desRestantes & ~bit(nVariable)))
      return true;
  }
  return false;
}


/**
 * Vrai si des valeurs 0, 1/2 ou 1 des variables donnent à chaque terme écrit une somme
 * au plus 1 (alpha pour un littéral positif, 1 - alpha pour un négatif).
 */
bool qHorn(const Terms& desTerms)
{
  std::vector<int> desValeurs(MAX_VARIABLES, 0);

  return searchQHorn(desTerms, desValeurs, 0, variables(desTerms));
}


Function* randomFunction(int nbVariables, int nbTerms, int degre,
                         bool isUniform, bool isPositive, bool isConjonctive)
{
  Terms desTerms;

  if (nbVariables < 1 || nbVariables > MAX_VARIABLES || nbTerms < 0 || degre < 0 || degre > nbVariables)
    return nullptr;
  for (int n = 0; n < nbTerms; n++)
  {
    std::vector<int> desVariables;
    int nDegre = isUniform
      ? degre
      : std::uniform_int_distribution<int>(degre, nbVariables)(g_Random);
    Term unTerm { 0, 0 };

    for (int i = 0; i < nbVariables; i++)
      desVariables.push_back(i);
    std::shuffle(desVariables.begin(), desVariables.end(), g_Random);
    for (int i = 0; i < nDegre; i++)
      if (!isPositive && (g_Random() & 1))
        unTerm.m_Negatives |= bit(desVariables[i]);
      else
        unTerm.m_Positives |= bit(desVariables[i]);
    if (std::none_of(desTerms.begin(), desTerms.end(),
                     [&](const Term& unAutre) { return equals(unTerm, unAutre); }))
      desTerms.push_back(unTerm);
  }
  return newFunction(isConjonctive, desTerms, firstVariables(nbVariables));
}


static void searchThreshold(const std::vector<long long>& desPoids, const std::vector<long long>& desRestes,
                            long long nSeuil, size_t nIndex, VarSet desChoisies, long long nSomme,
                            long long nMinimum, std::vector<VarSet>& desResultats)
{
  if (nSomme >= nSeuil)
  {
    // Minimal : sans son plus petit poids, l'ensemble n'atteint plus le seuil.
    if (desChoisies == 0 || nSomme - nMinimum < nSeuil)
      desResultats.push_back(desChoisies);
    return;
  }
  if (nIndex >= desPoids.size() || nSomme + desRestes[nIndex] < nSeuil)
    return;
  if (desPoids[nIndex] != 0)
    searchThreshold(desPoids, desRestes, nSeuil, nIndex + 1, desChoisies | bit(nIndex),
                    nSomme + desPoids[nIndex],
                    desChoisies == 0 ? desPoids[nIndex] : std::min(nMinimum, desPoids[nIndex]),
                    desResultats);
  searchThreshold(desPoids, desRestes, nSeuil, nIndex + 1, desChoisies, nSomme, nMinimum, desResultats);
}


/**
 * Impliquants premiers de [somme des poids des variables vraies >= seuil] : avec y = -x pour
 * un poids négatif, la fonction devient positive en poids absolus, et ses impliquants premiers
 * sont les ensembles minimaux qui atteignent le seuil.
 */
Terms thresholdTerms(long long nThreshold, const std::vector<long long>& desPoids)
{
  std::vector<long long> desAbsolus;
  std::vector<long long> desRestes(desPoids.size() + 1, 0);
  std::vector<VarSet> desEnsembles;
  VarSet desNegatives = 0;
  long long nSeuil = nThreshold;
  Terms desResultats;

  for (size_t i = 0; i < desPoids.size(); i++)
  {
    if (desPoids[i] < 0)
    {
      desNegatives |= bit(i);
      nSeuil -= desPoids[i];
    }
    desAbsolus.push_back(desPoids[i] < 0 ? -desPoids[i] : desPoids[i]);
  }
  for (size_t i = desPoids.size(); i-- > 0; )
    desRestes[i] = desRestes[i + 1] + desAbsolus[i];
  searchThreshold(desAbsolus, desRestes, nSeuil, 0, 0, 0, 0, desEnsembles);
  for (VarSet unEnsemble : desEnsembles)
    desResultats.push_back(Term { unEnsemble & ~desNegatives, unEnsemble & desNegatives });
  return desResultats;
}
