package app.ui.alerts;

/**
 * Names the owner of a ToastMessageHandler; it has no members.
 */
public interface ToastListener {
}
