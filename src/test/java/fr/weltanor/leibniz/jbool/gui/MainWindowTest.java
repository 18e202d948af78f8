/*
 * Drives the main window's close and quit questions on a real display and checks what is left
 * afterwards. Each test gets a new window, built and shown on the event thread in open and
 * disposed in close, so no window carries over between tests. The answer helper runs the asking
 * action on its own thread, finds the dialog button by its label, clicks it on the event thread
 * and then counts the other JFrames still displayable. Each test expects that count to be zero.
 */
package fr.weltanor.leibniz.jbool.gui;

import static fr.weltanor.leibniz.jbool.Functions.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import fr.weltanor.leibniz.jbool.BooleanFunction;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The confirmations of the main window, answered as a user answers them; they need a display.
 */
public class MainWindowTest
{
    private MainWindow m_Window;

    @Before
    public void open() throws Exception {
        // Without a screen no dialog can show, so the tests are skipped rather than failed.
        assumeFalse(GraphicsEnvironment.isHeadless());
        SwingUtilities.invokeAndWait(() -> {
            m_Window = new MainWindow("JBool");
            m_Window.setVisible(true);
        });
    }

    @After
    public void close() throws Exception {
        // m_Window stays null when the assumption in open skipped the test, and there is then
        // nothing to dispose.
        if (m_Window != null) {
            SwingUtilities.invokeAndWait(m_Window::dispose);
        }
    }

    /**
     * Runs an action that asks a question, answers it with the button named, and counts the other
     * frames that still hold native windows.
     */
    private int answer(Runnable uneAction, String leBouton) throws Exception {
        Thread unThread = new Thread(uneAction);
        List<JButton> desBoutons = List.of();
        int unCompte = 0;

        unThread.start();
        // Polls every 100 ms for at most 100 rounds, about ten seconds, until a showing dialog
        // gives a button with the wanted label; if none does, get(0) on the empty list throws and
        // the test fails.
        for (int i = 0; i < 100 && desBoutons.isEmpty(); i++) {
            Thread.sleep(100);
            for (Window uneFenetre : Window.getWindows()) {
                if (uneFenetre instanceof JDialog && uneFenetre.isShowing()) {
                    desBoutons = find(((JDialog) uneFenetre).getContentPane(), JButton.class);
                    desBoutons.removeIf(unBouton -> !leBouton.equals(unBouton.getText()));
                }
            }
        }
        SwingUtilities.invokeAndWait(desBoutons.get(0)::doClick);
        // The action thread gets up to ten seconds after the click to finish, and the test fails
        // if it is still running.
        unThread.join(10000);
        assertFalse(unThread.isAlive());
        for (Frame uneFrame : Frame.getFrames()) {
            // Only JFrames other than the main window that still hold native resources are
            // counted.
            if (uneFrame instanceof JFrame && uneFrame != m_Window && uneFrame.isDisplayable()) {
                unCompte++;
            }
        }
        return unCompte;
    }

    @Test
    public void closingTheWindowAsksFirstAndLeavesNoFrameBehind() throws Exception {
        // Answering No keeps the main window displayable, while Yes disposes it.
        assertEquals(0, answer(() -> m_Window.windowClosing(null), "No"));
        assertTrue(m_Window.isDisplayable());
        assertEquals(0, answer(() -> m_Window.windowClosing(null), "Yes"));
        assertFalse(m_Window.isDisplayable());
    }

    @Test
    public void quitAsksFirstAndLeavesNoFrameBehind() throws Exception {
        JMenu unFileMenu = m_Window.getJMenuBar().getMenu(0);
        // The last item of the first menu is taken as Quit, which the next assertion checks by its
        // text.
        JMenuItem unQuit = unFileMenu.getItem(unFileMenu.getItemCount() - 1);

        assertEquals("Quit", unQuit.getText());
        assertEquals(0, answer(unQuit::doClick, "No"));
        assertTrue(m_Window.isDisplayable());
    }

    @Test
    public void closingAFunctionAsksFirstAndLeavesNoFrameBehind() throws Exception {
        BooleanFunction uneFunction = new BooleanFunction("ab + c");

        SwingUtilities.invokeAndWait(() -> m_Window.displayFunction(uneFunction));
        MainWindow.BooleanFrame uneFrame = m_Window.getSelectedFrame();

        assertTrue(MainWindow.getFunctionsList().contains(uneFunction));
        // Answering Yes is expected to drop the function from the shared list and dispose its
        // frame.
        assertEquals(0, answer(uneFrame::doDefaultCloseAction, "Yes"));
        assertFalse(MainWindow.getFunctionsList().contains(uneFunction));
        assertFalse(uneFrame.isDisplayable());
    }
}
