/*
 * Steps back to the previous scene through SceneManager, enabled only while the manager reports a
 * previous scene.
 */
package talberen.actions;

import com.experitest.talberen.model.Scene;
import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.KeyStroke;

public class PreviousSceneAction extends BaseAction {

    private static final long serialVersionUID = -2702286051499817557L;

    public static PreviousSceneAction getInstance() {
        return action;
    }

    /**
     * Built at class load through the private constructor, so getInstance always returns this
     * single instance.
     */
    private static PreviousSceneAction action = new PreviousSceneAction();

    /**
     * Alt+P triggers it and the mnemonic is R; it stays disabled until the first scene change.
     */
    private PreviousSceneAction() {
        super(Messages.getString("previous.Scene.Action.text"), "PreviousSceneAction");
        putValue(SHORT_DESCRIPTION, getName());
        putValue(MNEMONIC_KEY, Integer.valueOf('R'));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke('P', InputEvent.ALT_MASK));
        this.setEnabled(false);
    }

    @Override
    public void act(ActionEvent e) {
        SceneManager.getInstance().previous();
    }

    @Override
    public void sceneChanged(Scene scene) {
        // Recomputed on every scene change notification; the scene passed in is not used.
        this.setEnabled(SceneManager.getInstance().hasPrevious());
    }

}
