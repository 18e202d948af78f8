package fr.weltanor.leibniz.jbool.operation;

/**
 * Cette interface décrit un contrat auquel doivent satisfaire les opérations
 * booléennes : une opération booléenne est une opération qui sait en plus
 * générer le nom de son résultat.
 */
public interface BooleanOperation extends Operation
{

	/**
	 * Cette fonction permet de mettre en forme un nom tenant compte du nom de
	 * l'opération booléenne et de l'objet sur lequel elle s'applique. On lui
	 * donne en entrée le nom de la fonction-source (celle sur laquelle on
	 * applique l'opération) et elle construit un nom prenant en compte le nom
	 * de l'opération et le nom de la fonction-source. Par défaut, ces noms sont
	 * mis en forme comme suit : [nom de l'opération] + '(' + [nom de la
	 * fonction-source] + ')'
	 */
	public String getGeneratedName(String leNomOriginal);
}
