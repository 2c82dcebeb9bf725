package com.galnero.findlocation.inter;

// Answers of the agreement dialog, implemented by the screen that shows it.
public interface AgreeDilogListener {

    void exit();

    void agree();
}
