package fr.weltanor.leibniz.jbool.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Start of the program: shows the main window and ends the process once it is closed.
 */
public class Main
{
    public static void main(String[] args) {
        MainWindow uneFenetre = new MainWindow("JBool");

        uneFenetre.addWindowListener(new WindowAdapter() {

            public void windowClosed(WindowEvent e) {
                System.exit(0);
            }
        });
        uneFenetre.setVisible(true);
    }
}
