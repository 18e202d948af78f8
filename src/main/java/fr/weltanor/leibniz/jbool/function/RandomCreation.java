package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.AbstractOperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Création d'une fonction booléenne à variables aléatoires.
 * 
 */
public class RandomCreation extends AbstractBooleanOperation {

    /**
     * Constructeur de la classe RandomCreation.
     */
    public RandomCreation() {
        // The function argument is null because a new function is generated here rather than
        // derived from an existing one.
        super("Random", null, CREATION_OP, true);
    }

    /**
     * Crée une fonction aléatoire.
     * 
     * @param lesOptions
     *            les options de l'opération
     * @return un résultat de fonction booléenne
     */
    public OperationResult run(OperationOptions lesOptions) {
        // Only this class's own Options are accepted. Any other options type throws with its class
        // name, and a null argument fails on getClass with a NullPointerException.
        if (!(lesOptions instanceof Options))
            throw new IllegalArgumentException(lesOptions.getClass().getName());

        // crée une fonction booléenne aléatoire
        return createResult(BooleanFunction.createRandomFunction(((Options) lesOptions)
                .numberOfVariables(), ((Options) lesOptions).numberOfTerms(), ((Options) lesOptions)
                .degree(), ((Options) lesOptions).isUniform(), ((Options) lesOptions).isPositive(),
                ((Options) lesOptions).isConjonctive()));
    }

    /**
     * Proposition d'options par défaut.
     * 
     * @return des options par défaut sous forme de proposition
     */
    public OperationOptions getDefaultOptions() {
        // The defaults are 12 variables, at most 5 terms, a minimal degree of 2, and the uniform,
        // positive and conjunctive flags all off.
        return new Options(12, 5, 2, false, false, false);
    }

    /**
     * Donne le nom d'une fonction calculée par la fonction.
     * 
     * @param leNomOriginal
     *            le nom utilisé pour la fonction.
     * @return le nom généré
     */
    public String getGeneratedName(String leNomOriginal) {
        // The generated function keeps the name it was given, unchanged.
        return leNomOriginal;
    }

    /**
     * Classe contenant les OperationOptions pour l'opération RandomCreation
     * <p>
     * Elle spécialise entièrement sa classe parent AbstractOperationOptions.
     * </p>
     * 
     */
    public class Options extends AbstractOperationOptions {

        /**
         * The option keys registered here must match the keys read by the getters and by
         * createComponent. Otherwise a lookup asks for an option that was never added.
         */
        public Options(int leNbVariables, int leNbTerms, int leDegree, boolean lUniform,
                boolean laPositive, boolean leConjonctive) {
            // As an inner class, Options needs an enclosing RandomCreation instance to build
            // itself.
            super(RandomCreation.this);
            addOption("NbVariables", "Number of variables", leNbVariables);
            addOption("NbTerms", "Maximal number of terms", leNbTerms);
            addOption("Degree", "Minimal degree", leDegree);
            addOption("Uniform", "Uniform", lUniform);
            addOption("Positive", "Positive", laPositive);
            addOption("Conjunctive", "Conjunctive", leConjonctive);
        }

        /**
         * The option fields are stacked vertically, top to bottom, in the order they are added.
         */
        protected Component createComponent() {
            JPanel unComponent = new JPanel();
            unComponent.setLayout(new BoxLayout(unComponent, BoxLayout.Y_AXIS));
            unComponent.add(getOptionComponent("NbVariables"));
            unComponent.add(getOptionComponent("NbTerms"));
            unComponent.add(getOptionComponent("Degree"));
            unComponent.add(getOptionComponent("Uniform"));
            unComponent.add(getOptionComponent("Positive"));
            unComponent.add(getOptionComponent("Conjunctive"));
            return unComponent;
        }

        public int numberOfVariables() {
            return getIntegerOptionValue("NbVariables");
        }

        public int numberOfTerms() {
            return getIntegerOptionValue("NbTerms");
        }

        public int degree() {
            return getIntegerOptionValue("Degree");
        }

        public boolean isUniform() {
            return getBooleanOptionValue("Uniform");
        }

        public boolean isPositive() {
            return getBooleanOptionValue("Positive");
        }

        public boolean isConjonctive() {
            return getBooleanOptionValue("Conjunctive");
        }
    }

}
