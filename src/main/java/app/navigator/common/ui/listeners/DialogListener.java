package app.navigator.common.ui.listeners;

/**
 * Receives the two buttons of a confirmation dialog such as GpsDisabledDialog.
 */
public interface DialogListener {
    /**
     * onConfirm is for the confirming button, onDismiss for the declining one.
     */
    void onConfirm();

    void onDismiss();
}
