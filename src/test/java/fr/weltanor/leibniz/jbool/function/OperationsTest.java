/*
 * Drives the operation classes against BooleanFunction objects and checks the function each one
 * changes or creates. Functions.find reaches the editors inside an options component. File
 * operations write into a fresh temporary directory, and their file choosers are replaced by fixed
 * files.
 */
package fr.weltanor.leibniz.jbool.function;

import static fr.weltanor.leibniz.jbool.Functions.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.Term;
import fr.weltanor.leibniz.jbool.operation.BooleanOperationResult;
import fr.weltanor.leibniz.jbool.operation.Operation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptionsException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The operations run as OperationAction runs them: default options, the dialog's editors filled
 * in, the values read, then run; a new function comes out attached to its parent.
 */
public class OperationsTest
{
    /**
     * Fills the text fields in the order find returns them, depth first through the containers,
     * then reads every editor back. readInputValues throws when an entry is refused. Without texts
     * the default options are used as they are.
     */
    private static OperationResult run(Operation uneOperation, String... desTextes)
            throws OperationOptionsException {
        OperationOptions desOptions = uneOperation.getDefaultOptions();

        if (desOptions != null && desTextes.length > 0) {
            List<JTextField> desChamps = find(desOptions.getComponent(), JTextField.class);

            for (int i = 0; i < desTextes.length; i++) {
                desChamps.get(i).setText(desTextes[i]);
            }
            desOptions.readInputValues();
        }
        return uneOperation.run(desOptions);
    }

    /**
     * Cast only for operations that produce a function; any other result fails the test with a
     * cast error.
     */
    private static BooleanFunction result(OperationResult unResultat) {
        return ((BooleanOperationResult) unResultat).getFunction(false);
    }

    /**
     * Only the first line is read, which holds the whole function text here.
     */
    private static String read(File unFichier) throws IOException {
        BufferedReader unReader = new BufferedReader(new FileReader(unFichier));

        try {
            return unReader.readLine();
        } finally {
            unReader.close();
        }
    }

    @Test
    public void newFunctionsAreNamedAfterTheirOperationAndParent() throws Exception {
        // The derived name is the operation's name around the parent's name. The duplicate keeps
        // its own terms, so retyping the parent leaves it at "ab + c".
        BooleanFunction uneFunction = new BooleanFunction("F1", "ab + c");
        BooleanFunction unComplement = result(run(new Complement(uneFunction)));
        BooleanFunction unDuplicata = result(run(new Duplicate(uneFunction)));

        assertEquals("Complement(F1)", unComplement.getName());
        assertEquals("-ac + -bc", unComplement.toString());
        assertEquals("Duplicate(F1)", unDuplicata.getName());
        assertEquals("ab + c", unDuplicata.toString());
        uneFunction.setValue("a");
        assertEquals("ab + c", unDuplicata.toString());
    }

    @Test
    public void renameIsFollowedByTheChildren() throws Exception {
        BooleanFunction uneFunction = new BooleanFunction("f", "ab");
        BooleanFunction unEnfant = result(run(new DualFunction(uneFunction)));
        final String[] unTitre = new String[1];

        // Records the child's name whenever its name property fires. Renaming the parent returns
        // no result, but the child's title follows the new parent name.
        unEnfant.addPropertyChangeListener(BooleanFunction.PROPERTY_NAME, e -> unTitre[0] = unEnfant.getName());
        assertNull(run(new RenameFunction(uneFunction), "g"));
        assertEquals("g", uneFunction.getName());
        assertEquals("Dual function(g)", unTitre[0]);
    }

    @Test
    public void saveWritesTheTextAndOpenReadsItBack() throws Exception {
        File unDossier = Files.createTempDirectory("jbool").toFile();
        final File unFichier = new File(unDossier, "f.txt");
        final File unAutre = new File(unDossier, "g.txt");
        BooleanFunction uneFunction = new BooleanFunction("f", "ab & -c");
        OperationOptions desOptions = null;

        // The file reference gives SaveFunction its target, and the dialog accepts at once.
        uneFunction.setFileRef(unFichier);
        SaveFunction uneSauvegarde = new SaveFunction(uneFunction);
        desOptions = uneSauvegarde.getDefaultOptions();
        assertTrue(desOptions.getDialog().displayDialog());
        uneSauvegarde.run(desOptions);
        assertEquals("ab & -c", read(unFichier));

        // chooseFile is overridden so no file chooser opens and the copy goes to g.txt.
        SaveAsFunction uneCopie = new SaveAsFunction(uneFunction) {
            protected File chooseFile(File leFichier) {
                return unAutre;
            }
        };
        desOptions = uneCopie.getDefaultOptions();
        assertTrue(desOptions.getDialog().displayDialog());
        uneCopie.run(desOptions);
        assertEquals("ab & -c", read(unAutre));

        OpenFunction uneOuverture = new OpenFunction() {
            protected File chooseFile(File leFichier) {
                return unFichier;
            }
        };
        desOptions = uneOuverture.getDefaultOptions();
        assertTrue(desOptions.getDialog().displayDialog());
        BooleanFunction uneLue = result(uneOuverture.run(desOptions));
        // The opened function is named after the file name, keeps its conjunctive form and
        // remembers its file.
        assertEquals("Open(f.txt)", uneLue.getName());
        assertEquals("ab & -c", uneLue.toString());
        assertTrue(uneLue.isConjonctive());
        assertEquals(unFichier, uneLue.getFileRef());
    }

    @Test
    public void editOperationsTakeTheirOptions() throws Exception {
        BooleanFunction uneFunction = new BooleanFunction("abc + a + ab");

        run(new DegreeSorting(uneFunction));
        assertEquals("a + ab + abc", uneFunction.toString());
        // Shifting by -1 wraps a round to 6 and moves b to a, so "a + ab + abc" becomes "6 + a6 +
        // ab6".
        run(new ShiftVariables(uneFunction), "-1");
        assertEquals("6 + a6 + ab6", uneFunction.toString());
        run(new AddDummy(uneFunction), "x");
        assertEquals("abx6", uneFunction.getVariableSet());
        run(new DeleteDummy(uneFunction));
        assertEquals("ab6", uneFunction.getVariableSet());
        // The terms a6 and ab6 are absorbed by 6, leaving one literal that reads the same in
        // either form.
        run(new Compacting(uneFunction));
        assertEquals("6", uneFunction.toString());
        run(new ChangeForm(uneFunction));
        assertEquals("6", uneFunction.toString());
        assertTrue(uneFunction.isConjonctive());
        assertEquals("a + -6", result(run(new FormalComplement(new BooleanFunction("-a & 6")))).toString());
    }

    @Test
    public void aNumberOptionThatIsNoNumberIsRefused() {
        BooleanFunction uneFunction = new BooleanFunction("ab");
        ShiftVariables uneOperation = new ShiftVariables(uneFunction);
        OperationOptions desOptions = uneOperation.getDefaultOptions();

        // "one" is no whole number, so the check fails and nothing is stored. The run therefore
        // uses the default shift of 1, turning "ab" into "bc".
        find(desOptions.getComponent(), JTextField.class).get(0).setText("one");
        assertTrue(!desOptions.checkInputvalue());
        try {
            desOptions.readInputValues();
            fail();
        } catch (OperationOptionsException e) {
        }
        uneOperation.run(desOptions);
        assertEquals("bc", uneFunction.toString());
    }

    @Test
    public void constructionOperationsTakeTheirOptions() throws Exception {
        BooleanFunction uneFunction = new BooleanFunction("ab + c-a");

        assertEquals("b", result(run(new Assignment(uneFunction), "a", "")).toString());
        assertEquals("a + c-a", result(run(new FusionVariables(new BooleanFunction("ab + c-b")), "ab")).toString());
        // substring(5) skips the first term and its " + ", so only the second term, c-a, is
        // checked.
        assertEquals("c-a", result(run(new ExtractBySize(uneFunction), "2")).toString().substring(5));
        // Switching a turns ab into b-a and c-a into ac.
        assertEquals("b-a + ac", result(run(new SwitchVariables(uneFunction), "a")).toString());
        assertEquals("ab + c", result(run(new PositiveBound(uneFunction))).toString());
    }

    @Test
    public void assignmentRefusesAVariableBothTrueAndFalse() {
        try {
            // b is listed both as true and as false, so reading the options throws.
            run(new Assignment(new BooleanFunction("ab")), "ab", "b");
            fail();
        } catch (OperationOptionsException e) {
        }
    }

    @Test
    public void randomTakesItsOptionsAndRefusesImpossibleOnes() throws Exception {
        RandomCreation uneOperation = new RandomCreation();
        OperationOptions desOptions = uneOperation.getDefaultOptions();
        // The defaults give 12 variables and at most 5 terms. Ticking the first two check boxes
        // then yields terms of two positive letters.
        BooleanFunction uneFunction = result(uneOperation.run(desOptions));

        assertEquals(12, uneFunction.getVariableSet().length());
        assertTrue(uneFunction.getTermCount() <= 5);
        List<JCheckBox> desCases = find(desOptions.getComponent(), JCheckBox.class);
        desCases.get(0).setSelected(true);
        desCases.get(1).setSelected(true);
        desOptions.readInputValues();
        for (Term unTerme : result(uneOperation.run(desOptions)).getTerms()) {
            assertTrue(unTerme.toString().matches("[a-l]{2}"));
        }
        // With the values 12, 5 and 13 in the first three fields, the run returns null.
        assertNull(run(uneOperation, "12", "5", "13"));
    }

    @Test
    public void thresholdTakesItsValueAndWeights() throws Exception {
        Threshold uneOperation = new Threshold();
        OperationOptions desOptions = uneOperation.getDefaultOptions();
        java.awt.Component unComponent = desOptions.getComponent();
        JTable uneTable = find(unComponent, JTable.class).get(0);

        // The spinner, slider and table cells are set directly, and the result matches
        // createThresholdFunction(2, {1, 1, 1}).
        find(unComponent, JSpinner.class).get(0).setValue(2);
        find(unComponent, JSlider.class).get(0).setValue(3);
        for (int i = 0; i < 3; i++) {
            uneTable.setValueAt(1, i, 1);
        }
        desOptions.readInputValues();
        assertEquals("ab + ac + bc", result(uneOperation.run(desOptions)).toString());
    }
}
