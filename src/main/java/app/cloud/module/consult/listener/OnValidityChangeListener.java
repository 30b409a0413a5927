package app.cloud.module.consult.listener;

/**
 * Told whenever a consult step's input turns complete or incomplete.
 */
public interface OnValidityChangeListener {
    void onValidityChanged(boolean isLegal);
}
