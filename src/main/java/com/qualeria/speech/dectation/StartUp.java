package com.qualeria.speech.dectation;

import javax.swing.JFrame;

/**
 * Main class for running the application.
 * 
 */
public class StartUp {

    /**
     * Main method to run the application
     */
    public static void main(String[] args) {
        QuranDectationFrame createWindow = new QuranDectationFrame();
        createWindow.setVisible(true);
        // Closing the window ends the JVM rather than only hiding the frame.
        createWindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
}
