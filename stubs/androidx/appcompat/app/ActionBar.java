// Stands in for androidx.appcompat.app.ActionBar: the activity's bar, handed on to the framework's ActionBar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /**
     * Sets the title the toolbar shows.
     */
    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }
}
