/*
 * Parses and prints terms over a 32-character alphabet and wraps the native term handles built
 * from them. Characters before a '-' are positive literals and those after it are negated ones.
 * Text becomes two boolean vectors indexed by alphabet position, and the native createTermRef
 * turns them into a handle. toString reads both vectors back and rebuilds the text, so "ab-c" sets
 * positions 0 and 1 positive and position 2 negative. A 'T' or 'F' raises ConstantTermException
 * instead of yielding a term.
 */
package fr.weltanor.leibniz.jbool;

import java.util.Hashtable;
import java.util.NoSuchElementException;

public class Term extends BoolEngineObject {
	/**
	 * Owning function; when it is set, deleteBoolObject does not free the native reference.
	 */
	private BooleanFunction m_oParent = null;

	/**
	 * Maps each alphabet character to its index; the static block fills it once and getPosition
	 * reads it.
	 */
	private static Hashtable m_Positions = null;

	private final static String m_Alphabet = "abcdefghijklmnopqrstuvwxyz123456";

	/**
	 * Size of every vector made by createCheckedVector, which is 32.
	 */
	private final static int MAX_SIZE = m_Alphabet.length();

	public static Term getTerm(long nTermRef) {
		// A zero reference means no term, so it maps to null.
		return nTermRef == 0L ? null : new Term(nTermRef);
	}

	static {
		m_Positions = new Hashtable();
		for (int i = 0; i < m_Alphabet.length(); i++) {
			m_Positions.put(new Character(m_Alphabet.charAt(i)), new Integer(i));
		}
	}

	public Term() {
		super();
	}

	public Term(String inText) throws ConstantTermException {
		super();
		setBoolRef(createTermRef(inText), false);
	}

	protected Term(BooleanFunction oParent, long nTermRef) {
		super(nTermRef);
		m_oParent = oParent;
	}

	private Term(long nTermRef) {
		super(nTermRef);
	}

	/**
	 * Only a term with no parent function frees its native reference.
	 */
	protected void deleteBoolObject(long hBoolRef) {
		if (m_oParent == null) {
			deleteTermRef(hBoolRef);
		}
	}

	public static long createTermRef(String inText)
			throws ConstantTermException {
		boolean[] aPositives = null;
		boolean[] aNegatives = null;
		int nIndex = -1;
		if (inText != null) {
			// The positive part comes before '-'. In "-c" the index is 0, so positives stay null,
			// and null text sends two nulls to the native call.
			nIndex = inText.indexOf('-');
			if (nIndex < 0) {
				aPositives = createCheckedVector(inText);
			} else {
				if (nIndex > 0) {
					aPositives = createCheckedVector(inText.substring(0, nIndex));
				}
				try {
					aNegatives = createCheckedVector(inText.substring(nIndex + 1));
				} catch (ConstantTermException e) {
					throw new ConstantTermException(!e.getValue());
				}
			}
		}
		return createTermRef(aPositives, aNegatives);
	}

	public static boolean[] createCheckedVector(String inText)
			throws ConstantTermException {
		boolean[] aVector = null;
		int nLength = 0;
		char unChar = 0;
		if (inText != null) {
			nLength = inText.length();
		}
		// Null or empty text returns null rather than an all-false vector.
		if (nLength > 0) {
			aVector = new boolean[MAX_SIZE];
		}
		for (int i = 0; i < nLength; i++) {
			unChar = inText.charAt(i);
			switch (unChar) {
			case 'F':
				throw new ConstantTermException(false);
			case 'T':
				throw new ConstantTermException(true);
			default:
				// A repeated character sets the same slot again, and an unknown character makes
				// getPosition throw NoSuchElementException.
				aVector[getPosition(unChar)] = true;
			}
		}
		return aVector;

	}

	public static boolean[] createVector(String inText) {
		boolean[] aVector = null;
		try {
			aVector = createCheckedVector(inText);
		} catch (ConstantTermException e) {
			throw new IllegalArgumentException(inText);
		}
		return aVector;
	}

	/**
	 * Returns true when no index is set in both vectors; a null vector counts as disjoint, and
	 * only up to the shorter length is compared. "ab" and "bc" share index 1, so the result is
	 * false.
	 */
	public static boolean checkDisjoint(boolean[] inFirst, boolean[] inSecond) {
		int nSize = 0;
		boolean bAreDisjoint = true;
		if (inFirst != null && inSecond != null) {
			nSize = Math.min(inFirst.length, inSecond.length);
			for (int i = 0; i < nSize && bAreDisjoint; i++) {
				bAreDisjoint = !inFirst[i] || !inSecond[i];
			}
		}
		return bAreDisjoint;
	}

	public static boolean checkDisjoint(String inFirst, String inSecond) {
		return checkDisjoint(createVector(inFirst), createVector(inSecond));
	}

	public String toString() {
		return toString(getBoolRef());
	}

	public static String toString(long inTermRef) {
		String strPos = toString(getPositives(inTermRef));
		String strNeg = toString(getNegatives(inTermRef));

		// The '-' and the negative part are written only when some negative literal is set.
		return strNeg.length() > 0 ? strPos + '-' + strNeg : strPos;

	}

	protected static String toString(boolean[] inValues) {
		String strResult = new String();
		if (inValues == null) {
			return null;
		}
		for (int i = 0; i < inValues.length; i++) {
			if (inValues[i]) {
				strResult += getChar(i);
			}
		}
		return strResult;
	}

	public boolean isUseful() {
		return isUseful(getBoolRef());
	}

	public static char getChar(int inPosition) {
		return m_Alphabet.charAt(inPosition);
	}

	protected static int getPosition(char c) {
		Integer unePosition = (Integer) m_Positions.get(new Character(c));
		if (unePosition == null) {
			throw new NoSuchElementException();
		}
		return unePosition.intValue();
	}

	private static native long createTermRef(boolean[] positives,
			boolean[] negatives);

	private static native boolean[] getPositives(long nTermRef);

	private static native boolean[] getNegatives(long nTermRef);

	private static native void deleteTermRef(long hTermRef);

	public native static boolean isUseful(long nTermRef);

}
