package setup;

import com.google.firebase.FirebaseApp;

import ir.torlerix.pasazh.PasazhApplication;

/**
 * Sets up Firebase (messaging and analytics) for the application that is starting; it reads
 * PasazhApplication.instance, which onCreate sets first.
 */
public class Initializer {

    public static void init() {
        FirebaseApp.initializeApp(PasazhApplication.instance);
    }
}
