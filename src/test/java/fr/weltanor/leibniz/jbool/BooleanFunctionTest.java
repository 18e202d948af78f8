/*
 * Exercises BooleanFunction through its typed text, where letters are variables, a '-' negates
 * every letter after it in a term, " + " joins the terms of a disjunctive function and " & " the
 * clauses of a conjunctive one. Most assertions compare toString output, term counts, variable
 * sets or engine reference counts. Where the exact text of a result is not fixed,
 * Functions.sameFunction compares truth values over the first three variables instead. Each test
 * builds its own functions, so no state is shared between tests.
 */
package fr.weltanor.leibniz.jbool;

import static fr.weltanor.leibniz.jbool.Functions.sameFunction;
import static fr.weltanor.leibniz.jbool.Functions.terms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class BooleanFunctionTest
{
    /**
     * Expected terms as a set, compared with Functions.terms, so prime basis checks do not depend
     * on the order of the terms.
     */
    private static HashSet<String> set(String... desTermes) {
        return new HashSet<String>(Arrays.asList(desTermes));
    }

    @Test
    public void typedTextSetsTheFunctionInItsCurrentForm() {
        BooleanFunction uneFunction = new BooleanFunction();

        // A function built without text prints as the constant false.
        assertEquals("F", uneFunction.toString());
        // The '-' in "ab-c" makes the function general. Retyping "ab + c", which has no negated
        // literal, clears that flag. The variable set gathers a, b, c and d whether they are
        // negated or not.
        uneFunction.setValue("ab-c + d");
        assertEquals("ab-c + d", uneFunction.toString());
        assertFalse(uneFunction.isConjonctive());
        assertTrue(uneFunction.isGeneral());
        assertEquals(2, uneFunction.getTermCount());
        assertEquals("abcd", uneFunction.getVariableSet());
        uneFunction.setValue("ab + c");
        assertFalse(uneFunction.isGeneral());
        // Empty text goes back to "F", while "T" stays the constant true.
        uneFunction.setValue("");
        assertEquals("F", uneFunction.toString());
        uneFunction.setValue("T");
        assertEquals("T", uneFunction.toString());
        // Terms joined by " & " make the function conjunctive.
        assertTrue(new BooleanFunction("ab & -c").isConjonctive());
    }

    @Test
    public void retypedFunctionHoldsOnlyItsNewReference() {
        BooleanFunction uneFunction = new BooleanFunction("ab");
        // Retyping must release the old engine handle: the new one is counted once, and the old
        // one is no longer counted at all (null), rather than being left at zero.
        long unAncien = uneFunction.getBoolRef();

        assertEquals(1, BoolEngineObject.getRefCount(unAncien).intValue());
        uneFunction.setValue("c");
        assertEquals(1, BoolEngineObject.getRefCount(uneFunction.getBoolRef()).intValue());
        assertNull(BoolEngineObject.getRefCount(unAncien));
    }

    @Test
    public void constantsAbsorbOnlyInTheirForm() {
        // A constant is absorbed only where its form makes it absorbing: F in a product gives F, T
        // in a product is dropped, and T in a sum gives T.
        assertEquals("F", new BooleanFunction("a & F & b").toString());
        assertEquals("a & b", new BooleanFunction("a & T & b").toString());
        assertEquals("T", new BooleanFunction("a + T").toString());
        // The term "-" holds no literal, so it counts as true in a sum and the whole sum becomes
        // T.
        assertEquals("T", new BooleanFunction("- + a").toString());
        // The first string lists the variables set true and the second those set false. With a and
        // b true, "ab + c" is T and still counts one term.
        BooleanFunction uneFunction = new BooleanFunction("ab + c").createAssignment("ab", "");

        assertEquals("T", uneFunction.toString());
        assertEquals(1, uneFunction.getTermCount());
        // The product's F operand makes the whole product F.
        assertEquals("F", new BooleanFunction("a & b").createProduct(new BooleanFunction("a & F")).toString());
    }

    @Test
    public void retypingKeepsDummyVariables() {
        BooleanFunction uneFunction = new BooleanFunction("ab");

        // x and y are dummy variables that appear in no term. Retyping keeps them, and
        // deleteVariables removes only the variables that no term uses.
        uneFunction.addVariables("xy");
        assertEquals("abxy", uneFunction.getVariableSet());
        uneFunction.setValue("a");
        assertEquals("axy", uneFunction.getVariableSet());
        uneFunction.deleteVariables();
        assertEquals("a", uneFunction.getVariableSet());
    }

    @Test
    public void changeNormalFormKeepsTheFunctionAndRefreshesTheTerms() {
        BooleanFunction uneFunction = new BooleanFunction("ab + c");

        assertEquals(2, uneFunction.getTermCount());
        // Distributing c over ab gives the clauses (a or c) and (b or c). The term list is
        // rebuilt, so getTerm(1) is the second clause.
        uneFunction.changeNormalForm();
        assertEquals("ac & bc", uneFunction.toString());
        assertTrue(uneFunction.isConjonctive());
        assertEquals("bc", uneFunction.getTerm(1).toString());
        uneFunction.changeNormalForm();
        assertFalse(uneFunction.isConjonctive());
        // Going back to the disjunctive form is checked by truth table, because the text need not
        // come back as "ab + c".
        assertTrue(sameFunction(uneFunction, new BooleanFunction("ab + c"), 3));
        uneFunction = new BooleanFunction("a-b & c");
        uneFunction.changeNormalForm();
        assertTrue(sameFunction(uneFunction, new BooleanFunction("a-b & c"), 3));
    }

    @Test
    public void formalComplementNegatesEveryLiteralInTheOtherForm() {
        // The form is switched and every literal negated: term ab becomes the clause -ab (not a or
        // not b), and -c becomes c.
        assertEquals("-ab & c", new BooleanFunction("ab + -c").createFormalComplement().toString());
        assertEquals("-ab + c", new BooleanFunction("ab & -c").createFormalComplement().toString());
    }

    @Test
    public void inPlaceEditsUpdateTheTermCount() {
        BooleanFunction uneFunction = new BooleanFunction("abc + a + ab");

        // true orders the terms by increasing literal count, false by decreasing count.
        uneFunction.degreeSorting(true);
        assertEquals("a + ab + abc", uneFunction.toString());
        uneFunction.degreeSorting(false);
        assertEquals("abc + ab + a", uneFunction.toString());
        uneFunction = new BooleanFunction("ab + -6");
        // Each variable moves one place: a to b, b to c, and the variable written 6 wraps round to
        // a. Shifting by -1 restores the text.
        uneFunction.shiftVariables(1);
        assertEquals("bc + -a", uneFunction.toString());
        uneFunction.shiftVariables(-1);
        assertEquals("ab + -6", uneFunction.toString());
        uneFunction = new BooleanFunction("ab + abc + ab + a-a");
        assertEquals(4, uneFunction.getTermCount());
        // The contradictory a-a, the duplicate ab and abc, which ab absorbs, all go, so the count
        // drops from 4 to 1.
        uneFunction.compacting();
        assertEquals("ab", uneFunction.toString());
        assertEquals(1, uneFunction.getTermCount());
    }

    @Test
    public void presentationFormsOfADisjunctiveFunction() {
        // Dual form keeps the function but writes it as clauses. Disjoint form adds -a to b so no
        // point satisfies two terms. bc is the consensus of ab and c-a, so the irredundant form
        // drops it. Full prime shortens abc to bc because -a covers the rest, and the prime basis
        // adds that consensus bc.
        assertEquals("ac & bc", new BooleanFunction("ab + c").createDualForm().toString());
        assertEquals("a + b-a", new BooleanFunction("a + b").createDisjointForm().toString());
        assertEquals("ab + c-a", new BooleanFunction("ab + c-a + bc").createIrredundantForm().toString());
        assertEquals("b", new BooleanFunction("ab + b-a").createFullPrime().toString());
        assertEquals("bc + -a", new BooleanFunction("abc + -a").createFullPrime().toString());
        assertEquals(set("ab", "c-a", "bc"), terms(new BooleanFunction("ab + c-a").createPrimeBasis()));
    }

    @Test
    public void presentationFormsOfAConjunctiveFunctionStayEqual() {
        BooleanFunction uneFunction = new BooleanFunction("ab & -ac & bc-a");

        // For a conjunctive function only the dual form changes the form; the other presentation
        // forms stay conjunctive and keep the same truth table.
        assertFalse(uneFunction.createDualForm().isConjonctive());
        assertTrue(sameFunction(uneFunction, uneFunction.createDualForm(), 3));
        for (BooleanFunction uneForme : new BooleanFunction[] {
                uneFunction.createDisjointForm(), uneFunction.createIrredundantForm(),
                uneFunction.createFullPrime(), uneFunction.createPrimeBasis() }) {
            assertTrue(uneForme.isConjonctive());
            assertTrue(uneForme.toString(), sameFunction(uneFunction, uneForme, 3));
        }
        // ab and bc-a shrink to the single clause b.
        assertEquals("b & -ac", uneFunction.createFullPrime().toString());
        // The clauses a or b and not a or not c resolve on a to b or not c, written "b-c".
        assertEquals(set("ab", "-ac", "b-c"), terms(new BooleanFunction("ab & -ac").createPrimeBasis()));
        assertEquals("b", new BooleanFunction("ab & b & bc").createIrredundantForm().toString());
    }

    /**
     * Splits a term's text at its '-' into the positive letters (true) or the negated letters
     * (false); a term without '-' has no negated part.
     */
    private static String side(Term unTerme, boolean estPositif) {
        String unTexte = unTerme.toString();
        int leSigne = unTexte.indexOf('-');

        if (leSigne < 0) {
            return estPositif ? unTexte : "";
        }
        return estPositif ? unTexte.substring(0, leSigne) : unTexte.substring(leSigne + 1);
    }

    @Test
    public void disjointFormSplitsOverlappingTerms() {
        BooleanFunction uneFunction = new BooleanFunction("ab + bc + c");
        Term[] desTermes = uneFunction.createDisjointForm().getTerms();

        assertTrue(sameFunction(uneFunction, uneFunction.createDisjointForm(), 3));
        for (int i = 0; i < desTermes.length; i++) {
            for (int j = 0; j < i; j++) {
                // Two terms are disjoint only if some variable is positive in one and negated in
                // the other, so both cross comparisons may not find disjoint letter sets.
                assertFalse(Term.checkDisjoint(side(desTermes[i], true), side(desTermes[j], false))
                        && Term.checkDisjoint(side(desTermes[i], false), side(desTermes[j], true)));
            }
        }
    }

    @Test
    public void constructions() {
        // Negated literals are dropped: ab-c becomes ab and d-a becomes d. In the conjunctive case
        // the clause a-a drops out whole.
        assertEquals("ab + d", new BooleanFunction("ab-c + d-a").createPositiveBound().toString());
        assertEquals("b", new BooleanFunction("a-a & b").createPositiveBound().toString());
        // Only the terms with exactly two literals are kept.
        assertEquals("bc + de", new BooleanFunction("a + bc + de + fgh").extractBySize(2).toString());
        // b is merged into a, so ab becomes a and c-b becomes c-a.
        assertEquals("a + c-a", new BooleanFunction("ab + c-b").createFusion("ab").toString());
        // Each a is swapped with its negation.
        assertEquals("b-a + -c", new BooleanFunction("ab + -c").switchVariables("a").toString());
        assertEquals("-ac + -bc", new BooleanFunction("ab + c").createComplement().toString());
        // The dual function of ab + c is (a + b)c, written "ac + bc".
        assertEquals("ac + bc", new BooleanFunction("ab + c").createDualFunction().toString());
    }

    @Test
    public void assignmentFixesVariablesInBothForms() {
        // With a true, ab becomes b and c-a becomes false. Both a and c leave the variable set,
        // while c stays because the original term named it.
        BooleanFunction uneFunction = new BooleanFunction("ab + c-a").createAssignment("a", "");

        assertEquals("b", uneFunction.toString());
        assertEquals("bc", uneFunction.getVariableSet());
        // With a false, the clause ab becomes b and the clause c-a (c or not a) becomes true and
        // is dropped.
        assertEquals("b", new BooleanFunction("ab & c-a").createAssignment("", "a").toString());
        // With a true and c false, the clause c-a becomes false, so the product is F and only b
        // remains as a variable.
        uneFunction = new BooleanFunction("ab & c-a").createAssignment("a", "c");
        assertEquals("F", uneFunction.toString());
        assertEquals("b", uneFunction.getVariableSet());
    }

    @Test
    public void fusionMergesTheVariableSet() {
        // The merged term a-b becomes contradictory and disappears, leaving a and c as the only
        // variables.
        BooleanFunction uneFunction = new BooleanFunction("ab + c-b + a-b").createFusion("ab");

        assertEquals("a + c-a", uneFunction.toString());
        assertEquals("ac", uneFunction.getVariableSet());
        // Fusing a single variable leaves the function unchanged.
        assertEquals("ab + c", new BooleanFunction("ab + c").createFusion("a").toString());
    }

    @Test
    public void complementAndDualOfAConjunctiveFunction() {
        BooleanFunction uneFunction = new BooleanFunction("ab & -c");
        BooleanFunction unComplement = uneFunction.createComplement();

        assertTrue(unComplement.isConjonctive());
        // All eight points over a, b and c are checked: the complement differs everywhere, and the
        // dual differs from the function at the bit-complemented point.
        for (int unPoint = 0; unPoint < 8; unPoint++) {
            assertTrue(Functions.evaluate(uneFunction, unPoint) != Functions.evaluate(unComplement, unPoint));
            assertTrue(Functions.evaluate(uneFunction.createDualFunction(), unPoint)
                    != Functions.evaluate(uneFunction, ~unPoint & 7));
        }
    }

    @Test
    public void unionAndProductConvertTheSecondOperand() {
        // The second operand is converted to the first one's form: "b & c" joins the union as the
        // term bc, and the variable sets merge.
        assertEquals("a + b", new BooleanFunction("a").createUnion(new BooleanFunction("b")).toString());
        assertEquals("ac + bc", new BooleanFunction("a + b").createProduct(new BooleanFunction("c")).toString());
        BooleanFunction uneUnion = new BooleanFunction("a-b").createUnion(new BooleanFunction("b & c"));
        BooleanFunction unProduit = new BooleanFunction("a & b").createProduct(new BooleanFunction("c + -a"));

        assertEquals("a-b + bc", uneUnion.toString());
        assertEquals("abc", uneUnion.getVariableSet());
        assertTrue(unProduit.isConjonctive());
        // (a and b) and (c or not a) reduces to abc, checked by truth table.
        assertTrue(sameFunction(unProduit, new BooleanFunction("abc"), 3));
    }

    @Test
    public void randomFunctionsFollowTheirOptions() {
        // With these arguments the function has the 12 variables a to l, at most 5 terms, and
        // clauses of exactly two positive letters.
        BooleanFunction uneFunction = BooleanFunction.createRandomFunction(12, 5, 2, true, true, true);

        assertTrue(uneFunction.isConjonctive());
        assertEquals("abcdefghijkl", uneFunction.getVariableSet());
        assertTrue(uneFunction.getTermCount() <= 5);
        for (Term unTerme : uneFunction.getTerms()) {
            assertTrue(unTerme.toString().matches("[a-l]{2}"));
        }
        // Asking for terms of 4 literals over 3 variables, or for 33 variables, makes the method
        // return null.
        assertNull(BooleanFunction.createRandomFunction(3, 5, 4, false, false, false));
        assertNull(BooleanFunction.createRandomFunction(33, 5, 1, false, false, false));
    }

    @Test
    public void thresholdFunctionsAreTheirPrimeImplicants() {
        // The weights sum against the threshold: with weights 1, 1, 1 and threshold 2, any two
        // true variables suffice. A weight of -1 gives a negated literal, so a - b >= 1 needs a
        // true and b false.
        assertEquals("ab + ac + bc", BooleanFunction.createThresholdFunction(2, new int[] { 1, 1, 1 }).toString());
        assertEquals("a-b", BooleanFunction.createThresholdFunction(1, new int[] { 1, -1 }).toString());
        assertEquals("a + -b", BooleanFunction.createThresholdFunction(0, new int[] { 1, -1 }).toString());
        // 2a + c + d >= 3 needs a with c or d. b, of weight 0, stays in the variable set anyway.
        BooleanFunction uneFunction = BooleanFunction.createThresholdFunction(3, new int[] { 2, 0, 1, 1 });

        assertEquals("ac + ad", uneFunction.toString());
        assertEquals("abcd", uneFunction.getVariableSet());
        // A threshold of 5 is above the largest sum 2, so the result is F. A threshold of -1 is
        // always met, so the result is T.
        assertEquals("F", BooleanFunction.createThresholdFunction(5, new int[] { 1, 1 }).toString());
        assertEquals("T", BooleanFunction.createThresholdFunction(-1, new int[] { 1 }).toString());
    }

    @Test
    public void checkPositiveReplacesTheTermsOnlyWhenPositive() {
        BooleanFunction uneFunction = new BooleanFunction("a + b-a");

        // When the function equals a positive one, its terms are replaced and it is no longer
        // general. "-a" is left untouched and false is returned.
        assertTrue(uneFunction.checkPositive());
        assertEquals("a + b", uneFunction.toString());
        assertFalse(uneFunction.isGeneral());
        uneFunction = new BooleanFunction("-a");
        assertFalse(uneFunction.checkPositive());
        assertEquals("-a", uneFunction.toString());
        uneFunction = new BooleanFunction("a-a + b");
        assertTrue(uneFunction.checkPositive());
        assertEquals("b", uneFunction.toString());
        uneFunction = new BooleanFunction("a & b-a");
        assertTrue(uneFunction.checkPositive());
        assertEquals("a & b", uneFunction.toString());
    }

    @Test
    public void computations() {
        // Each check is asserted on both forms where it applies. For example, (a or b or c) and (a
        // or b or not c) reduce to a or b, which is why that product counts as quadratic.
        assertTrue(new BooleanFunction("a-b + c").monotone());
        assertFalse(new BooleanFunction("a-b + b-a").monotone());
        assertFalse(new BooleanFunction("a-b & b-a").monotone());
        assertTrue(new BooleanFunction("ab + c").regular());
        assertFalse(new BooleanFunction("ab + cd").regular());
        assertFalse(new BooleanFunction("ab & cd").regular());
        assertTrue(new BooleanFunction("ab + c-a").quadratic());
        assertFalse(new BooleanFunction("abc").quadratic());
        assertFalse(new BooleanFunction("a & b & c").createDualForm().quadratic());
        assertTrue(new BooleanFunction("abc & ab-c").quadratic());
        assertTrue(new BooleanFunction("ab-c").qHorn());
        assertFalse(new BooleanFunction("abc & -abc").qHorn());
        assertTrue(new BooleanFunction("ab & -ab").qHorn());
        // Refutable means some point makes the function false: a + -a has none, and neither do the
        // tautological clauses a-a and b-b.
        assertTrue(new BooleanFunction("a + b").refutable());
        assertFalse(new BooleanFunction("a + -a").refutable());
        assertTrue(new BooleanFunction("a & -a").refutable());
        assertFalse(new BooleanFunction("a-a & b-b").refutable());
    }
}
