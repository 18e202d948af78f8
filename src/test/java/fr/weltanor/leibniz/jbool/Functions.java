package fr.weltanor.leibniz.jbool;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Test helpers: a function's terms as a set, its value at a point read from its text, and the
 * editors inside an options component.
 */
public class Functions
{
    public static Set<String> terms(BooleanFunction laFunction) {
        return new HashSet<String>(Arrays.asList(laFunction.toString().split(" [+&] ")));
    }

    /** The value at a point (bit i = variable i), read from the text as the user types it. */
    public static boolean evaluate(BooleanFunction laFunction, int unPoint) {
        boolean estConjonctive = laFunction.isConjonctive();
        String unTexte = laFunction.toString();

        if (unTexte.equals("T") || unTexte.equals("F")) {
            return unTexte.equals("T");
        }
        for (String unTerme : unTexte.split(" [+&] ")) {
            boolean estVrai = !estConjonctive;
            int leSigne = unTerme.indexOf('-');

            for (int i = 0; i < unTerme.length(); i++) {
                if (i != leSigne) {
                    boolean laValeur = ((unPoint >> Term.getPosition(unTerme.charAt(i))) & 1) == 1;
                    boolean unLitteral = (leSigne >= 0 && i > leSigne) ? !laValeur : laValeur;
                    estVrai = estConjonctive ? estVrai || unLitteral : estVrai && unLitteral;
                }
            }
            if (estVrai != estConjonctive) {
                return estVrai;
            }
        }
        return estConjonctive;
    }

    /** True when both functions agree at every point over their first nVariables variables. */
    public static boolean sameFunction(BooleanFunction laPremiere, BooleanFunction laSeconde, int nVariables) {
        for (int unPoint = 0; unPoint < (1 << nVariables); unPoint++) {
            if (evaluate(laPremiere, unPoint) != evaluate(laSeconde, unPoint)) {
                return false;
            }
        }
        return true;
    }

    public static <T> List<T> find(Component unComponent, Class<T> uneClasse) {
        List<T> desTrouves = new ArrayList<T>();

        if (uneClasse.isInstance(unComponent)) {
            desTrouves.add(uneClasse.cast(unComponent));
        }
        if (unComponent instanceof Container) {
            for (Component unFils : ((Container) unComponent).getComponents()) {
                desTrouves.addAll(find(unFils, uneClasse));
            }
        }
        return desTrouves;
    }
}
