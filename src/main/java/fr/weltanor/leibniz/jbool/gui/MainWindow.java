package fr.weltanor.leibniz.jbool.gui;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.function.OpenFunction;
import fr.weltanor.leibniz.jbool.function.RandomCreation;
import fr.weltanor.leibniz.jbool.function.Threshold;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.BooleanOperation;
import fr.weltanor.leibniz.jbool.operation.BooleanOperationResult;
import fr.weltanor.leibniz.jbool.operation.Operation;
import fr.weltanor.leibniz.jbool.operation.OperationAction;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.OperationTree;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.undo.UndoManager;

/**
 * Project: jbool
 */
public class MainWindow
        extends JFrame implements WindowListener {

    /**
     * nom de l'evenement lie a la fonction courante
     */
    public static final String PROPERTY_CURRENT_FUNCTION
            = "fr.weltanor.leibniz.jbool.gui.MainWindow.CurrentFunction";

    /**
     * affichage principal
     */
    private static MainWindow g_CurrentWindow = null;

    /**
     * propriete de la fenetre
     */
    private PropertyChangeSupport m_Properties = null;

    /**
     * ecoute les fenetres des fonctions
     */
    private InternalFrameListener m_FrameListener = new FrameListener(this);

    /**
     * la zone de bureau
     */
    private JDesktopPane m_Desktop = null;

    /**
     * zone de texte pour saisir une fonction booleenne
     */
    private BooleanFunctionInput m_TextZone;

    /**
     * vue pour une fonction booleenne
     */
    private BooleanFunctionView m_BooleanFunctionView;

    /**
     * annulation des saisies de la zone de texte
     */
    private UndoManager m_UndoManager = new UndoManager();

    /**
     * decalage (en nombre de fenetres)
     */
    private int shiftBooleanFrame = 0;

    /**
     * liste des fonctions ouvertes
     */
    private static LinkedList listFunctions = new LinkedList();

    /**
     * fonction courante
     */
    private BooleanFunction m_CurrentFunction = null;

    /**
     * arbre des operations
     */
    private MutableTreeNode m_Arbre = null;

    /**
     * constructeur
     * @param leTitle titre de la fenetre
     */
    public MainWindow(String leTitle) {
        super(leTitle);

        JTree unArbre = null;
        Component unContenu = null;

        m_Properties = new PropertyChangeSupport(this);

        // createFunctionTree, createDesktopPane and createTree are overridable hooks called from
        // the constructor. An override runs before the subclass's own field initializers.
        m_Arbre = createFunctionTree();
        m_Desktop = createDesktopPane();

        // The menu is built before m_TextZone is assigned below. The edit listeners read
        // m_TextZone only when an item is chosen, so this order is fine.
        updateMenuBar(null);

        // A null tree means there is no split pane, and the desktop fills the centre by itself.
        unArbre = createTree(m_Arbre);
        if (unArbre != null) {
            JSplitPane unSplit = new JSplitPane();
            unSplit.setLeftComponent(new JScrollPane(unArbre));
            unSplit.setRightComponent(m_Desktop);
            unContenu = unSplit;
        } else {
            unContenu = m_Desktop;
        }

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(unContenu, BorderLayout.CENTER);
        getContentPane().add(m_TextZone = new BooleanFunctionInput(this),
                BorderLayout.NORTH);
        m_TextZone.getTextZone().getDocument().addUndoableEditListener(m_UndoManager);

        // pack lays out the components, and setSize then replaces the packed size with a fixed
        // 800x600.
        pack();

        m_Desktop.setBackground(new Color(10, 0, 220));
        // The window built most recently is the one returned by getCurrentWindow.
        g_CurrentWindow = this;

        addWindowListener(this);
        // Closing is left to windowClosing, which asks for confirmation before disposing.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setSize(800, 600);

        // centre l'affichage
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension ScreenSize = tk.getScreenSize();
        // The window is centred using the 800x600 size. On a 1920x1080 screen it is placed at
        // (560, 240).
        setLocation(ScreenSize.width / 2 - getWidth() / 2,
                ScreenSize.height / 2 - getHeight() / 2);
    }

    /**
     * creation de l'arbre des operations
     * par defaut, arbre vide
     * @return l'arbre
     */
    protected MutableTreeNode createFunctionTree() {
        return new DefaultMutableTreeNode();
    }

    /**
     * creation de l'arbre des operations
     * par defaut, pas d'arbre
     * @param leNoeud le noeud
     * @return l'arbre
     */
    protected JTree createTree(MutableTreeNode leNoeud) {
        return null;
    }

    /**
     * creation de la zone de bureau
     * @return la zone
     */
    protected JDesktopPane createDesktopPane() {
        return new JDesktopPane();
    }

    /**
     * rend l'affichage principal
     * @return la fenetre
     */
    public static MainWindow getCurrentWindow() {
        return g_CurrentWindow;
    }

    /**
     * ajoute un listener
     * @param leListener le listener
     */
    public final void addPropertyChangeListener(
            PropertyChangeListener leListener) {
        m_Properties.addPropertyChangeListener(leListener);
    }

    /**
     * ajoute un listener
     * @param strPropertyName le nom de l'evenement
     * @param leListener le listener
     */
    public final void addPropertyChangeListener(String strPropertyName,
            PropertyChangeListener leListener) {
        m_Properties.addPropertyChangeListener(strPropertyName, leListener);
    }

    /**
     * enleve un listener
     * @param leListener le listener
     */
    public final void removePropertyChangeListener(
            PropertyChangeListener leListener) {
        m_Properties.removePropertyChangeListener(leListener);
    }

    /**
     * enleve un listener
     * @param strPropertyName le nom de l'evenement
     * @param leListener le listener
     */
    public final void removePropertyChangeListener(String strPropertyName,
            PropertyChangeListener leListener) {
        m_Properties.removePropertyChangeListener(strPropertyName, leListener);
    }

    /**
     * indique si un evenement a au moins un listener
     * @param strPropertyName le nom de l'evenement
     * @return vrai ssi il y a au moins un listener
     */
    protected final boolean hasListeners(String strPropertyName) {
        return m_Properties.hasListeners(strPropertyName);
    }

    /**
     * declenche un evenement
     * @param lEvenement l'evenement
     */
    protected final void firePropertyChange(PropertyChangeEvent lEvenement) {
        m_Properties.firePropertyChange(lEvenement);
    }

    /**
     * change la fonction courante
     * @param laFonction la fonction
     */
    private void setCurrentFunction(BooleanFunction laFonction) {
        PropertyChangeEvent unEvenement = null;

        // The event is built before the field changes so that it carries the previous function as
        // its old value. PropertyChangeSupport sends nothing when the old and new values are equal
        // and not null. Repeated runs with an unchanged function therefore notify no one, though
        // the menu bar is still rebuilt.
        unEvenement = new PropertyChangeEvent(this,
                PROPERTY_CURRENT_FUNCTION,
                m_CurrentFunction, laFonction);
        m_CurrentFunction = laFonction;
        // The whole menu bar is rebuilt for each new current function, so the operations of that
        // function's tree replace those of the previous one.
        updateMenuBar(laFonction);
        // declare l'evenement
        firePropertyChange(unEvenement);
    }

    /**
     * actualise la barre de menu
     * @param laFunction la fonction courante
     */
    protected void updateMenuBar(BooleanFunction laFunction) {
        setJMenuBar(createMenuBar(laFunction));
        validate();
    }

    /**
     * cree la barre de menu
     * @param laFunction la fonction courante
     * @return la barre de menu
     */
    protected JMenuBar createMenuBar(BooleanFunction laFunction) {
        JMenuBar uneBar = new JMenuBar();
        JMenu unFileMenu = null;
        JMenu unEditMenu = null;
        JMenu unHelpMenu = null;
        JMenu unMenu = null;
        JMenuItem unItem = null;
        OperationTree unOperationTree = null;
        OperationTree[] desFils = null;

        unFileMenu = new JMenu("File");
        uneBar.add(unFileMenu);

        // nouvelle fonction vide
        unItem = addOperation(unFileMenu,
                new AbstractBooleanOperation("New", null, Operation.CREATION_OP, false
                ) {

                public OperationResult run(OperationOptions lesOptions) {

                    // Creates a new empty function with Ctrl+N. The generated name is the original
                    // name, unchanged.
                    return createResult(new BooleanFunction());
                }

                public String getGeneratedName(String leNomOriginal) {
                    return leNomOriginal;
                }

                public KeyStroke getAccelerator() {
                    return KeyStroke.getKeyStroke(KeyEvent.VK_N,
                            InputEvent.CTRL_MASK);
                }
                });

        addOperation(unFileMenu, new OpenFunction());
        
        addOperation(unFileMenu, new RandomCreation());
        
        addOperation(unFileMenu, new Threshold());

        unEditMenu = new JMenu("Edit");
        uneBar.add(unEditMenu);

        JMenuItem unUndoItem = new JMenuItem("Undo");
        unUndoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
        unEditMenu.add(unUndoItem).addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (m_UndoManager.canUndo()) {
                    m_UndoManager.undo();
                }
            }
        });

        JMenuItem unCutItem = new JMenuItem("Cut");
        unCutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
        unEditMenu.add(unCutItem).addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                m_TextZone.getTextZone().cut();
            }
        });

        JMenuItem unCopyItem = new JMenuItem("Copy");
        unCopyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
        unEditMenu.add(unCopyItem).addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
               String s = m_TextZone.getTextZone().getSelectedText();
               // Copy acts only when some text is selected.
               if (s != null){
                 m_TextZone.getTextZone().copy();
               }
            }
        });
        JMenuItem unPasteItem = new JMenuItem("Paste");
        unPasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
        unEditMenu.add(unPasteItem).addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                m_TextZone.getTextZone().paste();
            }
        });

        JMenuItem unClearItem = new JMenuItem("Clear");
        unClearItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        unEditMenu.add(unClearItem).addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                int posDebSelect = m_TextZone.getTextZone().getSelectionStart();
                int posFinSelect = m_TextZone.getTextZone().getSelectionEnd();
                // The before part runs from offset 0 to the selection start. The after part starts
                // at the selection end, and its length is the text length minus that end. For
                // "abcdef" with "cd" selected (start 2, end 4), the result is "ab" + "ef" and the
                // caret ends at 2. With no selection, start equals end and the text is unchanged.
                String sTextAvantSelection = m_TextZone.getSelectedText(0, posDebSelect);
                String sTextApresSelection = m_TextZone.getSelectedText(posFinSelect, m_TextZone.getTextZone().getText().length()-posFinSelect);
                m_TextZone.getTextZone().setText(sTextAvantSelection + sTextApresSelection);
                m_TextZone.getTextZone().setCaretPosition(posDebSelect);
            }

            public KeyStroke getAccelerator() {
                return KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
            }
        });
        //Gestion du "crtl + a"
        JMenuItem unSelectAllItem = new JMenuItem("Select All");
        unSelectAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
        unEditMenu.add(unSelectAllItem).addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                m_TextZone.getTextZone().selectAll();
            }

            public KeyStroke getAccelerator() {
                return KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK);
            }
        });

        unHelpMenu = new JMenu("Help");
        unItem = unHelpMenu.add("Help");
        unItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                displayHelpFrame();
            }
        });
        unItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_HELP, 0));

        if (laFunction != null) {
            unOperationTree = laFunction.getOperationTree();
        }
        if (unOperationTree != null) {
            desFils = unOperationTree.getChildren();
        }
        if (desFils != null) {
            for (int i = 0; i < desFils.length; i++) {
                unOperationTree = desFils[i];
                if (unOperationTree != null) {
                    // Children with ID 1 or 2 are merged into the existing File and Edit menus.
                    // Any other ID gets its own menu, named by the node label. These menus are
                    // added before Help, which is appended last so it stays at the end of the bar.
                    switch (unOperationTree.getID()) {
                        case 1:
                            unMenu = unFileMenu;
                            break;
                        case 2:
                            unMenu = unEditMenu;
                            break;
                        default:
                            unMenu = new JMenu(unOperationTree.getLabel());
                            uneBar.add(unMenu);
                    }
                    // Passing true puts a separator between the built-in items and the merged
                    // operations, as long as the target menu already has items.
                    addOperationTree(unMenu, unOperationTree, true);
                }
            }
        }

        unFileMenu.addSeparator();
        unFileMenu.add("Forced close").addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Disposes the window immediately, without the confirmation that Quit and the
                // window's close button ask for.
                MainWindow.this.dispose();
            }
        });
        JMenuItem unQuitItem = new JMenuItem("Quit");
        unFileMenu.add(unQuitItem).addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JFrame alertWindow = new JFrame();
                String[] choice = {"Yes", "No"};
                int rang = JOptionPane.showOptionDialog(alertWindow,
                        "Are you sure you \n want to quit JBool ?",
                        "Close Message",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null, choice, choice[1]);// "No" par défaut
                // The hidden owner frame is released once the answer is in.
                alertWindow.dispose();
                // Index 0 is "Yes". Dismissing the dialog returns CLOSED_OPTION, which is not 0,
                // so the window stays open. "No" is the default button.
                if (rang == 0) {
                    MainWindow.this.dispose();
                }
            }
        });
        unQuitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));

        uneBar.add(unHelpMenu);

        return uneBar;
    }

    /**
     * cree les actions d'edition
     * @return la liste des actions
     */
    protected Action[] createEditActions() {
        return null;
    }

    /**
     * ajoute une operation dans le menu
     * @param leMenu le menu
     * @param lOperation l'operation
     * @return l'element de menu
     */
    protected final JMenuItem addOperation(JMenu leMenu,
            BooleanOperation lOperation) {
        KeyStroke unAccelerator = null;
        JMenuItem unItem = null;

        unAccelerator = lOperation.getAccelerator();
        unItem = leMenu.add(new BooleanAction(this, lOperation));
        if (unAccelerator != null) {
            unItem.setAccelerator(unAccelerator);
        }
        return unItem;
    }

    /**
     * ajoute un arbre d'operations
     * @param leMenu le menu
     * @param leTree l'arbre
     * @param leAddSeparator s'il faut ajouter un separateur
     */
    protected final void addOperationTree(JMenu leMenu, OperationTree leTree,
            boolean leAddSeparator) {
        OperationTree[] desFils = null;
        OperationTree unFils = null;
        Operation uneOperation = null;
        JMenu unSubMenu = null;
        String unText = null;

        if (leMenu == null || leTree == null) {
            return;
        }
        desFils = leTree.getChildren();
        if (desFils == null) {
            return;
        }

        // A separator is wanted only when the menu is not empty. It is inserted lazily before the
        // first non-null child, so a tree whose children are all null adds nothing at all.
        leAddSeparator = leAddSeparator && leMenu.getItemCount() > 0;
        for (int i = 0; i < desFils.length; i++) {
            unFils = desFils[i];
            if (unFils != null) {
                if (leAddSeparator) {
                    leMenu.addSeparator();
                    leAddSeparator = false;
                }
                uneOperation = unFils.getOperation();
                // A node with no operation is a separator if it has no label, otherwise a submenu.
                // The submenu is filled recursively without a leading separator and is disabled if
                // it ends up empty.
                if (uneOperation == null) {
                    unText = unFils.getLabel();
                    if (unText == null) {
                        leMenu.addSeparator();
                    } else {
                        unSubMenu = new JMenu(unText);
                        addOperationTree(unSubMenu, unFils, false);
                        leMenu.add(unSubMenu).setEnabled(unSubMenu.
                                getItemCount() > 0);
                    }
                } else {
                    // Operations found in the tree must be BooleanOperation instances, or this
                    // cast throws.
                    addOperation(leMenu, (BooleanOperation) uneOperation);
                }
            }
        }
    }

    /**
     * affiche la fenetre d'aide
     */
    protected void displayHelpFrame() {
        JInternalFrame uneFrame = new JInternalFrame("Help window", true, true,
                true, true);
        uneFrame.getContentPane().setLayout(new BorderLayout());
        uneFrame.getContentPane().add(
                new HelpPanel(getClass().getResource("Help/intro.html")),
                BorderLayout.CENTER);
        uneFrame.pack();
        uneFrame.setSize(450, 300);
        m_Desktop.add(uneFrame);
        try {
            // The selection can be vetoed. In that case the frame is shown without being selected.
            uneFrame.setSelected(true);
        } catch (PropertyVetoException e) {
        }
        uneFrame.setVisible(true);
    }

    /**
     * affiche la fonction
     * @param uneFunction la fonction booleenne
     */
    public void displayFunction(BooleanFunction uneFunction) {
        JInternalFrame uneFrame = null;

        // A null function opens no frame.
        if (uneFunction == null) {
            return;
        }
        uneFrame = new BooleanFrame(this, uneFunction);
        m_Desktop.add(uneFrame);
        // The frame does not close itself. internalFrameClosing asks for confirmation and disposes
        // it only on "Yes".
        uneFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        try {
            uneFrame.setSelected(true);
        } catch (PropertyVetoException e) {
        }
        uneFrame.setVisible(true);
    }

    /**
     * rend la fonction selectionnee
     * @return la fonction
     */
    public BooleanFunction getSelectedFunction() {
        BooleanFrame uneFrame = null;

        uneFrame = getSelectedFrame();
        return (uneFrame == null) ? null : uneFrame.getBooleanFunction();
    }

    /**
     * rend la fenetre selectionnee
     * @return la fenetre
     */
    public BooleanFrame getSelectedFrame() {
        BooleanFrame uneFrame = null;

        try {
            // The help window is a plain JInternalFrame, so selecting it gives a
            // ClassCastException here. That is reported as null, the same as when no frame is
            // selected.
            uneFrame = (BooleanFrame) m_Desktop.getSelectedFrame();
        } catch (ClassCastException e) {
        }
        return uneFrame;
    }

    /**
     * action d'operation booleenne
     */
    protected static class BooleanAction extends OperationAction {
        final MainWindow mainWindow;

        /**
         * Constructeur
         * @param lOperation l'operation associee a l'action
         */
        public BooleanAction(MainWindow window, BooleanOperation lOperation) {
            super(lOperation);
            mainWindow = window;
        }

        /**
         * @see OperationAction#useResult
         */
        protected void useResult(OperationResult leResultat) {
            Object unObjet = null;
            BooleanFunction uneFunction = null;

            // Only results carrying a boolean function open a new frame. Everything else, null
            // included, goes to the superclass.
            if (leResultat != null
                    && leResultat instanceof BooleanOperationResult) {
                uneFunction = (
                        (BooleanOperationResult) leResultat).getFunction(false);
                mainWindow.displayFunction(uneFunction);
            } else {
                super.useResult(leResultat);
            }
        }
    }

    /**
     * classe associee au frames
     */
    protected static class BooleanFrame extends JInternalFrame {

        /**
         * la fonction associee
         */
        BooleanFunction m_Function;
        final MainWindow mainWindow;

        /**
         * constructeur
         * @param uneFunction la fonction
         */
        public BooleanFrame(MainWindow window, BooleanFunction uneFunction) { // cree une fenetre et ajoute la fonction
            // uneFunction must not be null, because its name becomes the frame title.
            // displayFunction filters out null before getting here.
            super(uneFunction.getName(), true, true, true, true);

            mainWindow = window;

            // The position uses the index before it is advanced, so the first frame opened opens
            // at the desktop's top-left corner.
            setLocation(mainWindow.shiftBooleanFrame * 28, window.shiftBooleanFrame * 28);
            // Cycles the cascade index through 0..9. The extra + 10 keeps the value non-negative
            // before the modulo. With 28 pixels per step, frames open at (0,0), (28,28) …
            // (252,252), and the eleventh frame lands back at (0,0).
            mainWindow.shiftBooleanFrame = (mainWindow.shiftBooleanFrame + 1
                    + 10)
                    % 10;
            m_Function = uneFunction;

            m_Function.addPropertyChangeListener(

                    new PropertyChangeListener() {

                       // met a jour le titre quand la fonction change de nom
                       public void propertyChange(PropertyChangeEvent e) {
                            // Only a rename changes the title. Other property changes of the
                            // function are ignored here.
                            if (e.getPropertyName().equals(BooleanFunction.PROPERTY_NAME)) {
                                setTitle(m_Function.getName());
                            }
                        }
                    }
            );

            Container contentPane = getContentPane();

            BooleanFunctionView view = new BooleanFunctionView(m_Function);

            // The window keeps only the view of the most recently opened frame.
            mainWindow.m_BooleanFunctionView = view;

            contentPane.add(view);

            pack();

            addInternalFrameListener(mainWindow.m_FrameListener); // Permet de mettre en place le  traitement des différents évément sur la fenetre ouverte (frame)
            // Every frame adds its function, even if that function is already open in another
            // frame. The list can therefore hold the same function more than once.
            addFunction(uneFunction); // on remplit la liste des fonctions ouvertes
        }

        /**
         * rend la fonction associee
         * @return la fonction
         */
        public BooleanFunction getBooleanFunction() {
            return m_Function;
        }
    }

    /**
     * ecoute les changements d'etat de frames
     */
    protected static class FrameListener
            extends InternalFrameAdapter implements Runnable {

        final MainWindow mainWindow;

        /**
         * fonction courante
         */
        private BooleanFunction m_CurrentFunction;

        /**
         * constructeur
         */
        protected FrameListener(MainWindow window) {
            mainWindow = window;
        }

        /**
         * @see InternalFrameListener#internalFrameActivated
         */
        public void internalFrameActivated(InternalFrameEvent e) {
            // true pour le cas d'une ouverture d'un fenetre
            update(e, true);
        }

        /**
         * @see InternalFrameListener#internalFrameDeactivated
         */
        public void internalFrameDeactivated(InternalFrameEvent e) {
            update(e, false);
        }

        /**
         * @see InternalFrameListener#internalFrameClosed
         */
        public void internalFrameClosed(InternalFrameEvent e) {
            update(e, false);
        }

        /**
         * @see Runnable#run
         */
        public void run() {
            mainWindow.setCurrentFunction(m_CurrentFunction);
        }

        /**
         * met a jour les informations
         * @param e l'evenement
         * @param bNew (vrai s'il s'agit de l'ouverture d'une nouvelle fonction)
         */
        private void update(InternalFrameEvent e, boolean bNew) {
            BooleanFunction uneFunction = null;
            boolean bNeedsUpdate = false;

            // The cast relies on m_FrameListener being attached only in the BooleanFrame
            // constructor. The help frame never receives this listener.
            uneFunction = ((BooleanFrame) e.getSource()).getBooleanFunction();
            if (bNew) {
                bNeedsUpdate = (m_CurrentFunction != uneFunction);
                if (bNeedsUpdate) {
                    m_CurrentFunction = uneFunction;
                }
            } else {
                // Deactivation or close clears the current function only if this frame's function
                // is the current one. A late deactivation of an older frame therefore does not
                // wipe the function of the frame that was just activated.
                bNeedsUpdate = (m_CurrentFunction == uneFunction);
                if (bNeedsUpdate) {
                    m_CurrentFunction = null;
                }
            }
            // The menu rebuild is deferred until the current internal-frame event has finished.
            // run reads m_CurrentFunction when it executes, not when it was queued. When focus
            // moves from frame A to frame B, both queued runs therefore apply B, whatever order
            // the deactivate and activate events arrive in.
            SwingUtilities.invokeLater(this);
        }

        /**
         * @see InternalFrameListener#internalFrameClosing
         */
        public void internalFrameClosing(InternalFrameEvent e) {
            // Etant donné que le frame ne peut être fermer lorsqu'il n'est pas
            // selectionné, on le selectionne avant lancer la boite de dialogue
            try {
                // The confirmation below acts on the desktop's selected frame, which is why the
                // closing frame is selected first. If the selection is vetoed, the exception is
                // ignored and the selected frame stays whatever it was.
                e.getInternalFrame().setSelected(true);
            } catch (Exception ex) {
            }

            JFrame alertWindow = new JFrame();
            String[] choice = {"Yes", "No"};
            int rang = JOptionPane.showOptionDialog(alertWindow,
                    "Are you sure you want to \n close the current window ?",
                    "Close Message",
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null, choice, choice[1]);
            alertWindow.dispose();
            // Only "Yes" closes the frame. Dismissing the dialog leaves it open.
            if (rang == 0) {
                // The function leaves the shared open-function list before its frame is disposed.
                // The list is static, so it is shared by every MainWindow. LinkedList.remove drops
                // only the first equal entry.
                removeFunction(mainWindow.getSelectedFrame().getBooleanFunction());
                mainWindow.getSelectedFrame().dispose();
            }
        }
    }

    public void windowClosing(WindowEvent ev) {
        JFrame alertWindow = new JFrame();
        String[] choice = {"Yes", "No"};
        int rang = JOptionPane.showOptionDialog(alertWindow,
                "Are you sure you \n want to quit JBool?",
                "Close Message",
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, choice, choice[1]);
        alertWindow.dispose();
        if (rang == 0) {
            MainWindow.this.dispose();
        }
    }

    public void windowActivated(WindowEvent ev) {
    }

    public void windowDeactivated(WindowEvent ev) {
    }

    public void windowClosed(WindowEvent ev) {
    }

    public void windowOpened(WindowEvent ev) {
    }

    public void windowIconified(WindowEvent ev) {
    }

    public void windowDeiconified(WindowEvent ev) {
    }

    /**
     * ajoute une fonction à la liste des fonctions ouvertes
     * @param laFunction fonction
     */
    public static void addFunction(BooleanFunction laFunction) {
        listFunctions.add(laFunction);
    }

    public static void removeFunction(BooleanFunction laFunction) {
        listFunctions.remove(laFunction);
    }
    
    /**
     * Returns the live shared list, not a copy, so callers see every later add and remove.
     */
    public static LinkedList getFunctionsList(){
        return listFunctions;
    }

    public static BooleanFunction getBooleanFunction(int i){
        // i must be within 0..size-1, otherwise LinkedList.get throws IndexOutOfBoundsException.
        return (BooleanFunction) listFunctions.get(i);
    }

}
