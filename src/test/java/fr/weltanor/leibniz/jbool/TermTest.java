/*
 * Checks Term parsing and the static disjointness test. The term text is normalized so the
 * positive letters come first, then '-', then the negated letters. A term naming a variable both
 * positive and negated is not useful. A constant inside a term is reported through
 * ConstantTermException carrying its value, so "-T" reports false.
 */
package fr.weltanor.leibniz.jbool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TermTest
{
    @Test
    public void termFromTextGivesItsTextAndUsefulness() throws ConstantTermException {
        Term unTerme = new Term("ba-c");

        assertEquals("ab-c", unTerme.toString());
        assertTrue(unTerme.isUseful());
        assertEquals("-c", new Term("-c").toString());
        assertEquals("", new Term("").toString());
        assertFalse(new Term("a-ab").isUseful());
    }

    @Test
    public void constantsInATermAreReportedWithTheirValue() {
        try {
            new Term("-T");
            fail();
        } catch (ConstantTermException e) {
            assertFalse(e.getValue());
        }
    }

    @Test
    public void checkDisjointComparesVariableSets() {
        // The strings are compared as letter sets: any shared letter makes them not disjoint, and
        // an empty set is disjoint from any set.
        assertTrue(Term.checkDisjoint("ab", "cd"));
        assertFalse(Term.checkDisjoint("ab", "bc"));
        assertTrue(Term.checkDisjoint("", "a"));
    }
}
