/*
 * Builds a help browser: a single-selection list of topic names above a read-only HTML pane.
 * addEntry puts each topic in the list model and maps its key to a path under Help/ in a
 * Hashtable. Selecting a topic looks up that path and loads it as a file: URL, which resolves
 * against the working directory. Clicking a link in the pane loads the link's target and clears
 * the list selection.
 */
package fr.weltanor.leibniz.jbool.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HelpPanel extends JPanel {
	private JEditorPane m_Editor = null;
	private DefaultListModel m_Model = null;
	private Hashtable m_Table = new Hashtable();
	private JList m_List = null;

	/**
	 * List element pairing a lookup key with a display name; the list's default renderer shows
	 * toString, so users see the name while the selection listener reads the key.
	 */
	protected final class HelpListItem {
		private String m_Cle;
		private String m_Nom;

		public HelpListItem(String laCle,String leNom) {
			m_Cle = laCle;
			m_Nom = leNom;
		};

		public String getKey() {
			return m_Cle;
		}

		public String toString() {
			return m_Nom;
		}
	};

	/**
	 * Entries must be added before the JList is built on the model. The listener may refer to
	 * m_Editor before it is assigned because it reads the field only when a selection event fires.
	 */
	public HelpPanel(URL lURL) {
		m_Model = new DefaultListModel();
		addEntry("ASSIGNMENT","Assignment","assignment.html");
		addEntry("CHANGENORMALFORM","Change normal form","changeNormalForm.html");
		addEntry("CHECKPOSITIVE","CheckPositive","checkPositive.html");
		addEntry("CLEAR","Clear","clear.html");
		addEntry("COMPACT","Compact","compact.html");
		addEntry("COMPLEMENT","Complement","complement.html");
		addEntry("COMPUTATIONS","Computations","computations.html");
		addEntry("CONSTRUCTION","Construction","construction.html");
		addEntry("COPY","Copy","copy.html");
		addEntry("CUT","Cut","cut.html");
		addEntry("DELETEDUMMY","Delete Dummy","deleteDummy.html");
		addEntry("DISJOINTFORM","Disjoint form","disjointForm.html");
		addEntry("DUALFORM","Dual form","dualForm.html");
		addEntry("DUALFUNCTION","Dual function","dualFunction.html");
		addEntry("DUPLICATE","Duplicate","duplicate.html");
		addEntry("EDIT","Edit","edit.html");
		addEntry("EXTRACTBYSIZE","Extract by size","extractBySize.html");
		addEntry("FILE","File","file.html");
		addEntry("FORCEDCLOSE","Forced close","forcedClose.html");
		addEntry("FORMALCOMPLEMENT","Formal complement","formalComplement.html");
		addEntry("FULLPRIME","Full prime","fullPrime.html");
		addEntry("FUSIONVARIABLES","Fusion Variables","fusionVariables.html");
		addEntry("IRREDUNDANTFORM","Irredundant Form","irredundantForm.html");
		addEntry("MONOTONE","Monotone","monotone.html");
		addEntry("NEW","New","new.html");
		addEntry("OPEN","Open","open.html");
		addEntry("OPERATIONS","Operations","operations.html");
		addEntry("PASTE","Paste","paste.html");
		addEntry("POSITIVEBOUND","Positive Bound","positiveBound.html");
		addEntry("PRESENTATION","Presentation","presentation.html");
		addEntry("PRIME BASIS","Prime basis","primeBasis.html");
		addEntry("PRODUCT","Product","product.html");
		addEntry("Q-HORN","Q-Horn","q-Horn.html");
		addEntry("QUADRATIC","Quadratic","quadratic.html");
		addEntry("QUIT","Quit","quit.html");
		addEntry("RANDOM","Random","random.html");
		addEntry("REFUTABLE","Refutable","refutable.html");
		addEntry("REGULAR(2-MONOT)","Regular(2-Monot)","regular(2-Monot).html");
		addEntry("RENAME","Rename","renameFunction.html");
		addEntry("SAVE","Save","save.html");
		addEntry("SAVEAS","Save as","saveAs.html");
		addEntry("SELECTALL","Select all","selectAll.html");
		addEntry("SHIFTVARIABLES","Shift variables","shiftVariables.html");
		addEntry("SORTBYDEGREE","Sort by degree","sortByDegree.html");
		addEntry("SWITCH","Swith","switch.html");
		addEntry("THRESHOLDFUNCTION","Threshold function","thresholdFunction.html");
		addEntry("UNION","Union","union.html");
		m_List = new JList(m_Model);
		m_List.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_List.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int unIndex = -1;		
				// Events fired mid-drag leave unIndex at -1, so only the final selection loads a
				// page.
				if (!e.getValueIsAdjusting()) {
					unIndex = ((JList)e.getSource()).getSelectedIndex();
				}
				// No selection (index -1, for example after a link click) loads nothing.
				if (unIndex > -1) {
					HelpListItem unElement = null;
					unElement = (HelpListItem)m_Model.elementAt(unIndex);
					try {
						// For key COPY the table holds Help/copy.html, giving the URL
						// file:Help/copy.html.
						m_Editor.setPage(new URL("file:" + m_Table.get(unElement.m_Cle)));
						m_Editor.show();	
					} catch(IOException ioex){
						System.out.println("No access to url : " + m_Table.get(unElement.m_Cle));
					}
				}

			}
		});
		try {
			m_Editor = new JEditorPane();
			m_Editor.setEditable(false);
			m_Editor.addHyperlinkListener(new HyperlinkListener() {
				public void hyperlinkUpdate(HyperlinkEvent h) {					
					try {
						if (h.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
							m_Editor.setPage(h.getURL());
							m_Editor.show();
					        // Index -1 selects nothing, so this clears the list, and the resulting
					        // event is skipped by the index check above.
					        m_List.setSelectedIndices(new int[]{-1});					        
						}
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
			});
			// The intro page is loaded first; if it fails, the trace is printed and the panel is
			// still laid out with an empty pane.
			m_Editor.setPage(new URL("file:Help/intro.html"));
			m_Editor.show();
		}catch(Exception e) {
			e.printStackTrace();
		}		
		setLayout(new GridBagLayout());
		GridBagConstraints uneContrainte = new GridBagConstraints();
		uneContrainte.gridy = 0;
		// With weights 0.2 and 1, extra height is split 1:5 between the list and the pane.
		uneContrainte.weighty = 0.2;
		uneContrainte.weightx = 1;
		uneContrainte.fill = GridBagConstraints.BOTH;
		// Two visible rows set the list's preferred height; the scroll pane reaches the other
		// topics.
		m_List.setVisibleRowCount(2);
		add(new JScrollPane(m_List),uneContrainte);
		
		uneContrainte = new GridBagConstraints();
		uneContrainte.gridy = 1;
		uneContrainte.weighty = 1;
		uneContrainte.weightx = 1;
		uneContrainte.fill = GridBagConstraints.BOTH;
		add(new JScrollPane(m_Editor),uneContrainte);
	}
	/**
	 * Both the model and the table receive the entry. A repeated key adds a second list item but
	 * overwrites the path, so both items open the newer file. Hashtable rejects a null key or URL
	 * by throwing.
	 */
	public void addEntry(String laCle,String leNom, String lURL) {
		m_Model.addElement(new HelpListItem(laCle,leNom));
		m_Table.put(laCle,"Help/" + lURL);
	}
}
